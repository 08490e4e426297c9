/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on, and lets
 * FastAlipayWebViewClient decide which links go to other apps. The address is read once, in
 * onCreate, from the "url" extra.
 */
package com.cylelor.character.ui.pay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylelor.character.databinding.ActivityWebviewBinding;
import com.cylelor.tool.FastAlipayWebViewClient;

/**
 * The pay page: loads the "url" extra, handing Alipay links to the system.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebviewBinding binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl, so the very first navigation already passes through
        // it.
        binding.webView.setWebViewClient(new FastAlipayWebViewClient(this));
        // getStringExtra answers null when the intent carries no "url".
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
