/*
 * Shows one web page with a back control: the URL comes from the "url" extra, or
 * HttpManager.USER_CUSTOMER when none is given. A modal progress dialog is shown before loading
 * and dismissed when a page finishes or the screen is destroyed. Links open inside the same
 * WebView, and a page with a certificate error is not loaded.
 */
package com.cylelor.character.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.R;
import com.cylelor.tool.HttpManager;

public class BaseWebViewActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private TextView backText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basewebview);
        backText=findViewById(R.id.customer_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseWebViewActivity.this.finish();
            }
        });
        WebView webView = findViewById(R.id.webview_first_xieyi);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);//开启JavaScript支持

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired and uses the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With universal access, a page loaded from a file URL may make requests to any origin.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Only a debuggable build lets a debug bridge inspect the pages.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        /*
         *当webview不使用WebViewClient时，则由系统自动处理Url，一般交由系统浏览器或者直接显示跳转失败的错误网页。
         */
        webView.setWebViewClient(new WebViewClient() {   //覆盖WebView默认通过第三方或者是系统浏览器 打开网页的行为，使得网页可以在WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d("shouldOverrideUrlLoading", s);
                Log.d("setWebViewClient", s);
                webView.loadUrl(s);//使得打开网页时不调用系统浏览器， 而是在本WebView中显示
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError e) {
                Log.d("onReceivedSslError", "" + e.toString());
                // cancel() stops the load rather than proceeding, so a page whose certificate
                // fails is not shown.
                sslErrorHandler.cancel();
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView webView, String url) {
                // onPageFinished can run for every page and redirect; dismissing a dialog that is
                // no longer showing does nothing.
                super.onPageFinished(webView, url);
                Log.d("onReceivedSslError", "onPageFinished**********");
                //在onCreate中调用ProgressDialog.show()方法来创建并显示对话框，第三个参数指定为true表示显示一个圆形进度条
                progressDialog.dismiss();
            }
        });

        // The last argument, false, means the back key cannot close it; only onPageFinished or
        // onDestroy do.
        progressDialog = ProgressDialog.show(this, "Loading", "Please wait...", true,false);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if(url==null) {
            url = HttpManager.USER_CUSTOMER;
        }
        webView.loadUrl(url);//传入跳转地址

    }

    /** A page that never finished loading leaves the dialog showing: it goes with the screen. */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    public int getLayoutId(){
        return R.layout.activity_basewebview;
    }


}
