/*
 * Checks that the picture-and-text details screen loads the server's HTML page for a service's
 * category, both from a wash service row and from an order's details. page() asserts the loaded
 * URL, fires the page-finished callback so the progress dialog closes, and then fetches the body
 * for content checks. fromDetails opens an unpaid order for a service id, waits for its details
 * and taps the details link. The backend rule supplies the server and the login.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Orders;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.poi.activity.PoiWashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageMessageDetailsActivityTest {
    @Rule public Backend backend = new Backend();

    /** The page the screen loads, as the server serves it; loading it closes the progress dialog. */
    private String page(ImageMessageDetailsActivity screen, String file) throws Exception {
        WebView web = ((PullToRefreshWebView) screen.findViewById(R.id.webview)).getRefreshableView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the server base plus "app/html/" plus the category's file, and the file
        // follows the service id: 203 gives beauty.html and 304 gives upkeep.html.
        assertEquals(backend.server.baseUrl() + "app/html/" + file, url);
        // Robolectric never actually loads the page, so the client's onPageFinished is called by
        // hand; the dialog check below relies on it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(!screen.dialog.isShowing());
        return Backend.page(url);
    }

    private ImageMessageDetailsActivity fromDetails(int srvId) {
        MyOrderDetailsActivity details = Backend.open(Orders.detailsOf(Orders.order(backend.server, srvId, "NOT_PAY")));
        // The tap waits for settle so that it happens on a details screen that has finished
        // loading.
        Backend.settle(details);
        details.findViewById(R.id.tv_imagemessage_details).performClick();
        return Backend.next(ImageMessageDetailsActivity.class);
    }

    @Test
    public void showsTheServerPageOfTheServicesCategory() throws Exception {
        backend.login("13912345678");
        PoiWashActivity wash = Orders.washServices(1);
        ListView rows = (ListView) wash.findViewById(R.id.wash_service_lv);
        // Tapping the first service row of wash list 1 opens the details screen that loads
        // washing.html.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ImageMessageDetailsActivity washing = Backend.next(ImageMessageDetailsActivity.class);
        // Backend.texts joins the screen's texts, each preceded by " | ", so the title comes
        // first.
        assertTrue(Backend.texts(washing).startsWith(" | 图文详情"));
        assertTrue(page(washing, "washing.html").contains("<h1>洗车</h1>"));
        assertTrue(page(fromDetails(203), "beauty.html").contains("<h1>汽车美容</h1><p>打蜡、镀膜"));
        assertTrue(page(fromDetails(304), "upkeep.html").contains("<h1>汽车保养</h1>"));
    }
}
