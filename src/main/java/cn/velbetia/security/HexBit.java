package cn.velbetia.security;

/**
 * <p>
 * 名称: 十六进制位选取
 * </p>
 */
public enum HexBit {
	/**
	 * 占32位
	 */
	HEX32,
	/**
	 * 占16位
	 */
	HEX16
}
