/*
 * Shows a picker dialog with one square tile for each entry of CharacterManager.getList(), laid
 * out in a horizontal scrolling row. onCreateView inflates the layout. onViewCreated fills the row
 * and scrolls to the tile whose text equals CharacterManager.currentCharacter. onStart sizes the
 * window once the dialog exists. Tapping a tile writes its text to
 * CharacterManager.currentCharacter, runs the callback passed to setOnDismissCallback, and then
 * dismisses, so the callback can already read the new choice.
 */
package com.cylelor.character.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;
import com.cylelor.character.model.CharacterModel;
import com.cylelor.tool.CharacterManager;
import com.cylelor.tool.ScrollViewHelper;

public class CustomDialogFragment extends DialogFragment {
    private static final String KEY_REQUEST = "dialog_request";
    private static final String KEY_RESULT = "dialog_result";

    // 回调接口
    public interface DialogListener {
        void onConfirm();
        void onCancel();
    }
    private DialogListener mListener;
    private Runnable onDismissCallback;
    // 创建Dialog的工厂方法
    public static CustomDialogFragment newInstance() {
        return new CustomDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The setStyle call below has to run in onCreate, before the dialog is created, or the
        // theme does not reach it.
        super.onCreate(savedInstanceState);
        // 设置Dialog样式
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载自定义布局
        return inflater.inflate(R.layout.dialog_custom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This row receives the tiles and is later passed, together with the scroll view, to
        // ScrollViewHelper.
        LinearLayout hb = view.findViewById(R.id.horizontal_container_character_dlg);

        // The background drawable is built once here and set on every tile.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE); // 背景色：白色
        gd.setStroke(1, Color.BLACK); // 边框线：1px黑色
        gd.setCornerRadius(16); // 圆角半径 16px
        // 每个汉字一个文本框
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = dpToPx(2); // 文本框之间的间距
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin*4;
        // setMargins replaces the three margins set just above, so the final margins are left and
        // right = margin, top = margin*10 and bottom = 0. For example, at density 2.0 dpToPx(2)
        // gives 4, so each tile gets 4 px sides and a 40 px gap above it.
        params.setMargins(margin, margin*10, margin, 0);

        for (CharacterModel model : CharacterManager.getList()) {
            String name = model.getName();
            TextView tv = new TextView(getContext());
            tv.setText(name);
            tv.setBackground(gd);
            // Width and height are raw pixels (300 x 300), while setTextSize takes scaled pixels,
            // so the glyph follows the user's font scale but the tile size does not.
            tv.setWidth(300);
            tv.setHeight(300);
            tv.setTextSize(120);
            tv.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            hb.addView(tv, params);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    Log.d("character-dlg-click",tv.getText().toString());
                    CharacterManager.currentCharacter = tv.getText().toString();

                    // 准备结果数据
                    Bundle result = new Bundle();
                    result.putString(KEY_RESULT, tv.getText().toString());
                    result.putBoolean("confirmed", true);

                    // 必须在dismiss之前执行回调
                    if (onDismissCallback != null) {
                        onDismissCallback.run();
                    }

                    dismiss();
                }
            });
        }

        // The loop below compares each tile's text with the current character and asks
        // ScrollViewHelper to scroll to the index of each match. If nothing matches, the row keeps
        // its starting position.
        HorizontalScrollView hsv = view.findViewById(R.id.horizontal_scroll_character_dlg);

        //让当前的汉字呈现可见
        for (int i = 0; i < hb.getChildCount(); i++) {
            View childView = hb.getChildAt(i);
            if(childView instanceof TextView){
                String text = ((TextView) childView).getText().toString();
                if(CharacterManager.currentCharacter.equals(text)){
                    //移动到此汉字
                    ScrollViewHelper.scrollToChildView(hsv,hb,i);
                }

            }
        }

    }

    // 添加转换方法
    private int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The result is rounded to the nearest pixel: dp 2 at density 2.75 gives 5.5, which rounds
        // to 6.
        return Math.round(dp * scale);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // This runs in onStart because the dialog window exists by then. Matching the parent
            // width with wrap-content height makes the dialog span the screen, and the transparent
            // drawable removes the window's default background so only the inflated layout is
            // drawn.
            if (window != null) {
                // 设置背景透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 设置窗口宽高
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    // 设置回调接口
    public void setDialogListener(DialogListener listener) {
        this.mListener = listener;
    }

    public void setOnDismissCallback(Runnable callback) {
        this.onDismissCallback = callback;
    }
}
