// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): pull view around a
// WebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context) {
        // The library's PullToRefreshWebView also sets a WebChromeClient that ends the refresh
        // once a page reaches full progress; this stub does not, so callers must call
        // onRefreshComplete.
        return new WebView(context);
    }
}
