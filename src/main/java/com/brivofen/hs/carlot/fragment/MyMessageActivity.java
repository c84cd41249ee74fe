/*
 * Loads the message page in a WebView with JavaScript on and shows the base activity's progress
 * dialog until the page finishes. The WebViewClient from ImageMessageDetailsActivity gets that
 * same dialog so it can dismiss it. The back icon iv_black closes the screen, and
 * startMyMessageActivity is how callers open it.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hs.http.Http;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

/**
 * 我的消息: the H5 message list page URL_H5 + Html_Message in a WebView.
 */
public class MyMessageActivity extends SimpleTitleActivity {

    WebView webView;

    @Override
    public int setContentView() {
        return R.layout.activity_mymessage;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.string_news));
        webView = (WebView) findViewById(R.id.wv_mymessage);
        // Dismissed by onPageFinished.
        dialog.show();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ImageMessageDetailsActivity.SampleWebViewClient(dialog));
        webView.loadUrl(Http.URL_H5 + Http.Html_Message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_black:
                finish();
                break;
        }
    }

    public static void startMyMessageActivity(Activity context) {
        // The Intent names the class and carries no extras, because the page URL is fixed.
        Intent intent = new Intent();
        intent.setClass(context, MyMessageActivity.class);
        context.startActivity(intent);
    }
}
