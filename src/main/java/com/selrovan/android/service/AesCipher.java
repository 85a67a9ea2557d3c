/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding from the "BC" provider,
 * carrying the ciphertext as Base64 text. The key is the UTF-8 bytes of the key string, so it must
 * come to 16, 24 or 32 bytes or init throws InvalidKeyException. Both directions build the same
 * 16-byte IV, which lets decrypt invert encrypt. The Base64 text from encrypt breaks its lines
 * every 60 characters, and the decoder skips those breaks.
 */
package com.selrovan.android.service;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	static public String encrypt(String key, String Data)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher c = getCipher();
		SecretKeySpec k = buildKey(key);
		c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(new byte[16]));
		byte[] encrypted = c.doFinal(Data.getBytes("UTF8"));
		return Base64Util.encode(encrypted);
	}

	private static Cipher getCipher() throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException {
		return Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
	}

	private static SecretKeySpec buildKey(String key)
			throws UnsupportedEncodingException {
		return new SecretKeySpec(key.getBytes("UTF8"), "AES");
	}

	public static String decrypt(String key, String encryptedString)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher c = getCipher();
		SecretKeySpec k = buildKey(key);
		byte[] encrypted = Base64Util.decode(encryptedString);
		c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(new byte[16]));
		byte[] result = c.doFinal(encrypted);
		return new String(result, "UTF8");
	}
}
