/*
 * post and get build a request and pass it to enqueue, which runs it on one shared client; the
 * reply text or an error message then goes to deliver, which calls back on the main looper.
 */
package com.ixlalio.delivery_courier.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests on OkHttp's own threads and hands every answer back on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnRequestCallBack {
        void onSucceed(String json);

        void onFailure(String erroMsg);
    }

    /**
     * Posts the map as a form.
     */
    public static void post(String url, Map<String, String> form, OnRequestCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field; HashMap callers give no fixed field order.
        for (Map.Entry<String, String> entry : form.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    public static void get(String url, OnRequestCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), callBack);
    }

    private static void enqueue(Request request, final OnRequestCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, null, "网络异常：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so an error page is consumed too.
                String body = response.body().string();
                // Codes 200 to 299 count as success; a 500 reply, for example, reaches onFailure
                // as 服务器异常：500.
                if (response.isSuccessful())
                    deliver(callBack, body, null);
                else
                    deliver(callBack, null, "服务器异常：" + response.code());
            }
        });
    }

    private static void deliver(final OnRequestCallBack callBack, final String json, final String erroMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Both error texts carry a prefix and are never null, so a null erroMsg marks
                // success even when the body itself is empty.
                if (erroMsg == null)
                    callBack.onSucceed(json);
                else
                    callBack.onFailure(erroMsg);
            }
        });
    }
}
