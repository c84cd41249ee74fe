/*
 * Tests the share dialog from the My tab and from the page viewer: each of the five platform
 * buttons shares exactly once, and each platform receives its own mix of title, link and picture.
 * BUTTONS and PLATFORMS are parallel arrays, so the button at index i must produce the share whose
 * platform is PLATFORMS[i]. ShareSDK records shares in order, which is why shareOnEach returns the
 * list in button order for assertShares to check. shareOnEach, assertShares and titleOf are static
 * so that other tests, such as UserFragmentTest, can reuse them.
 */
package com.brivofen.hs.carlot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.user.MyCarLotLoadUrlActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class MyShareDialogUtilTest {
    /** The picture the app's share code gives every platform but Sina. */
    public static final String IMAGE = "https://mmbiz.qlogo.cn/mmbiz_png/7pibiarMJMuN4NoWB7RZDXUy4P0AEKTfy6feIcQbbegMMS5kn8SQBHiam9ejEhh8retmvZFZo5s3QxVPibMnFmZKNw/0?wx_fmt=png";
    /**
     * The order of these buttons must match PLATFORMS index for index.
     */
    static final int[] BUTTONS = {R.id.tv_share_wechat, R.id.tv_share_friend, R.id.tv_share_sina, R.id.tv_share_qq, R.id.tv_share_zone};
    static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME, QQ.NAME, QZone.NAME};

    @Rule public Backend backend = new Backend();

    @Test
    public void eachPlatformGetsTheTitleLinkAndImageFromTheMyTabAndFromThePageViewer() throws Exception {
        backend.login("13800000051");
        MainActivity main = Backend.myTab();
        // From the My tab, the share carries a prompt string from the app resources and
        // Http.URL_H5_PROMPT.
        assertShares(shareOnEach(main, R.id.view_order_share), main.getString(R.string.str_h5_prompt), Http.URL_H5_PROMPT);

        main.findViewById(R.id.view_order_share).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();  // closed with Back instead of a platform
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String url = Http.URL_H5 + "article/2.html";
        // The viewer is started directly with a URL, without following a link from a page.
        MyCarLotLoadUrlActivity.startMyCarLotLoadUrlActivity(main, url);
        MyCarLotLoadUrlActivity viewer = Backend.next(MyCarLotLoadUrlActivity.class);
        WebView web = ((PullToRefreshWebView) viewer.findViewById(R.id.pweb_loadurl)).getRefreshableView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String title = titleOf(Backend.page(url));
        // The title is handed over the way the browser would deliver it, and the shares below must
        // carry it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertShares(shareOnEach(viewer, R.id.iv_loadurl_right), title, url);
    }

    /** Opens the share dialog with the button once per platform and taps the platform; answers what each share handed over. */
    static List<ShareSDK.Shared> shareOnEach(Activity screen, int shareButton) {
        // Clearing the recorded shares first means the count and order below cover only this call.
        ShareSDK.getShared().clear();
        for (int button : BUTTONS) {
            screen.findViewById(shareButton).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog's context wraps the screen, so unwrapping it one level must give back the
            // screen itself.
            assertEquals(screen, ((ContextWrapper) dialog.getContext()).getBaseContext());  // shown over this screen
            dialog.findViewById(button).performClick();
            // Picking a platform closes the dialog, so the next loop's click opens a new one.
            assertFalse(dialog.isShowing());
        }
        // Five buttons must give exactly five recorded shares.
        assertEquals(BUTTONS.length, ShareSDK.getShared().size());
        return ShareSDK.getShared();
    }

    /** WeChat, Moments and QQ get title, link and picture; Sina the link as its text; QZone the link as its title link. */
    static void assertShares(List<ShareSDK.Shared> shared, String title, String link) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            ShareSDK.Shared s = shared.get(i);
            assertEquals(PLATFORMS[i], s.platform);
            // For example, at i = 2 (Sina) the title, image and url are null and text holds the
            // link; at i = 4 (QZone) the title and image are set, url is null and titleUrl holds
            // the link.
            boolean sina = PLATFORMS[i].equals(SinaWeibo.NAME), zone = PLATFORMS[i].equals(QZone.NAME);
            assertEquals(sina ? null : title, s.title);
            assertEquals(sina ? null : IMAGE, s.imageUrl);
            assertEquals(sina ? link : null, s.text);
            assertEquals(sina || zone ? null : link, s.url);
            assertEquals(zone ? link : null, s.titleUrl);
        }
    }

    public static String titleOf(String html) {
        // The offset 7 is the length of "<title>". The page must contain both tags, because a
        // missing tag makes indexOf return -1.
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }
}
