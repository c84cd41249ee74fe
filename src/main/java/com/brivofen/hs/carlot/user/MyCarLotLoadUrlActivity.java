/*
 * Shows a web page whose address arrives in the start intent inside a pull-to-refresh web view,
 * and lets the user share that page to WeChat, WeChat Moments, Sina Weibo, QQ or QZone.
 * startMyCarLotLoadUrlActivity stores the address under CAR_URL, and initView reads it, shows the
 * inherited progress dialog and loads the page. SampleWebViewClient keeps link clicks inside the
 * view and, on every finished load, closes the dialog and ends any pull refresh. The chrome client
 * stores each page title in mShareContent. onClick reads that title when the bottom share sheet
 * reports which platform was tapped; the share icon opens the sheet and wires its buttons back to
 * this activity.
 */
package com.brivofen.hs.carlot.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.MyShareDialogUtil;
import com.brivofen.hs.carlot.utils.ShareUtils;
import com.brivofen.hs.carlot.view.CustomProgressViewDialog;

import java.util.HashMap;

public class MyCarLotLoadUrlActivity extends SimpleTitleActivity implements PullToRefreshBase.OnRefreshListener<WebView>, PlatformActionListener {

    /**
     * Extra key written by startMyCarLotLoadUrlActivity and read back in initView, so both sides
     * must use the same value.
     */
    public static String CAR_URL = "url";

    public ImageView mImageLoadUrlBack;
    public ImageView mImageLoadUrlShare;
    public TextView mImageLoadUrlTitle;

    /**
     * Address taken from the intent; in-page navigation never updates it, so every share points to
     * the first page loaded, not the page on screen.
     */
    public String LoadUrl = "";

    public PullToRefreshWebView mWebView;
    WebView webView;
    /**
     * Title of the latest page reported to the chrome client; it is null until the first title
     * arrives, so a share made before then passes a null title.
     */
    String mShareContent;

    @Override
    public int setContentView() {
        return R.layout.activity_mycarlotloadurl;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        LoadUrl = getIntent().getExtras().getString(CAR_URL);
        mImageLoadUrlBack = (ImageView) findViewById(R.id.iv_loadurl_black);
        mImageLoadUrlShare = (ImageView) findViewById(R.id.iv_loadurl_right);
        mImageLoadUrlTitle = (TextView) findViewById(R.id.tv_loadurl_title);
        mWebView = (PullToRefreshWebView) findViewById(R.id.pweb_loadurl);
        mImageLoadUrlBack.setOnClickListener(this);
        mImageLoadUrlShare.setOnClickListener(this);
        mImageLoadUrlTitle.setText(getResources().getString(R.string.app_name));
        // Shown before the load starts; onPageFinished in SampleWebViewClient is what dismisses
        // it.
        dialog.show();
        webView = mWebView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        // The client gets both the dialog and the pull view so that one finished load can close
        // both.
        webView.setWebViewClient(new SampleWebViewClient(dialog, mWebView));
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(LoadUrl);

        // A pull calls onRefresh below.
        mWebView.setOnRefreshListener(this);

    }

    /**
     * Share results from ShareUtils land in these three callbacks, but nothing is done with them
     * for success, error or cancel alike.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Kept for sharing; each later page's title replaces the earlier one.
            mShareContent = title;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_loadurl_black:
                finish();
                break;
            case R.id.iv_loadurl_right:
                // Passing this as the listener makes the sheet's platform buttons arrive at the
                // cases below.
                MyShareDialogUtil.getInstences().showShareButtomDialog(this, this);
                break;

            // WeChat friends and Moments both share a web-page card made of the page title, the
            // constant share image and the intent address, and the sheet closes after the
            // hand-off.
            case R.id.tv_share_wechat://微信
                Wechat.ShareParams mWechatParams = new Wechat.ShareParams();
                mWechatParams.setTitle(mShareContent);
                mWechatParams.setImageUrl(Http.SHAREIMAGE);
                mWechatParams.setUrl(LoadUrl);
                mWechatParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.ShareWeChat(this, mWechatParams, this);
                MyShareDialogUtil.getInstences().dismiss();
                break;
            case R.id.tv_share_friend://朋友
                WechatMoments.ShareParams mWechatMomentsParams = new WechatMoments.ShareParams();
                mWechatMomentsParams.setTitle(mShareContent);
                mWechatMomentsParams.setImageUrl(Http.SHAREIMAGE);
                mWechatMomentsParams.setUrl(LoadUrl);
                mWechatMomentsParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.SharePengYouQuan(this, mWechatMomentsParams, this);
                MyShareDialogUtil.getInstences().dismiss();
                break;
            // Weibo gets only the address as text, with no title or image.
            case R.id.tv_share_sina://新浪
                MyShareDialogUtil.getInstences().dismiss();
                SinaWeibo.ShareParams mSinaParams = new SinaWeibo.ShareParams();
                mSinaParams.setText(LoadUrl);
                ShareUtils.ShareSina(this, mSinaParams, this);
                break;
            case R.id.tv_share_qq://QQ
                MyShareDialogUtil.getInstences().dismiss();
                QQ.ShareParams mQQParams = new QQ.ShareParams();
                mQQParams.setTitle(mShareContent);
                mQQParams.setUrl(LoadUrl);
                mQQParams.setImageUrl(Http.SHAREIMAGE);
                mQQParams.setShareType(Platform.SHARE_WEBPAGE);
                ShareUtils.ShareQQ(this, mQQParams, this);
                break;
            // QZone links the title to the address and uses the page title as the site name, with
            // the share image address as the site URL.
            case R.id.tv_share_zone://空间
                MyShareDialogUtil.getInstences().dismiss();
                QZone.ShareParams mQzoneParams = new QZone.ShareParams();
                mQzoneParams.setTitle(mShareContent);
                mQzoneParams.setTitleUrl(LoadUrl);
                mQzoneParams.setSite(mShareContent);
                mQzoneParams.setSiteUrl(Http.SHAREIMAGE);
                mQzoneParams.setImageUrl(Http.SHAREIMAGE);
                ShareUtils.ShareQZone(this, mQzoneParams, this);
                break;

        }
    }

    private class SampleWebViewClient extends WebViewClient {
        CustomProgressViewDialog dialog;
        PullToRefreshWebView webView;

        public SampleWebViewClient(CustomProgressViewDialog progressDialog, PullToRefreshWebView mWebView) {
            this.dialog = progressDialog;
            this.webView = mWebView;
        }

        /**
         * Loading the URL here and returning true keeps followed links inside this view rather
         * than handing them to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Also runs after reloads, which is what ends a pull-to-refresh started in onRefresh.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            dialog.dismiss();
            webView.onRefreshComplete();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Callers pass the address to show; it becomes LoadUrl in initView.
     */
    public static void startMyCarLotLoadUrlActivity(Context context, String Url) {
        Intent intent = new Intent();
        intent.setClass(context, MyCarLotLoadUrlActivity.class);
        intent.putExtra(CAR_URL, Url);
        context.startActivity(intent);


    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // Only a pull from the top reloads, and that reload's onPageFinished then ends the
        // refresh.
        if (mWebView.isHeaderShown()) {
            webView.reload();
        }
    }

}
