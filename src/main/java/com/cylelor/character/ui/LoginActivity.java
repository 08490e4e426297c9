/*
 * Login screen with two tabs, visitor and email account; both paths require the agreement checkbox
 * to be ticked. Each path builds a JSON request and passes it to requestLogin, which posts it on a
 * worker thread. On success the returned id, token and mail are saved with SPUtils and
 * MainActivity is started; otherwise a toast shows the server's message. The saved id is sent back
 * as the visitor uuid, so a later visitor login reuses the id the server last returned.
 */
package com.cylelor.character.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.MainActivity;
import com.cylelor.character.R;
import com.cylelor.tool.HttpManager;
import com.cylelor.tool.SPUtils;
import com.cylelor.tool.SysContent;
import com.cylelor.tool.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * These titles run parallel to the two icon arrays. The tab loop indexes all three arrays by
     * the title count, so they must stay the same length.
     */
    private final String[] mTitles = {"游客", "邮箱"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            0, 0};
    private int[] mIconSelectIds = {
            0, 0};
    private EditText userNameText,userPasswordText;
    private CheckBox mCheckBox;
    private TextView userXieYiView;
    LinearLayout mLoginView;
    LinearLayout mRegisterView;
    CommonTabLayout mTabLayout;
    private int pageNo = 0;
    private String currentRq= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.userNameText = findViewById(R.id.username);
        this.userPasswordText = findViewById(R.id.password);
        this.mCheckBox= findViewById(R.id.checkuserxieyi);
        this.userXieYiView = findViewById(R.id.userzhengce);
        this.mLoginView = findViewById(R.id.login_view);
        this.mTabLayout= findViewById(R.id.tablayout);
        this.mRegisterView = findViewById(R.id.register_view);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 shows the visitor panel and any other tab shows the email form. Only
                // visibility changes here; no request is made.
                if(position == 0){
                    //游客登录
                    mLoginView.setVisibility(View.VISIBLE);
                    mRegisterView.setVisibility(View.GONE);
                }else{
                    mLoginView.setVisibility(View.GONE);
                    mRegisterView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }
    //阅读用户协议
    public void readUserXieYi(View view){
        // Opens the agreement page in BaseWebViewActivity, passing its address in the url extra.
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url",  HttpManager.USER_YONGHU_URL);
        startActivity(intent);
    }

    //阅读隐私协议
    public void readyinSiXieYi(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url",  HttpManager.USER_YINSI_URL);
        startActivity(intent);
    }

    public void gotoLoginVisitor(View view){
        if(!this.mCheckBox.isChecked()){
            Toast.makeText(this, "请同意隐私政策和用户协议后登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("gotoLogin","游客=");
        try {
            //requst params
            JSONObject visitor = new JSONObject();
            String deviceId = SPUtils.getString(SysContent.USER_ID);
            // A missing id becomes an empty string so the uuid key is still written;
            // JSONObject.put with a null value would remove the key instead.
            if (deviceId == null) {
                deviceId = "";
            }
            visitor.put("type", "visitor");
            visitor.put("uuid", deviceId);
            // Visitor requests carry type visitor plus the uuid, while email requests carry type
            // account with account and pass, so the server tells the two apart by type.
            requestLogin(visitor);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("gotoLogin","error="+e.getMessage());
        }
    }
    public void gotoLogin(View view){


        if(!this.mCheckBox.isChecked()){
            Toast.makeText(this, "请同意隐私政策和用户协议后登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = this.userNameText.getText().toString();
        String userPassword  = this.userPasswordText.getText().toString();
        // Empty fields are checked in order, email first, so each tap shows only one toast.
        if("".equals(userName)){
            Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        if("".equals(userPassword)){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pass field carries the result of SysContent.getMd5, not the typed text.
        userPassword = SysContent.getMd5(userPassword);
        Log.d("gotoLogin","userName="+userName);

        try {
            //requst params
            JSONObject qry = new JSONObject();
            qry.put("account", userName);
            qry.put("pass", userPassword);
            qry.put("type", "account");
            requestLogin(qry);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("gotoLogin","error="+e.getMessage());
        }
    }

    private void requestLogin(JSONObject param){
        new Thread() {
            @Override
            public void run() {
                try {
                    // The request runs off the main thread, because Android throws
                    // NetworkOnMainThreadException for network access there.
                    String responseData = HttpManager.getInstance().post(HttpManager.API_URL + "/api/character/loginUser", param.toString()).string();
                    Log.d("gotoLogin", "res=" + responseData);

                    JSONObject jsonObject = new JSONObject(responseData);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        // getString throws if id, token or mail is missing. The catch below then
                        // shows the network-error toast, even though the server did answer.
                        String userId = data.getString("id");
                        String userToken = data.getString("token");

                        String userMail = data.getString("mail");
                        SPUtils.save(SysContent.USER_TOKEN, userToken);
                        SPUtils.save(SysContent.USER_MAIL, userMail);
                        Log.d("gotoLogin", "userMail="+userMail);

                        SPUtils.save(SysContent.USER_ID, userId);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // On a refusal the server's msg is shown and the user stays on this
                        // screen.
                        SysContent.showToast(getApplicationContext(), jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("gotoLogin","ee-error="+e.getMessage());
                    SysContent.showToast(getApplicationContext(), "网络异常，请稍后重试");
                }
            }
        }.start();
    }
}
