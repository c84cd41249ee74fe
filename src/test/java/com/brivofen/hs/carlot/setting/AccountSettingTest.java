/*
 * Tests the settings screens reached from the My tab: changing the nickname and the cases where it
 * is refused, changing the phone number with an SMS code, showing and clearing the cache size,
 * checking the version, and logging out. Each test logs a user in through the Backend rule and
 * drives the screens with the click and type helpers. It then checks both the server's user
 * records and what the open screens display.
 */
package com.brivofen.hs.carlot.setting;

import static com.brivofen.hs.carlot.Backend.click;
import static com.brivofen.hs.carlot.Backend.text;
import static com.brivofen.hs.carlot.Backend.type;
import static com.brivofen.hs.carlot.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.login.LoginActivity;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.view.ImageAndTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {
    @Rule public Backend backend = new Backend();

    /**
     * Each settings row is an ImageAndTextView, and the tests read the value shown on its right.
     */
    private static String row(SettingActivity settings, int id) {
        return ((ImageAndTextView) settings.findViewById(id)).getRightMessage();
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheMyTabAndInSettings() {
        backend.login("13600136000");
        MainActivity main = Backend.myTab();
        click(main, R.id.iv_setting);
        SettingActivity settings = Backend.next(SettingActivity.class);
        // A new user's default nickname is built from the last four digits of the phone number,
        // which are 6000 here.
        assertEquals("用户6000", row(settings, R.id.setting_nickname));
        click(settings, R.id.setting_nickname);
        ChangNickActivity change = Backend.next(ChangNickActivity.class);
        // The typed name contains a space but the saved name has none, so whitespace is removed
        // before the name is saved.
        type(change, R.id.changnick_et, "老司机 小王");
        click(change, R.id.changenick_btn);
        // Saving is asynchronous, so the test waits for the change screen to close before
        // checking.
        waitUntil(change::isFinishing);

        // User 1 is the only user, created by the login above.
        assertEquals("老司机小王", backend.server.getUsers().get(1).userNickname);
        // The settings screen that is already open and the My tab both show the new name without
        // being reopened.
        assertEquals("老司机小王", row(settings, R.id.setting_nickname));
        assertEquals("老司机小王", text(main, R.id.tv_setting_username));
    }

    @Test
    public void anEmptyOrUnchangedNicknameIsRefused() {
        backend.login("13600136000");
        MainActivity main = Backend.myTab();
        click(main, R.id.tv_setting_username);
        ChangNickActivity change = Backend.next(ChangNickActivity.class);
        // Input made only of spaces counts as empty.
        type(change, R.id.changnick_et, "  ");
        click(change, R.id.changenick_btn);
        assertEquals("请输入您的新昵称", ShadowToast.getTextOfLatestToast());
        // Once its space is removed, this input equals the current nickname, so it is refused as
        // unchanged.
        type(change, R.id.changnick_et, "用户 6000");
        click(change, R.id.changenick_btn);
        assertEquals("您的新昵称不能喝旧昵称一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or changes the server's record.
        assertFalse(change.isFinishing());
        assertEquals("用户6000", backend.server.getUsers().get(1).userNickname);
    }

    @Test
    public void theLoggedInUsersPhoneChangesWithACodeSentToTheNewNumber() {
        // Two logins create users 1 and 2, and the second becomes the logged-in user; user 1's
        // phone must stay as it was.
        backend.login("13500135000");
        backend.login("13600136000");
        ChangPhoneActivity change = Robolectric.buildActivity(ChangPhoneActivity.class).setup().get();
        type(change, R.id.newphone_et, "13611112222");
        click(change, R.id.changphone_btn_getcatch);
        // Waiting until timeCount has started gives the code request time to reach the server
        // before lastSms reads the code.
        waitUntil(() -> shadowOf(change.timeCount).hasStarted());
        // The code is taken from the last SMS sent to the new number, so it must match that number
        // for the change to succeed.
        type(change, R.id.thecatch_et, backend.server.lastSms("13611112222").code);
        click(change, R.id.changphone_btn);
        waitUntil(() -> "手机号更换成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("13611112222", backend.server.getUsers().get(2).userPhone);
        assertEquals("13500135000", backend.server.getUsers().get(1).userPhone);
    }

    @Test
    public void settingsShowAndClearTheCacheCheckTheVersionAndLogOut() throws Exception {
        backend.login("13600136000");
        MainActivity main = Backend.myTab();
        // Writing a 2048-byte file under the cache dir guarantees a size of at least 2K.
        File cached = new File(main.getCacheDir(), "web/page.html");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(main, R.id.iv_setting);
        SettingActivity settings = Backend.next(SettingActivity.class);
        String size = row(settings, R.id.setting_clear);
        // While the cache is small its size is shown in K; the size string is passed as the
        // assertion message so a failure shows it.
        assertTrue(size, size.endsWith("K") && Double.parseDouble(size.replace("K", "")) >= 2);
        assertEquals("1.0.0", row(settings, R.id.setting_version));

        click(settings, R.id.setting_clear);
        // After clearing, the row shows 0 in M, a different unit from the K shown before.
        assertEquals("0M", row(settings, R.id.setting_clear));
        assertFalse(cached.exists());
        click(settings, R.id.setting_version);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.setting_quit);
        // Logging out empties both the stored id and MyApplication.UserId, opens login, and
        // finishes both the settings screen and the main screen.
        assertEquals("", Backend.storedId());
        assertEquals("", MyApplication.UserId);
        Backend.next(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
