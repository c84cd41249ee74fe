/*
 * Opens the messages screen from the "my" tab and checks its title. It also checks that the web
 * view loaded the messages page URL and that the progress dialog stays up until the page finishes.
 * The page is then fetched from the server, and every seeded message's title and summary must
 * appear in it HTML-escaped.
 */
package com.brivofen.hs.carlot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void showsThePushedMessagesPageTheServerServes() throws Exception {
        backend.login("13800000041");
        MainActivity main = Backend.myTab();
        main.findViewById(R.id.view_news).performClick();
        MyMessageActivity screen = Backend.next(MyMessageActivity.class);
        assertEquals(screen.getString(R.string.string_news), Backend.text(screen, R.id.tv_title));
        WebView web = (WebView) screen.findViewById(R.id.wv_mymessage);
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected URL is built from the Http constants the app itself uses.
        assertEquals(Http.URL_H5 + Http.Html_Message, url);
        assertTrue(screen.dialog.isShowing());
        // Robolectric does not load pages, so the finish callback is fired by hand before the
        // screen settles.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);  // the page has loaded
        Backend.settle(screen);

        String page = Backend.page(url);
        List<Data.Article> messages = backend.seed("messages");
        // An empty seed would make the loop below assert nothing.
        assertTrue(!messages.isEmpty());
        for (Data.Article message : messages) {
            assertTrue(page.contains("<h3>" + esc(message.title) + "</h3>"));
            assertTrue(page.contains(esc(message.summary)));
        }
    }

    static String esc(String s) {
        // & is replaced first so the entities added after it are not escaped again; for example
        // "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
