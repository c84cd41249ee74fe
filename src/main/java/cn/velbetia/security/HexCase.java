/*
 * Letter case choice, lower or upper, for hexadecimal text.
 */
package cn.velbetia.security;

public enum HexCase {

	/**
	 * 小写
	 */
	LOWER,
	/**
	 * 大写
	 */
	UPPER
}
