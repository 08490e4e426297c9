/*
 * Screen with five text views: one deletes the account after a confirmation, three open
 * BaseWebViewActivity with a different HttpManager URL in the "url" extra, and one closes the
 * screen. Deleting posts {"type":"logoff"} to /api/character/logOff on a background thread. Only a
 * reply with success true clears the stored token and user id and opens LoginActivity, while any
 * other reply shows the server's msg.
 */
package com.cylelor.character.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.R;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.json.JSONObject;

public class AboutOurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutour);

        TextView logoffText=findViewById(R.id.band_zhuxiao_account_text);
        // Nothing is sent until the user confirms in the dialog; the negative button only closes
        // it.
        logoffText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AboutOurActivity.this);
                alertDialog.setTitle("确认注销账号么？");
                alertDialog.setMessage("注销账号后，信息无法找回，请谨慎操作！");
                alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The outer try only covers building the JSON; network and parsing
                            // errors are caught inside the thread.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "logoff");
                            // The request runs off the main thread because Android does not allow
                            // network calls there.
                            new Thread() {
                                public void run() {
                                    try {
                                        String res = HttpManager.getInstance().post(HttpManager.API_URL+"/api/character/logOff", jsonObject.toString()).string();
                                        Log.d("bindUser", "res=" + res);
                                        JSONObject resj = new JSONObject(res);
                                        // getBoolean throws if success is missing or not readable
                                        // as a boolean, which lands in the catch below and shows
                                        // the network-error toast.
                                        boolean success = resj.getBoolean("success");
                                        if (success) {
                                            // Both keys are removed before LoginActivity opens, so
                                            // the login screen starts with no stored token or user
                                            // id.
                                            SPUtils.remove(SysContent.USER_TOKEN);
                                            SPUtils.remove(SysContent.USER_ID);
                                            SysContent.showToast(AboutOurActivity.this, "账号已注销");
                                            Intent intent = new Intent(AboutOurActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        } else {
                                            // getString throws if msg is missing, which also ends
                                            // in the catch below.
                                            SysContent.showToast(AboutOurActivity.this, resj.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.d("own", "resetPassMail-error=" + e.getMessage());
                                        SysContent.showToast(AboutOurActivity.this, "网络异常，请稍后重试");
                                    }
                                }
                            }.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("resetPassMail", "error=" + e.getMessage());
                        }

                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The dialog is built on each tap, so every tap shows a fresh confirmation.
                alertDialog.create().show();
            }
        });

        TextView xieyiText=findViewById(R.id.band_user_xieyi_text);
        xieyiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three link views differ only in the URL constant they put under "url", the
                // key BaseWebViewActivity reads.
                Intent intent = new Intent(AboutOurActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", HttpManager.USER_YONGHU_URL);
                startActivity(intent);//进入html界面
            }
        });

        TextView yinsiText=findViewById(R.id.band_yinsi_xieyi_text);
        yinsiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutOurActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", HttpManager.USER_YINSI_URL);
                startActivity(intent);//进入html界面
            }
        });

        TextView versionText=findViewById(R.id.band_version_text);
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AboutOurActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", HttpManager.USER_VERSION);
                startActivity(intent);//进入html界面
            }
        });

        TextView backText=findViewById(R.id.band_our_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutOurActivity.this.finish();
            }
        });
    }
}
