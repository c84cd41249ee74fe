/*
 * Puts off all WebView setup until lazyLoad, which runs once the tab is first both inflated and
 * visible. lazyLoad registers for EventBus, turns on JavaScript, sets the client, hooks
 * pull-to-refresh and loads the page under the host's dialog. Pull-to-refresh reloads the page,
 * and the client sends every link to another screen and ends the dialog and the refresh when a
 * page finishes. The back-key event lets the page's history handle Back before the host closes.
 */
package com.brivofen.hs.carlot.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventMainActivityOnKeyDown;
import com.brivofen.hs.carlot.main.MainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车窝 tab (third page of MainActivity): the H5 list page URL_H5 + Html_Chewolist in a
 * pull-to-refresh WebView. A link tapped in it opens MyCarLotLoadUrlActivity.
 */
public class UserFragment extends MainFragment implements PullToRefreshBase.OnRefreshListener<WebView> {

    View view;
    PullToRefreshWebView mWebView;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; lazyLoad binds the WebView and loads the page once the tab is visible.
        view = inflater.inflate(R.layout.fragment_user, null, false);
        isPrepared = true;
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Returns until the view exists and the tab is shown, and mHasLoadedOnce stops later
        // visible hints from registering a second time, which EventBus rejects with an exception.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        // Registered once the WebView exists, so the back event always finds it.
        EventBus.getDefault().register(this);
        mWebView = (PullToRefreshWebView) view.findViewById(R.id.pweb_user);
        // The pull-to-refresh wrapper holds the real WebView, so settings and loading go through
        // getRefreshableView's result.
        webView = mWebView.getRefreshableView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SampleWebViewClient());
        mWebView.setOnRefreshListener(this);
        // Dismissed in onPageFinished.
        mAct.dialog.show();
        webView.loadUrl(Http.URL_H5 + Http.Html_Chewolist);
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // reload fetches the current page again, and onPageFinished then calls onRefreshComplete
        // to hide the pull header.
        webView.reload();
    }

    private class SampleWebViewClient extends WebViewClient {

        /**
         * A tapped link opens in its own screen; this page stays as it is.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MyCarLotLoadUrlActivity.startMyCarLotLoadUrlActivity(getActivity(), url);
            // Returning true stops this WebView from loading the URL itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends both the first-load dialog and a pulled refresh.
            mAct.dialog.dismiss();
            mWebView.onRefreshComplete();
        }
    }

    @Subscribe
    public void onEventMainThread(EventMainActivityOnKeyDown event) {
        // Type 3 goes back in the page's history, and closes the host activity when there is none.
        if (event.getType() == 3) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
