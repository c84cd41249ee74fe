/*
 * Covers phone-and-code login on LoginActivity against the test server. The screen sends a code
 * request, starts its countdown timer timeCount, and logs in with the code the server stored. The
 * first test follows the path from the My tab's button, through the stored user id, to the My
 * tab's refreshed header. The second checks the phone checks and code rules: no code for a bad
 * number, and no login with a wrong or superseded code. Timer ticks are driven through
 * Robolectric's shadow of timeCount instead of real time.
 */
package com.brivofen.hs.carlot.login;

import static com.brivofen.hs.carlot.Backend.click;
import static com.brivofen.hs.carlot.Backend.text;
import static com.brivofen.hs.carlot.Backend.type;
import static com.brivofen.hs.carlot.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void logInFromTheMyTabsLoginButton() {
        MainActivity main = Backend.myTab();
        click(main, R.id.ib_setting_login);
        LoginActivity login = Backend.next(LoginActivity.class);

        type(login, R.id.et_login_phone, "13800138000");
        click(login, R.id.tv_btn_getcatch);
        // The code request is asynchronous and the timer starts only after it, so the test waits
        // before driving the timer.
        waitUntil(() -> shadowOf(login.timeCount).hasStarted());
        // A tick with 59000 ms left makes the button read "59s" and keeps it disabled until the
        // countdown ends.
        shadowOf(login.timeCount).invokeTick(59000);
        assertEquals("59s", text(login, R.id.tv_btn_getcatch));
        assertFalse(login.findViewById(R.id.tv_btn_getcatch).isEnabled());
        // The code is taken from the server's record of the last SMS to that number, so the test
        // never needs to know how codes are made.
        type(login, R.id.et_login_password, backend.server.lastSms("13800138000").code);
        click(login, R.id.tv_btn_login);
        waitUntil(login::isFinishing);

        Data.User user = backend.server.getUsers().values().iterator().next();
        assertEquals("13800138000", user.userPhone);
        // The logged-in user's id must be the value the app stored for later launches.
        assertEquals(String.valueOf(user.userId), Backend.storedId());
        MainActivity loggedIn = Backend.ready(Backend.next(MainActivity.class));
        // Tab index 3 is the My tab, where the login button is now gone and the nickname is shown.
        Backend.tab(loggedIn, 3);
        assertEquals(View.GONE, loggedIn.findViewById(R.id.ib_setting_login).getVisibility());
        assertEquals(user.userNickname, text(loggedIn, R.id.tv_setting_username));
    }

    @Test
    public void onlyAMobileNumberGetsACodeAndOnlyTheLatestCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ten digits keep the code button disabled; eleven digits enable it, but a number starting
        // with 12 is refused with a toast and no SMS.
        type(login, R.id.et_login_phone, "1380013800");
        assertFalse(login.findViewById(R.id.tv_btn_getcatch).isEnabled());
        type(login, R.id.et_login_phone, "12800138000");
        click(login, R.id.tv_btn_getcatch);
        assertEquals("您输入的电话号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(backend.server.lastSms("12800138000"));

        type(login, R.id.et_login_phone, "13800138000");
        click(login, R.id.tv_btn_getcatch);
        waitUntil(() -> shadowOf(login.timeCount).hasStarted());
        String old = backend.server.lastSms("13800138000").code;
        // Picks a code certain to differ from the real one, so the login below must fail and the
        // screen stays open.
        type(login, R.id.et_login_password, old.equals("123456") ? "654321" : "123456");
        click(login, R.id.tv_btn_login);
        Backend.settle(login);
        assertFalse(login.isFinishing());

        // Ending the countdown re-enables the button so a second code can be requested.
        shadowOf(login.timeCount).invokeFinish();
        assertTrue(login.findViewById(R.id.tv_btn_getcatch).isEnabled());
        // Clears earlier toasts so the wait below sees only the new send confirmation.
        ShadowToast.reset();
        click(login, R.id.tv_btn_getcatch);
        waitUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The first code is no longer valid once a newer code was sent, so no user is created and
        // no id is stored.
        type(login, R.id.et_login_password, old);
        click(login, R.id.tv_btn_login);
        Backend.settle(login);

        assertFalse(login.isFinishing());
        assertTrue(backend.server.getUsers().isEmpty());
        assertEquals("", Backend.storedId());
        assertEquals("", MyApplication.UserId);
    }
}
