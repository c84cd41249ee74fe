/*
 * Sends requests through one shared OkHttpClient and delivers every outcome to a
 * HttpCallbackListener on the main thread. Each request overload builds a URL from URL_HTTP and
 * the path that address holds for the request id, then hands the builder to send. send checks
 * connectivity, enqueues the call, reads the body on OkHttp's worker thread and parses the JSON
 * reply on the main thread. A reply whose success flag is true is passed whole to the caller's
 * IHttpResult, together with the id and listener.
 */
package com.hs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import demo.hs.util.NetWorkUtil;

/**
 * 说明：HTTP请求基类
 * 应答格式 {"success": true|false, "message": "...", "data": ...}；success 为 true 时交给 IHttpResult 解析，
 * 否则回调 failure(message)。所有回调都在主线程执行。
 */
public class HttpResult extends HttpAddress {
    /**
     * Static, so all instances share one connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public HttpResult() {
    }

    /**
     * 表单 POST 到 URL_HTTP + 地址
     */
    protected void request(int id, IHttpResult r, Context context, FormEncodingBuilder fb, HttpCallbackListener listener) {
        request(id, r, context, URL_HTTP + address.get(id), fb, listener);
    }

    /**
     * GET URL_HTTP + 地址 + url
     */
    protected void request(int id, IHttpResult r, Context context, String url, HttpCallbackListener listener) {
        // No body is set, so the builder issues a GET.
        send(id, r, context, new Request.Builder().url(URL_HTTP + address.get(id) + url), listener);
    }

    /**
     * 表单 POST 到调用者拼好的完整地址
     */
    protected void request(int id, IHttpResult r, Context context, String url, FormEncodingBuilder fb, HttpCallbackListener listener) {
        send(id, r, context, new Request.Builder().url(url).post(fb.build()), listener);
    }

    /**
     * 上传文件：multipart POST 到 URL_HTTP + 地址 + url，params 可为 null
     */
    protected void request(int id, IHttpResult r, String url, Context context, Map<String, String> params, List<File> files, HttpCallbackListener listener) {
        MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        // files must not be null. Each file becomes a part named file with a generic binary type,
        // and an empty list sends only the text fields.
        for (File file : files) {
            mb.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(id, r, context, new Request.Builder().url(URL_HTTP + address.get(id) + url).post(mb.build()), listener);
    }

    private void send(final int id, final IHttpResult r, final Context context, Request.Builder builder, final HttpCallbackListener listener) {
        // Posting through a main-looper Handler keeps every callback on the UI thread and, even in
        // the no-network case, runs it after request has returned.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.noNetwork(id);
                }
            });
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.failure(id, "网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                String text;
                try {
                    // The body is read here, on the worker thread, because it is blocking I/O; a
                    // read error goes through onFailure, so the listener sees the same connection
                    // message.
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json;
                        try {
                            // The HTTP status is not consulted; any body that is not a JSON object
                            // goes to unknownError with the parser's message.
                            json = new JSONObject(text);
                        } catch (JSONException e) {
                            listener.unknownError(id, e.getMessage());
                            return;
                        }
                        // A missing success counts as false: {"success":false} with no message
                        // reaches failure with the default text.
                        if (json.optBoolean("success")) {
                            r.result(context, id, json, listener);
                        } else {
                            listener.failure(id, json.optString("message", "请求失败"));
                        }
                    }
                });
            }
        });
    }
}
