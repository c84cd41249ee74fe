/*
 * Checks the merchant comment screen: paging, how each comment row is shown, retrying a failed
 * page, and the empty state. The merchant's comment list on the server is edited first so that it
 * spans two pages, then edited again to test reloading.
 */
package com.brivofen.hs.carlot.poi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.Home;
import com.brivofen.hs.carlot.R;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class PoiCommentActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void allCommentsOfTheMerchantPagedWithTheirReplies() {
        // Location is cleared; the test shows the comment screen still loads without it.
        Backend.place(null, null, null);
        List<Data.Comment> comments = backend.server.getMerchants().get(0).comments;
        // Adds nine references to the same comment to the three already there, giving 12 comments.
        // The first page shows ten, plus the list's extra row: 11.
        for (int i = 0; i < 9; i++) comments.add(comments.get(1));
        // The original comment at index 2 gets its own date, so it appears at adapter position 3
        // (one extra row, then index 2).
        comments.get(2).commCreateTime = "2017-08-20";
        // Merchant id 1 is the merchant at index 0 of the server's list, whose comments were
        // edited above.
        PoiCommentActivity screen = Home.launch(PoiCommentActivity.class, c -> PoiCommentActivity.startPoiCommentActivity(c, 1));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.commentList);
        ListView lv = list.getRefreshableView();
        Backend.settle(screen);
        assertEquals(11, lv.getAdapter().getCount());
        // Position 1 is the first comment; its view carries the name, date, text and the
        // merchant's reply, a 5-star bar and a visible image.
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals(" | 小王 | 2017-08-12 | 洗得很干净，师傅很细心，轮毂也刷了。 | 商家回复:感谢您的支持，欢迎再次光临！", Backend.texts(first));
        assertEquals(5, ((XLHRatingBar) first.findViewById(R.id.commentratingbar)).getCountSelected());
        assertTrue(first.findViewById(R.id.commentItemImg).getVisibility() == View.VISIBLE);
        assertTrue(Backend.texts(lv.getAdapter().getView(3, null, lv)).contains(" | 2017-08-20 | "));

        // The failed end pull is retried by the next one, which brings the last two comments: 13
        // rows.
        backend.failedPullFromEnd(list);
        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals(13, lv.getAdapter().getCount());
        list.pullFromEnd();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());

        // After the comments are cleared, a pull from the start replaces the list, so only the
        // extra row remains and the empty text shows.
        comments.clear();
        list.pullFromStart();
        Backend.waitUntil(() -> !list.isRefreshing());
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(screen.getString(R.string.str_comment_empty), ((TextView) screen.findViewById(R.id.empty_imageview_iv)).getText().toString());
    }
}
