/*
 * Tests the web page on the tab at index 2. It loads a fixed H5 page whose links match the seeded
 * articles, and pulling reloads it. A tapped link opens in the viewer, which can share it, and
 * Back walks the WebView history before closing the app. Because the WebView is a Robolectric
 * shadow, the test calls the client callbacks itself to play page loads and title arrival.
 */
package com.brivofen.hs.carlot.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.utils.MyShareDialogUtilTest;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.Data;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void showsTheLifePageReloadsOpensItsLinksInTheViewerAndGoesBack() throws Exception {
        MainActivity main = Backend.startMain();
        Backend.tab(main, 2);
        PullToRefreshWebView pull = (PullToRefreshWebView) main.findViewById(R.id.pweb_user);
        WebView web = pull.getRefreshableView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(Http.URL_H5 + Http.Html_Chewolist, url);
        List<String> links = new ArrayList<>();
        // The page's HTML is fetched from the fake server, and each href is resolved against the
        // page URL so that relative links become absolute.
        for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(Backend.page(url)); m.find(); ) {
            links.add(new URL(new URL(url), m.group(1)).toString());
        }
        List<Data.Article> articles = backend.seed("articles");
        // The page has exactly one link per seeded article.
        assertEquals(articles.size(), links.size());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);  // the page has loaded
        Backend.waitUntil(() -> true);

        pull.pullFromStart();
        // The pull calls reload exactly once and does not load a new URL.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);  // the page has loaded
        Backend.waitUntil(() -> !pull.isRefreshing());

        String link = links.get(0);
        // Returning true means the tab does not load the link itself; the viewer opens the link
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        MyCarLotLoadUrlActivity viewer = Backend.next(MyCarLotLoadUrlActivity.class);
        WebView page = ((PullToRefreshWebView) viewer.findViewById(R.id.pweb_loadurl)).getRefreshableView();
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // The title comes from the linked page's <title> and must match the first article's title.
        String title = MyShareDialogUtilTest.titleOf(Backend.page(link));
        assertEquals(articles.get(0).title, title);
        // Delivering the title the way the browser would is what lets the share below carry it.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, title);
        // Clearing the recorded shares makes get(0) refer to this share.
        ShareSDK.getShared().clear();
        viewer.findViewById(R.id.iv_loadurl_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        ShareSDK.Shared shared = ShareSDK.getShared().get(0);
        assertEquals(Wechat.NAME + " " + title + " " + link, shared.platform + " " + shared.title + " " + shared.url);
        viewer.findViewById(R.id.iv_loadurl_black).performClick();
        assertTrue(viewer.isFinishing());

        shadowOf(web).pushEntryToHistory(url);  // the tab's page history: its page, then a page it moved on to
        shadowOf(web).pushEntryToHistory(link);
        // The first Back goes back one entry in the WebView history and keeps the main screen
        // open; the second Back, with the tab's own page current, finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(url, web.getUrl());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
