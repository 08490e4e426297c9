/*
 * Shows a consent dialog that cannot be dismissed by back press or outside tap. Its text comes
 * from a string resource, and the privacy-policy and user-agreement titles inside it become
 * tappable spans that open their URLs in an external viewer. Each call to show() rebuilds the
 * spans, the content view and the dialog, and keeps the dialog in a field. Agreeing stores consent
 * through PrivacyPreference before notifying the listener, while disagreeing only notifies it. The
 * host activity is used for string lookup and for starting the browser intent.
 */
package com.cylelor.character.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelor.character.R;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.PrivacyPreference;

public class PrivacyPolicyDialog {

    /**
     * Both URLs are copied once, when the class initialises, from HttpManager's constants.
     */
    private static final String PRIVACY_POLICY_URL = HttpManager.USER_YINSI_URL;
    private static final String USER_AGREEMENT_URL = HttpManager.USER_YONGHU_URL;

    private Activity activity;
    private AlertDialog dialog;
    private PrivacyPolicyListener listener;

    public interface PrivacyPolicyListener {
        void onAgree();
        void onDisagree();
    }

    public PrivacyPolicyDialog(Activity activity, PrivacyPolicyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        String content = activity.getString(R.string.privacy_content);

        SpannableString spannable = new SpannableString(content);

        // 设置隐私政策链接
        int policyStart = content.indexOf("《隐私政策》");
        // A title is linked only if it appears in the resource text, and only its first
        // occurrence. The span length of 6 covers the title's four characters plus the 《 and 》
        // brackets.
        if (policyStart != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUrl(PRIVACY_POLICY_URL);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link colour is set and the default underline is removed, so links differ
                    // from body text by colour alone.
                    ds.setColor(Color.parseColor("#1E88E5"));
                    ds.setUnderlineText(false);
                }
            }, policyStart, policyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置用户协议链接
        int agreementStart = content.indexOf("《用户协议》");
        if (agreementStart != -1) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUrl(USER_AGREEMENT_URL);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#1E88E5"));
                    ds.setUnderlineText(false);
                }
            }, agreementStart, agreementStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PrivacyDialogTheme);
        // setCancelable(false) blocks the back key and outside taps, so the user has to pick a
        // button.
        builder.setTitle(R.string.privacy_title)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_agree, (d, which) -> {
                    // Consent is saved before the listener runs, so onAgree can already rely on
                    // the stored flag.
                    PrivacyPreference.setAgreed(activity, true);
                    if (listener != null) {
                        listener.onAgree();
                    }
                    d.dismiss();
                })
                .setNegativeButton(R.string.btn_disagree, (d, which) -> {
                    // Declining stores nothing, and whatever happens next is up to the listener.
                    if (listener != null) {
                        listener.onDisagree();
                    }
                });

        // 使用自定义布局显示可点击的内容
        TextView contentView = new TextView(activity);
        contentView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would ignore taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setPadding(50, 40, 50, 20);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.parseColor("#666666"));

        builder.setView(contentView);

        dialog = builder.create();
        dialog.show();

        // 对话框被取消时关闭当前页面
        dialog.setOnCancelListener(d -> {
            activity.finish();
        });
    }

    private void openUrl(String url) {
        // If starting the activity throws, for example when no app handles the link, a short toast
        // is shown instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开链接", Toast.LENGTH_SHORT).show();
        }
    }
}
