package com.cylelor.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Talks to the app's HTTP API. Every request carries the stored USER_TOKEN in its "token" header,
 * so the server knows the user. The API's base URL comes from the character.api.url setting.
 */
public class HttpManager {
    public static final String API_URL = System.getProperty("character.api.url", "https://www.shop.example");
    private static final String PAGE_URL = "https://www.shop.example/character/";
    public static final String USER_YONGHU_URL = PAGE_URL + "yonghu.html";
    public static final String USER_YINSI_URL = PAGE_URL + "yinsi.html";
    public static final String USER_VERSION = PAGE_URL + "version.html";
    public static final String USER_CUSTOMER = PAGE_URL + "customer.html";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType PNG = MediaType.parse("image/png");
    private static HttpManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /** Posts json to url and answers the response body; the caller reads it with string(). */
    public ResponseBody post(String url, String json) throws IOException {
        return send(url, RequestBody.create(JSON, json)).body();
    }

    /** Posts bitmap as a PNG file part named "file"; answers the response text. */
    public String uploadBitmap(String url, Bitmap bitmap, String filename) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", filename, RequestBody.create(PNG, png.toByteArray()))
                .build();
        return send(url, body).body().string();
    }

    private okhttp3.Response send(String url, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(body);
        String token = SPUtils.getString(SysContent.USER_TOKEN);
        if (token != null) {
            request.header("token", token);
        }
        return client.newCall(request.build()).execute();
    }
}
