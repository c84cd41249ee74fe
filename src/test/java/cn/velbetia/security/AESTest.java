/*
 * Checks AES.getInstance() by round trips: encrypting a string under a password and decrypting it
 * with the same password must give back its UTF-8 bytes, two encryptions of the same text must
 * differ, and building an instance with other settings must not change what the default instance
 * can decrypt.
 */
package cn.velbetia.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AESTest {
    @Test
    public void decryptGivesBackWhatEncryptWasGiven() throws Exception {
        AES aes = AES.getInstance();
        assertEquals("车牌 京A12345", new String(aes.decrypt(aes.encrypt("车牌 京A12345", "pw-1"), "pw-1"), "utf-8"));
    }

    @Test
    public void theSameTextEncryptedTwiceGivesTwoCiphertexts() throws Exception {
        AES aes = AES.getInstance();
        assertFalse(Arrays.equals(aes.encrypt("京A12345京A12345", "pw-1"), aes.encrypt("京A12345京A12345", "pw-1")));
    }

    @Test
    public void anInstanceWithOtherSettingsLeavesTheDefaultOneAsItWas() throws Exception {
        byte[] sealed = AES.getInstance().encrypt("京A12345", "pw-1");
        // Only built and used here; the next line shows the default instance still opens what it
        // sealed before this call.
        AES.getInstance(256, "AES").encrypt("京B54321", "pw-1");
        assertEquals("京A12345", new String(AES.getInstance().decrypt(sealed, "pw-1"), "utf-8"));
    }
}
