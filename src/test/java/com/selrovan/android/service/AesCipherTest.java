/*
 * Checks AesCipher against the platform JCE. A value encrypted under a 16-character key must
 * decrypt with AES/CBC/PKCS5Padding, the same key bytes and a 16-byte zero IV back to the
 * plaintext, and AesCipher.decrypt must also reverse it.
 */
package com.selrovan.android.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** K_Acc_Info keeps the saved login ID with AesCipher: the text must come back, and be real AES. */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {
	private static final String KEY = "0123456789abcdef";

	@Test
	public void encryptsWithAesCbcAndDecryptsBack() throws Exception {
		String sealed = AesCipher.encrypt(KEY, "A123456789");

		Cipher jce = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is a fresh new byte[16], which Java fills with zeros, so the assertion holds only
		// if AesCipher encrypts with that IV and Base64-encodes the result.
		jce.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(new byte[16]));
		assertArrayEquals("A123456789".getBytes("UTF-8"), jce.doFinal(Base64.getDecoder().decode(sealed)));
		assertEquals("A123456789", AesCipher.decrypt(KEY, sealed));
	}
}
