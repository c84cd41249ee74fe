/*
 * Tests how UpdateManager acts on a VersionInfo. In these tests, code 2 counts as newer and code 1
 * counts as the current version. A newer version opens a dialog, and accepting it starts a view
 * intent for the download URL. The current version, or missing info, shows no dialog, and gives a
 * toast only when the check was asked for by the user, as checkUpdate(true) does.
 */
package com.brivofen.hs.carlot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.hs.data.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * A plain Activity serves as the host that the manager shows its dialog and toast on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the version code varies between tests; the name, description and URL stay fixed.
     */
    private static VersionInfo version(int code) {
        VersionInfo info = new VersionInfo();
        info.setVersionCode(code);
        info.setVersionName("2.0.0");
        info.setVersionDesc("新功能");
        info.setDownloadUrl("http://127.0.0.1/download/carlot.apk");
        return info;
    }

    @Test
    public void aNewerVersionIsOfferedAndAcceptingOpensItsDownload() {
        UpdateManager manager = new UpdateManager(activity, version(2));
        // Even with false, the automatic check, a newer version still opens the dialog.
        manager.checkUpdate(false);
        assertEquals("发现新版本2.0.0", shadowOf(manager.mDialog).getTitle().toString());
        manager.mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tasks posted by the button click run on the main looper first, so the started intent is
        // read only after they have run.
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/download/carlot.apk", download.getDataString());
    }

    @Test
    public void theSameOrAMissingVersionIsSaidOnlyWhenTheUserAsked() {
        UpdateManager same = new UpdateManager(activity, version(1));
        same.checkUpdate(false);
        // An automatic check on the current version shows neither a dialog nor a toast.
        assertNull(same.mDialog);
        assertNull(ShadowToast.getLatestToast());
        same.checkUpdate(true);
        assertNull(same.mDialog);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        UpdateManager missing = new UpdateManager(activity, null);
        missing.checkUpdate(true);
        assertNull(missing.mDialog);
        // Two toasts were shown, one for the current version and one for the missing info, so
        // missing info is answered like the current version.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
