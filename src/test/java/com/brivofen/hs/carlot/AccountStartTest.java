package com.brivofen.hs.carlot;

import static com.brivofen.hs.carlot.Account.text;
import static com.brivofen.hs.carlot.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class AccountStartTest {
    @Rule public Account app = new Account();

    @Test
    public void theNextStartLoadsTheStoredUser() {
        int id = app.signUp("13900139000");
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("guilde", Context.MODE_PRIVATE).edit().putString("guilde_state", "1").commit();
        Account.stored(id);
        MyApplication.UserId = "";  // a new process: only the stored id is left

        WelComeActivity splash = app.start(WelComeActivity.class, null);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Account.ready(app.start(MainActivity.class, next[0]));
        Account.tab(main, 3);

        Data.User user = app.server.getUsers().get(id);
        assertEquals(user.userNickname, text(main, R.id.tv_setting_username));
        Account.picture((ImageView) main.findViewById(R.id.hs_header), 64);
    }

    @Test
    public void aStoredIdTheServerDoesNotKnowLeadsToLogin() {
        Account.stored(999);
        MainActivity main = app.startMain();
        assertTrue(main.isFinishing());
        app.next(main, LoginActivity.class);

        MyApplication.UserId = Account.storedId();  // the next start, as the splash loads it
        assertFalse(app.startMain().isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnceTheMainScreenIsUp() {
        assertNull(app.startMain().manager.mDialog);
        app.server.getVersion().versionCode = 2;
        app.server.getVersion().versionName = "1.1.0";
        AlertDialog offer = app.startMain().manager.mDialog;
        assertTrue(offer.isShowing());
        assertEquals("发现新版本1.1.0", shadowOf(offer).getTitle().toString());
    }
}
