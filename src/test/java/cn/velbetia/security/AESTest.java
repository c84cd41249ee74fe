package cn.velbetia.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESTest {
    @Test
    public void decryptGivesBackWhatEncryptWasGiven() throws Exception {
        AES aes = AES.getInstance();
        assertEquals("车牌 京A12345", new String(aes.decrypt(aes.encrypt("车牌 京A12345", "pw-1"), "pw-1"), "utf-8"));
    }
}
