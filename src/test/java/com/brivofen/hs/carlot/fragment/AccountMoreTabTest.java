/*
 * Tests the account tab of the main screen, both logged out and logged in, against the Backend
 * rule's local server. Each entry is clicked and the next started intent is read from the
 * activity's shadow, so every click is paired with exactly one intent. The avatar tests play both
 * sides of the image picker: they build SelectPicPopupWindow from the tab's request, feed it a
 * camera or gallery result, hand its result back to the main screen and then check the server's
 * uploads. The last tests walk from About and Help to the feedback screen and check what the
 * server kept.
 */
package com.brivofen.hs.carlot.fragment;

import static com.brivofen.hs.carlot.Backend.click;
import static com.brivofen.hs.carlot.Backend.text;
import static com.brivofen.hs.carlot.Backend.type;
import static com.brivofen.hs.carlot.Backend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.setting.SettingActivity;
import com.brivofen.hs.carlot.utils.MyShareDialogUtil;

import cn.velbetia.android.imageselecter.SelectPicPopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class AccountMoreTabTest {
    @Rule public Backend backend = new Backend();

    /**
     * Entries that, while logged out, start the login screen instead of their own screen.
     */
    private static final int[] NEED_LOGIN = {R.id.hs_header, R.id.view_collection, R.id.view_news, R.id.tv_order_all,
            R.id.view_order_pending, R.id.view_order_evaluated, R.id.view_order_canceled, R.id.view_order_refunded,
            R.id.view_order_car};

    @Test
    public void loggedOutItShowsTheLoginButtonAndEachEntryNeedingALoginOpensLogin() {
        MainActivity main = Backend.myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_setting_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_setting_username).getVisibility());
        for (int id : NEED_LOGIN) {
            click(main, id);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent that its own click started.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInItShowsTheUserAndOpensEachEntryAndBackLeaves() {
        backend.login("13700137000");
        MainActivity main = Backend.myTab();
        assertEquals(View.GONE, main.findViewById(R.id.ib_setting_login).getVisibility());
        // The logged-in number belongs to the server's user at index 1, whose nickname must be
        // shown.
        assertEquals(backend.server.getUsers().get(1).userNickname, text(main, R.id.tv_setting_username));
        Backend.picture((ImageView) main.findViewById(R.id.hs_header), 64);

        // Paired by index with orderViews: each order entry opens AllOrderActivity with this
        // status in the mStatus extra.
        String[] orders = {"ALL", "NOT_PAY", "PAYMENT_SUCCESS", "FINISH", "REFUNDING"};
        int[] orderViews = {R.id.tv_order_all, R.id.view_order_pending, R.id.view_order_evaluated,
                R.id.view_order_canceled, R.id.view_order_refunded};
        for (int i = 0; i < orders.length; i++) {
            click(main, orderViews[i]);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(AllOrderActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(orders[i], opened.getStringExtra("mStatus"));
        }
        // Paired by index with screens: each remaining entry starts the activity at the same
        // index.
        int[] views = {R.id.view_collection, R.id.view_news, R.id.view_order_car, R.id.view_order_about,
                R.id.view_order_help, R.id.iv_setting};
        Class<?>[] screens = {MyCollectActivity.class, MyMessageActivity.class, MyCarListActivity.class,
                AboutWeActivity.class, HelpActivity.class, SettingActivity.class};
        for (int i = 0; i < views.length; i++) {
            click(main, views[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.view_order_share);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).isShown());
        // The share dialog is closed through the same shared instance that showed it.
        MyShareDialogUtil.getInstences().dismiss();

        // Pressing back on the main screen finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPhotoTakenForTheAvatarIsUploadedShownAndKept() throws Exception {
        backend.login("13700137000");
        MainActivity main = Backend.myTab();
        click(main, R.id.hs_header);
        ShadowActivity.IntentForResult choose = shadowOf(main).getNextStartedActivityForResult();
        // The avatar picker is started for a result with request code 5.
        assertEquals(5, choose.requestCode);
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class, choose.intent).setup().get();

        click(picker, R.id.btn_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        // The camera intent names the output file. The test writes a 40 by 30 JPEG there itself
        // and then reports RESULT_OK, as a camera would.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Backend.back carries the picker's result back to the main screen.
        Backend.back(main, picker);

        Backend.picture((ImageView) main.findViewById(R.id.hs_header), 40);
        String path = backend.server.getUsers().get(1).avatorUrl;
        // The bytes the server received under the user's new avatar path must equal the photo
        // file, and the app's user info must hold that same path.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.server.getUploads().get(path));
        assertEquals(path, MyApplication.userInfo.getAvatorUrl());
    }

    /** A gallery whose pictures have no file path column, as many give. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{"car.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPictureWithNoFilePathIsNotFoundAndNothingIsUploaded() {
        // The provider is registered under the authority used in the content URI of the gallery
        // result below.
        Robolectric.setupContentProvider(Gallery.class, "carlot.test.gallery");
        backend.login("13700137000");
        MainActivity main = Backend.myTab();
        click(main, R.id.hs_header);
        SelectPicPopupWindow picker = Robolectric.buildActivity(SelectPicPopupWindow.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        click(picker, R.id.btn_pick_photo);
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The picked picture's URI points at Gallery, so looking it up finds no file path.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://carlot.test.gallery/1")));
        Backend.back(main, picker);
        // The app reports the picture as not found, and nothing is sent to the server.
        assertEquals(main.getString(R.string.str_phont_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server.getUploads().isEmpty());
    }

    @Test
    public void aboutShowsTheAppAndVersionAndHelpsFeedbackNeedsALogin() {
        // Nobody is logged in here, so feedback opened from Help must start the login screen.
        MainActivity main = Backend.myTab();
        click(main, R.id.view_order_about);
        AboutWeActivity about = Backend.next(AboutWeActivity.class);
        assertEquals("车管家 V1.0.0", text(about, R.id.tv_about_version));
        click(main, R.id.view_order_help);
        HelpActivity help = Backend.next(HelpActivity.class);
        assertEquals("帮助与反馈", text(help, R.id.tv_title));
        click(help, R.id.tv_feedback);
        Backend.next(LoginActivity.class);
    }

    @Test
    public void feedbackIsSentAndKeptAndAnEmptyOneIsRefused() {
        backend.login("13700137000");
        MainActivity main = Backend.myTab();
        click(main, R.id.view_order_help);
        HelpActivity help = Backend.next(HelpActivity.class);
        click(help, R.id.tv_feedback);
        FeedBackActivity feedback = Backend.next(FeedBackActivity.class);
        // Text made only of spaces is refused with a toast, so blank input counts as empty.
        type(feedback, R.id.et_feedback, "   ");
        click(feedback, R.id.tv_feedback);
        assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback, "希望能支持预约洗车");
        click(feedback, R.id.tv_feedback);
        // Sending feedback finishes the screen, and the wait covers the round trip to the server.
        waitUntil(feedback::isFinishing);

        assertEquals(1, backend.server.getFeedbacks().size());
        Data.Feedback kept = backend.server.getFeedbacks().get(0);
        // The feedback is stored for user 1, the logged-in user, with the title 意见反馈, which the
        // user never typed.
        assertEquals(1, kept.userId);
        assertEquals("意见反馈", kept.feedbackTitle);
        assertEquals("希望能支持预约洗车", kept.feedbackContent);
    }
}
