package com.lorsarel.ADSync;

/**
 * XXTEA block cipher for the encrypted sync channels; the served org.xxtea library does the work.
 */
public class XXTEA {

	public static byte[] encrypt(byte[] data, byte[] key) {
		return org.xxtea.XXTEA.encrypt(data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return org.xxtea.XXTEA.decrypt(data, key);
	}
}
