/*
 * Intercepts WebView navigations so that Alipay app links open the Alipay app through an
 * ACTION_VIEW intent instead of loading in the page. A URL that starts with a direct Alipay scheme
 * is launched as it is. A URL that only mentions Alipay has its scheme query parameter extracted,
 * and that parameter is launched if it starts with alipay. Both routes share one launcher, which
 * drops repeat launches within 500 ms. Any URL not handled returns false, so the WebView loads it.
 */
package com.cylelor.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FastAlipayWebViewClient extends WebViewClient {

    private Context context;
    private static final String TAG = "FastAlipayWebView";
    /**
     * When Alipay was last launched. One instance is shared across loads, so the throttle spans
     * every launch this client makes; other navigations are never throttled.
     */
    private long lastProcessTime = 0;
    private static final long MIN_PROCESS_INTERVAL = 500; // 毫秒

    public FastAlipayWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Sends the request-based callback to the string version so that both platform entry
        // points make the same decision.
        return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "Loading URL: " + url);

        // 快速检查是否是支付宝URL
        if (isFastAlipayUrl(url)) {
            // Direct scheme URLs are caught here first, so they never reach the broader substring
            // test below.
            return launchAlipayImmediately(view.getContext(), url);
        }

        // 复杂处理：重定向页面中的支付宝链接
        if (isComplexAlipayUrl(url)) {
            return handleComplexAlipayUrl(view, url);
        }

        return false; // 让WebView处理其他网址
    }

    /**
     * 快速判断是否是支付宝直接URL
     */
    private boolean isFastAlipayUrl(String url) {
        if (url == null) return false;

        // 支付宝直接URL的快速检查
        return url.startsWith("alipays://") ||
                url.startsWith("alipay://") ||
                url.startsWith("alipayclient://");
    }

    /**
     * 判断是否是复杂的支付宝相关URL
     */
    private boolean isComplexAlipayUrl(String url) {
        if (url == null) return false;

        // && binds tighter than ||, so the last clause needs both alipay and a :// or scheme=
        // marker. Since every http or https URL contains ://, any such URL containing alipay
        // anywhere passes.
        return url.contains("alipay.com") ||
                url.contains("scheme=alipay") ||
                url.contains("alipay") && (url.contains("://") || url.contains("scheme="));
    }

    /**
     * 立即启动支付宝（核心方法）
     */
    private boolean launchAlipayImmediately(Context context, String url) {
        // Returning false on failure, for example when no app takes the scheme, lets the WebView
        // try the URL itself.
        // 防止重复处理: a second launch within the interval is dropped
        if (System.currentTimeMillis() - lastProcessTime < MIN_PROCESS_INTERVAL) {
            // Returning true still stops the WebView from loading the URL, so a second launch
            // within 500 ms does nothing at all.
            return true; // 阻止加载，但不处理
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // 添加标志：在新任务中启动并清除其上的Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
            // The time is recorded only after a successful start, so a failed launch never blocks
            // the next attempt.
            lastProcessTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to launch Alipay", e);
            return false;
        }
    }

    /**
     * 处理复杂的支付宝URL（如中间页或重定向）
     */
    private boolean handleComplexAlipayUrl(WebView view, String url) {
        // 首先尝试快速提取支付宝scheme
        String alipayScheme = extractAlipayScheme(url);

        if (alipayScheme != null) {
            return launchAlipayImmediately(view.getContext(), alipayScheme);
        }

        // With no usable scheme parameter, the page, such as a plain alipay.com page, loads
        // normally in the WebView.
        return false;
    }

    /**
     * 从复杂URL中快速提取支付宝scheme
     */
    private String extractAlipayScheme(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getQueryParameter("scheme");

            // startsWith("alipay") accepts both the alipay and alipays schemes. An opaque URI
            // makes getQueryParameter throw, and that exception is caught and logged, giving null.
            if (scheme != null && scheme.startsWith("alipay")) {
                // The parameter is the whole app link, already decoded
                return scheme;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error extracting scheme", e);
        }
        return null;
    }

    /**
     * 检查支付宝是否已安装
     */
    private boolean isAlipayInstalled(Context context) {
        try {
            // A missing package throws NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
