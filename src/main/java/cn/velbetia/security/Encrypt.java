/*
 * Digest algorithms that Security maps to MessageDigest names.
 */
package cn.velbetia.security;

/**
 * 加密算法
 */
public enum Encrypt {

	MD5, SHA1, SHA256, SHA384, SHA512
}
