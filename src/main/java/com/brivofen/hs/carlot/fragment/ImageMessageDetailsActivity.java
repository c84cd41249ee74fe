/*
 * Shows one of three H5 pages in a pull-to-refresh WebView, chosen by the TYPE string passed in
 * the intent. The progress dialog opens before loading, and the nested client closes it when a
 * page finishes. The same client keeps every followed link inside this WebView.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.view.CustomProgressViewDialog;

/**
 * 图文详情Activity
 */
public class ImageMessageDetailsActivity extends SimpleTitleActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_image_messagedetails;
    }

    PullToRefreshWebView mWebView;
    WebView webView;
    /**
     * The default is replaced in initView by the TYPE extra.
     */
    private String type = "汽车";

    public static String TYPE = "type";

    @Override
    protected void initView() {
        super.initView();
        setTitle("图文详情");
        mWebView = (PullToRefreshWebView) findViewById(R.id.webview);
        // getExtras() is null when the activity starts without extras;
        // startImageMessageDetailsActivity always adds TYPE.
        type = getIntent().getExtras().getString(TYPE);
        dialog.show();

        webView = mWebView.getRefreshableView();
        // JavaScript must be enabled before loadUrl so that it applies to the pages loaded below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SampleWebViewClient(dialog));
        // Only the exact strings "洗车", "汽车美容" and "汽车保养" load a page, each as the URL_H5 base
        // joined to its page path.
        switch (type) {
            case "洗车":

                webView.loadUrl(Http.URL_H5 + Http.Html_Washing);
                break;
            case "汽车美容":

                webView.loadUrl(Http.URL_H5 + Http.Html_Beauty);

                break;
            case "汽车保养":

                webView.loadUrl(Http.URL_H5 + Http.Html_Upkeep);

                break;

        }
    }


    public static void startImageMessageDetailsActivity(Context context, String type) {
        Intent intent = new Intent();
        intent.setClass(context, ImageMessageDetailsActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Static, so it keeps no reference to the activity beyond the dialog it was given.
     */
    static class SampleWebViewClient extends WebViewClient {

        CustomProgressViewDialog dialog;

        public SampleWebViewClient(CustomProgressViewDialog progressDialog) {

            dialog = progressDialog;
        }

        /**
         * Returning true after loadUrl keeps every followed link in this same WebView instead of
         * passing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * This can fire once for each page that finishes loading, and every call dismisses the
         * dialog.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }

    }
}
