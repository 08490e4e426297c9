/*
 * Shows a payment dialog whose terms text and controls depend on the user level stored in SPUtils.
 * Levels 1 and 2 hide the plan choice and the submit button, leaving a relabelled close button.
 * Submitting saves "svip" or "vip" under USER_PAY_VIP, then runs the callback and dismisses. The
 * callback runs only on submit, never on cancel or any other dismissal.
 */
package com.cylelor.character.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cylelor.character.R;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

public class PayDialogFregment extends DialogFragment {

    private static final int RADIO_BUTTON_VIP = R.id.radioVip;
    private static final int RADIO_BUTTON_SVIP = R.id.radioSvip;
    private RadioGroup radioGroupVip;
    private RadioButton radioVip, radioSvip;
    private Button btnSubmit;
    private Runnable onDismissCallback;
    private WebView webView;
    /**
     * Defaults to "vip", and the submit handler overwrites it before every save.
     */
    private String payVip = "vip";
    // 创建Fragment的静态方法
    public static PayDialogFregment newInstance() {
        return new PayDialogFregment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds an AlertDialog around the custom view, which is inflated with no parent because
        // the builder attaches it.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_pay, null);

        // 初始化控件
        radioGroupVip = view.findViewById(R.id.radioGroupGender);
        radioVip = view.findViewById(R.id.radioVip);
        radioSvip = view.findViewById(R.id.radioSvip);
        btnSubmit = view.findViewById(R.id.btnPayNext);
        Button btnPayCancle = view.findViewById(R.id.btnPayCancle);
        btnPayCancle.setOnClickListener(v -> {
            dismiss(); // 关闭对话框
        });

        TextView vipContent = view.findViewById(R.id.vipContent);
        String payContent = "";
        // Level 0 gets the full terms and the submit button. Levels 1 and 2 get a read-only
        // notice, and any other value shows submit with the shorter terms.
        int userLevel = SPUtils.getInt(SysContent.USER_LEVEL);
        if (userLevel == 0){
            payContent += "1、vip 10元，每天签到获取3个字，持续7天\n" +
                    "2、svip 30元，每天签到获取6个字，持续7天\n" +
                    "3、累计签到超过5天，会员时间自动延续7天\n" +
                    "4、如果您是未成年人请不要支付\n" ;
            payContent += "5、申请退款，会按天扣费，请知晓\n";
            payContent += "6、如不同意以上支付协议，请不要支付\n";
        }else if (userLevel == 1){
            // With the group and submit button hidden, the relabelled cancel button is the only
            // way out.
            radioGroupVip.setVisibility(View.GONE); // 隐藏
            btnSubmit.setVisibility(View.GONE);
            btnPayCancle.setText("关闭");
            payContent += "1、vip 10元，每天签到获取3个字，持续7天\n" +
                    "2、svip 30元，每天签到获取6个字，持续7天\n" +
                    "3、累计签到超过5天，会员时间自动延续7天\n" +
                    "4、您已拥有vip会员\n" ;
        }else if (userLevel == 2){
            radioGroupVip.setVisibility(View.GONE); // 隐藏
            btnSubmit.setVisibility(View.GONE);
            btnPayCancle.setText("关闭");
            payContent += "1、vip 10元，每天签到获取3个字，持续7天\n" +
                    "2、svip 30元，每天签到获取6个字，持续7天\n" +
                    "3、累计签到超过5天，会员时间自动延续7天\n" +
                    "4、您已拥有svip会员\n" ;
        }else{
            payContent += "1、vip 10元，每天签到获取3个字，持续7天\n" +
                    "2、svip 30元，每天签到获取6个字，持续7天\n" +
                    "3、累计签到超过5天，会员时间自动延续7天\n" ;
        }

        vipContent.setText(payContent);
        // 设置提交按钮点击事件
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 保存选择结果
               int selectedId = radioGroupVip.getCheckedRadioButtonId();
               if (selectedId == R.id.radioSvip){
                   payVip = "svip";
               }else{
                   payVip = "vip";
               }
                // Saved before the callback runs, so the callback can read the chosen plan from
                // SPUtils.
                SPUtils.save(SysContent.USER_PAY_VIP,payVip);
                // 执行回调
                if (onDismissCallback != null) {
                    onDismissCallback.run();
                }
                dismiss(); // 关闭对话框
            }
        });

        builder.setView(view);
        return builder.create();
    }

    // 设置回调
    public void setOnDismissCallback(Runnable callback) {
        // Stored in this instance's field and run from the submit handler only.
        this.onDismissCallback = callback;
    }
}
