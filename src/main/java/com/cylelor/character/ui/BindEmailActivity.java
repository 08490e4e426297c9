/*
 * Binds an email address to the account in two steps over HttpManager: the code button posts
 * {"mail"} to /api/character/sendMailCode, and the bind button posts mail, hashed password and
 * code to /api/character/bindUser. Both requests run on new threads and end in a success toast,
 * the server's msg or a network-error toast. On a successful bind the address is saved under
 * SysContent.USER_MAIL and the screen closes.
 */
package com.cylelor.character.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.R;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;

import org.json.JSONObject;

public class BindEmailActivity extends AppCompatActivity {

    private TextView mailView;
    private TextView mailCodeView;
    private TextView mailButtonView;
    private TextView mailPassView;
    private TextView mailCodeButtonView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindemail);

        mailView=findViewById(R.id.username);
        mailCodeView=findViewById(R.id.emailcode);
        mailButtonView=findViewById(R.id.bind_email);
        mailPassView=findViewById(R.id.email_password);
        mailCodeButtonView=findViewById(R.id.emailcode_button);

        //--------------点击了绑定-------------
        mailButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order mail, code, password; the first empty one shows
                // its toast and stops the click. Only the empty string is refused, so a value of
                // spaces passes.
                Log.d("own", "email_code"+"------");
                String mail = mailView.getText().toString();
                String pass = mailPassView.getText().toString();
                String code = mailCodeView.getText().toString();
                if("".equals(mail)){
                    Toast.makeText(BindEmailActivity.this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(code)){
                    Toast.makeText(BindEmailActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(pass)){
                    Toast.makeText(BindEmailActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "account");
                    jsonObject.put("mail", mail);
                    // The password is sent as SysContent.getMd5(pass), not as typed.
                    jsonObject.put("pass", SysContent.getMd5(pass));
                    jsonObject.put("code", code);

                    // The request runs off the main thread because Android does not allow network
                    // calls there; mail and the JSON are captured from this click.
                    new Thread() {
                        public void run() {
                            try {
                                String res = HttpManager.getInstance().post(HttpManager.API_URL+"/api/character/bindUser", jsonObject.toString()).string();
                                Log.d("bindUser", "res="+res);
                                JSONObject resj = new JSONObject(res);
                                // A reply without a readable boolean success throws and falls into
                                // the catch below, which shows the network-error toast.
                                boolean success = resj.getBoolean("success");
                                if(success){
                                    // The mail is saved only after the server confirms, so a
                                    // failed bind leaves the stored value as it was.
                                    SPUtils.save(SysContent.USER_MAIL,mail);
                                    SysContent.showToast(getApplicationContext(), "绑定成功");
                                    // finish() is called from the request thread once the save is
                                    // done.
                                    BindEmailActivity.this.finish();
                                }else{
                                    SysContent.showToast(getApplicationContext(), resj.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("own", "bindemail-error=" + e.getMessage());
                                SysContent.showToast(getApplicationContext(), "网络异常，请稍后重试");
                            }

                        }
                    }.start();
                }catch(Exception e){
                    // Only JSONObject.put can fail here; it is caught and logged without a toast.
                    e.printStackTrace();
                    Log.d("bindemail", "error="+e.getMessage());
                }

            }
        });

        mailCodeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("own", "email_click"+"------");

                // The code request checks only the mail field, and the click returns without a
                // request when it is empty.
                String mail = mailView.getText().toString();
                if(mail==null || "".equals(mail)){
                    Toast.makeText(BindEmailActivity.this,"请输入邮箱",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each click starts a new request; nothing here limits how often it can be
                // clicked.
                new Thread() {
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("mail", mail);

                            String res = HttpManager.getInstance().post(HttpManager.API_URL+"/api/character/sendMailCode", jsonObject.toString()).string();
                            Log.d("gotoLogin", "res="+res);
                            JSONObject resj = new JSONObject(res);
                            boolean success = resj.getBoolean("success");
                            if(success){
                                SysContent.showToast(getApplicationContext(), "验证码已发送");
                            }else{
                                SysContent.showToast(getApplicationContext(), resj.getString("msg"));
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            Log.d("own", "bindemail-error=" + e.getMessage());
                            SysContent.showToast(getApplicationContext(), "网络异常，请稍后重试");
                        }

                    }
                }.start();

            }
        });

        //--------------点击了返回-------------
        TextView backText=findViewById(R.id.emailback_button);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindEmailActivity.this.finish();
            }
        });

    }
}
