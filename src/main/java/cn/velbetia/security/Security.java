/*
 * Computes message digests of strings, byte arrays or buffers with an algorithm chosen from
 * Encrypt. Each overload turns its input into bytes or a buffer, maps the enum to a MessageDigest
 * name through switchEncrypt, and returns the raw digest bytes.
 */
package cn.velbetia.security;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具类
 * 
 */

public class Security {

	/**
	 * 加密
	 * 
	 * @param str
	 *            加密字符串
	 * @param encrypt
	 *            加密算法
	 * @return 返回字节数组
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] encrypt(String str, Encrypt encrypt)
			throws NoSuchAlgorithmException {
		// Uses the platform default charset, so the same text can digest differently where that
		// default differs.
		byte[] bt = str.getBytes();
		return encrypt(bt, encrypt);
	}

	/**
	 * 加密
	 * 
	 * @param bt
	 *            加密内容
	 * @param encrypt
	 *            加密算法
	 * @return 返回字节数组
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] encrypt(byte[] bt, Encrypt encrypt)
			throws NoSuchAlgorithmException {
		String EncName = switchEncrypt(encrypt);
		// Throws NoSuchAlgorithmException when no provider offers the mapped name.
		MessageDigest md = MessageDigest.getInstance(EncName);
		md.update(bt);
		return md.digest();
	}

	/**
	 * 加密
	 * 
	 * @param bf
	 *            加密内容
	 * @param encrypt
	 *            加密算法
	 * @return 返回字节数组
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] encrypt(ByteBuffer bf, Encrypt encrypt)
			throws NoSuchAlgorithmException {
		String EncName = switchEncrypt(encrypt);
		MessageDigest md = MessageDigest.getInstance(EncName);
		// Consumes the buffer from its position to its limit, leaving the position at the limit
		// afterward.
		md.update(bf);
		return md.digest();
	}

	/**
	 * Converts enum constants to JCA names, for example SHA256 becomes SHA-256, while MD5 keeps
	 * its own name.
	 */
	private static String switchEncrypt(Encrypt encrypt) {

		String EncName = null;

		switch (encrypt) {
		case MD5:
			EncName = encrypt.name();
			break;
		case SHA1:
			EncName = "SHA-1";
			break;
		case SHA256:
			EncName = "SHA-256";
			break;
		case SHA384:
			EncName = "SHA-384";
			break;
		case SHA512:
			EncName = "SHA-512";
			break;
		default:
			// Any constant without its own case falls back to its bare name, as MD5 does.
			EncName = encrypt.name();
			break;

		}
		return EncName;

	}
}
