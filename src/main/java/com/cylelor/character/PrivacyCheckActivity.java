/*
 * Gate screen shown before the main screen: it reads a stored agreement flag and either forwards
 * straight to MainActivity or shows the privacy-policy dialog. Agreeing runs the SDK setup step
 * and then forwards; declining closes this activity without an exit animation.
 */
package com.cylelor.character;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cylelor.character.ui.PrivacyPolicyDialog;
import com.cylelor.tool.PrivacyPreference;

public class PrivacyCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查是否已经同意过隐私政策
        if (PrivacyPreference.hasAgreed(this)) {
            // 如果已经同意过，直接进入主界面
            enterMainActivity();
        } else {
            // 如果没有同意过，显示隐私政策对话框
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.PrivacyPolicyListener() {
            @Override
            public void onAgree() {
                // 用户同意隐私政策，初始化相关SDK
                initializeSDKs();
                // 进入主界面
                enterMainActivity();
            }

            @Override
            public void onDisagree() {
                // 用户不同意隐私政策，退出应用
                finish();
                // Zero for both resource IDs turns off the closing animation.
                overridePendingTransition(0, 0);
            }
        }).show();
    }

    /**
     * Runs before enterMainActivity on agreement, so anything set up here exists before the main
     * screen starts.
     */
    private void initializeSDKs() {
        // 在这里初始化需要用户授权后才能使用的SDK
        Log.i("Privacy", "用户已同意，开始初始化SDK");
    }

    private void enterMainActivity() {
        // 启动主界面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here keeps the back key on the main screen from returning to this gate.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Without agreement the back key closes this activity; once agreement is stored, default back
     * handling applies.
     */
    @Override
    public void onBackPressed() {
        // 如果用户按返回键且未同意隐私政策，退出应用
        if (!PrivacyPreference.hasAgreed(this)) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
