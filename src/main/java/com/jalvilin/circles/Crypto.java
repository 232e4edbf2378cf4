package com.jalvilin.circles;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request credentials with DES under an 8-character key taken from the app's secret.
 */
public class Crypto {

	public static byte[] encryptText(String text, String key8) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key8.getBytes("UTF-8"), "DES"));

			return cipher.doFinal(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
