/*
 * A reusable list row that inflates its layout into itself and exposes the title, icon, code
 * label, arrow and divider for later setup. Each constructor runs initView first, because setView
 * and setDesc write to the child views that initView looks up.
 */
package com.cylelor.character;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserCenterItemView extends RelativeLayout
{
    private ImageView mIconImg, mIconArrow;

    private View mLineView;

    private TextView mTitleTv,mCodeTv;

    private boolean isShowLine = false;

    private String mTitleStr;

    private int mIcon;

    public UserCenterItemView(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        View.inflate(context, R.layout.layout_center_itemview, this);
        mTitleTv = findViewById(R.id.m_title);
        mCodeTv = findViewById(R.id.band_code);
        mIconImg = findViewById(R.id.m_icon);
        mIconArrow = findViewById(R.id.arrow_wz);
        mLineView = findViewById(R.id.view_line);
    }

    /**
     * Switches the row to a value display: the code label becomes visible and the trailing arrow
     * is hidden.
     */
    public void setView(String code)
    {
        mCodeTv.setText(code);
        mCodeTv.setVisibility(VISIBLE);
        mIconArrow.setVisibility(GONE);
    }

    public UserCenterItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
        // Only this constructor applies the stored title, icon and divider flag right after
        // inflation.
        setDesc();
    }

    public UserCenterItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDesc()
    {
        mTitleTv.setText(mTitleStr);
        mIconImg.setImageResource(mIcon);
        if (isShowLine)
        {
            mLineView.setVisibility(VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            mLineView.setVisibility(INVISIBLE);
        }
    }
}
