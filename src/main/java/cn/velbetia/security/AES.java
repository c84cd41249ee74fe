/*
 * Encrypts strings with a password using a block cipher in GCM mode, and decrypts the byte arrays
 * this produces. Both directions derive the same key. A key generator runs only to learn the key
 * length for keySize, then that many leading bytes of the password's SHA-512 digest become the
 * key. Encrypt returns the cipher's IV followed by the ciphertext and tag, and decrypt reads the
 * IV back from the first 12 bytes. Callers either share one lazily built default instance or get a
 * separately configured one.
 */
package cn.velbetia.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称算法加密解密（默认AES-128，GCM模式，每次加密随机12字节IV，置于密文之前）
 * 
 */

public class AES {

	/**
	 * Shared default instance, created on first call to getInstance().
	 */
	private static AES instance;
	/**
	 * Key length in bits: with 128 the key is the first 16 of SHA-512's 64 bytes, and with 256 it
	 * is the first 32.
	 */
	private int keySize = 128;
	/**
	 * Also prefixes the transformation, so it must name a cipher usable as type/GCM/NoPadding.
	 */
	private String keyType = "AES";
	private String encoding = "utf-8";

	/**
	 * Checks the field once before taking the lock; makeInstance repeats the check under
	 * synchronization.
	 */
	public static AES getInstance() {
		if (instance != null) {
			return instance;
		} else {
			makeInstance();
			return instance;
		}
	}

	/**
	 * Returns a new object on every call, so these settings never change the shared default.
	 */
	public static AES getInstance(int keySize, String keyType) {
		// 另建实例，共享的默认实例保持默认设置
		AES aes = new AES();
		aes.keySize = keySize;
		aes.keyType = keyType;
		return aes;
	}

	/**
	 * Synchronized null check, so concurrent first calls build only one shared instance.
	 */
	private static synchronized void makeInstance() {
		if (instance == null) {
			instance = new AES();
		}
	}

	private AES() {
	}

	/**
	 * 加密
	 * 
	 * @param content
	 *            加密的字符串
	 * @param password
	 *            加密密码
	 * @return 加密后的字节数组
	 * @throws UnsupportedEncodingException
	 */
	public byte[] encrypt(String content, String password)
			throws UnsupportedEncodingException {
		byte[] encryptResult = null;
		try {
			// 创建秘钥生成器
			KeyGenerator kgen = KeyGenerator.getInstance(keyType);

			// 利用用户密码作为随机数种子初始化
			kgen.init(keySize, new SecureRandom(password.getBytes()));

			// 根据用户密码，生成一个密钥
			SecretKey secretKey = kgen.generateKey();

			// 密钥取密码的 SHA-512 摘要（长度同生成的密钥），同一密码总得到同一密钥
			byte[] enCodeFormat = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-512").digest(password.getBytes()), secretKey.getEncoded().length);

			// 转换为对应算法的密钥
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, keyType);

			// 创建密码器
			Cipher cipher = Cipher.getInstance(keyType + "/GCM/NoPadding");

			// Only the plaintext uses this encoding; the password bytes use the platform default
			// charset.
			byte[] byteContent = content.getBytes(encoding);

			// 初始化（IV由密码器随机生成）
			cipher.init(Cipher.ENCRYPT_MODE, key);

			// 加密，结果为 IV + 密文
			byte[] iv = cipher.getIV();
			byte[] sealed = cipher.doFinal(byteContent);
			// IV goes first so decrypt can take it from the front without any separate field.
			encryptResult = java.util.Arrays.copyOf(iv, iv.length + sealed.length);
			System.arraycopy(sealed, 0, encryptResult, iv.length, sealed.length);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		// Null when a caught exception occurred; its stack trace is printed and it is not
		// rethrown.
		return encryptResult;
	}

	/**
	 * 解密
	 * 
	 * @param content
	 *            待解密的字节数组
	 * @param password
	 *            解密密钥
	 * @return 解密后的字节数组
	 * @throws UnsupportedEncodingException
	 */
	public byte[] decrypt(byte[] content, String password)
			throws UnsupportedEncodingException {
		// Stays null for a wrong password or altered data too, because a failed GCM tag check is a
		// BadPaddingException and is caught below.
		byte[] decryptResult = null;
		try {
			// 创建秘钥生成器
			KeyGenerator kgen = KeyGenerator.getInstance(keyType);

			// 利用用户密码作为随机数种子初始化
			kgen.init(keySize, new SecureRandom(password.getBytes()));

			// 根据用户密码，生成一个密钥
			SecretKey secretKey = kgen.generateKey();

			// 密钥取密码的 SHA-512 摘要（长度同生成的密钥），同一密码总得到同一密钥
			byte[] enCodeFormat = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-512").digest(password.getBytes()), secretKey.getEncoded().length);

			// 转换为对应算法的密钥
			SecretKeySpec key = new SecretKeySpec(enCodeFormat, keyType);

			// 创建密码器
			Cipher cipher = Cipher.getInstance(keyType + "/GCM/NoPadding");

			// 初始化，IV取密文前12字节
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, content, 0, 12));

			// 解密
			decryptResult = cipher.doFinal(content, 12, content.length - 12);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		// Input shorter than 12 bytes makes GCMParameterSpec throw IllegalArgumentException, which
		// is not caught here.
		return decryptResult;
	}
}
