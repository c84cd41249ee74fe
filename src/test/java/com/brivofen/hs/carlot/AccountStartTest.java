/*
 * Covers what a start does with a stored user id. A known id is loaded on a cold start and shown
 * on the "my" tab. An id the server rejects sends the user to the login screen, and the start
 * after that gets through. A higher version code on the rule's server makes the main screen show
 * an update dialog. Each test runs against a fresh Backend rule, so its server, statics and
 * preferences begin empty.
 */
package com.brivofen.hs.carlot;

import static com.brivofen.hs.carlot.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void theNextStartLoadsTheStoredUser() {
        int id = backend.login("13900139000");
        Context ctx = RuntimeEnvironment.getApplication();
        // With guilde_state set to "1" the splash skips the guide and starts MainActivity, which
        // Backend.next then requires.
        ctx.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        MyApplication.UserId = "";  // a new process: only the stored id is left

        Robolectric.buildActivity(WelComeActivity.class).setup();
        // next waits for the splash's start and opens it; ready then waits until the logged-in
        // user's info has arrived.
        MainActivity main = Backend.ready(Backend.next(MainActivity.class));
        Backend.tab(main, 3);

        Data.User user = backend.server.getUsers().get(id);
        assertEquals(user.userNickname, text(main, R.id.tv_setting_username));
        // Waits for the header picture to load with a bitmap width of 64.
        Backend.picture((ImageView) main.findViewById(R.id.hs_header), 64);
    }

    @Test
    public void aStoredIdTheServerDoesNotKnowLeadsToLogin() {
        // 999 is kept both in prefs and in MyApplication.UserId, as a past login would leave it,
        // but the server has no such user.
        Backend.store(999);
        MainActivity main = Backend.startMain();
        assertTrue(main.isFinishing());
        Backend.next(LoginActivity.class);

        MyApplication.UserId = Backend.storedId();  // the next start, as the splash loads it
        // The first start finished for the rejected id, so this one passes only if the id now
        // loaded from prefs is no longer that one.
        assertFalse(Backend.startMain().isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnceTheMainScreenIsUp() {
        // The server's own version gives no dialog, so the dialog below comes only from the raised
        // versionCode.
        assertNull(Backend.startMain().manager.mDialog);
        backend.server.getVersion().versionCode = 2;
        backend.server.getVersion().versionName = "1.1.0";
        AlertDialog offer = Backend.startMain().manager.mDialog;
        assertTrue(offer.isShowing());
        assertEquals("发现新版本1.1.0", shadowOf(offer).getTitle().toString());
    }
}
