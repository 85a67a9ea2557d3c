/*
 * Provides two DES operations for request fields. encrypt uses ECB with PKCS5 padding; computeMac
 * runs CBC over zero-padded data and keeps only the last block. Both pick DES or DESede through
 * algorithm and build the key through secretKey, from the same key length. Both turn any
 * GeneralSecurityException, such as one for a key shorter than 8 bytes, into an
 * IllegalArgumentException.
 */
package com.selrovan.android.library;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES for the PWD and MAC fields of requests. A key of 8 to 15 bytes is single DES (its first 8
 * bytes), 16 to 23 bytes is two-key triple DES (K1 K2 K1), 24 bytes or more is three-key triple DES
 * (its first 24 bytes).
 */
public class DesCipher {

	/**
	 * Encrypts data in ECB mode with PKCS5 padding.
	 */
	public static byte[] encrypt(byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm(key) + "/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * CBC-MAC of data: data zero-padded to whole 8-byte blocks, encrypted in CBC mode, and the last
	 * block returned (8 bytes). The IV binds the MAC to seq (the request's TXSEQ): byte i of seq is
	 * XORed into IV byte i % 8, so an empty seq gives a zero IV.
	 */
	public static byte[] computeMac(byte[] key, byte[] data, byte[] seq) {
		byte[] iv = new byte[8];
		for (int i = 0; i < seq.length; i++)
			iv[i % 8] ^= seq[i];

		// Rounds up to whole 8-byte blocks and leaves the tail zero: 13 bytes give (13+7)/8*8 =
		// 16, and 16 bytes stay 16.
		byte[] padded = new byte[(data.length + 7) / 8 * 8];
		System.arraycopy(data, 0, padded, 0, data.length);
		// Empty data still gets one zero block, because CBC doFinal on no input returns no block,
		// and out.length - 8 would then be negative.
		if (padded.length == 0)
			padded = new byte[8];

		try {
			Cipher cipher = Cipher.getInstance(algorithm(key) + "/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
			byte[] out = cipher.doFinal(padded);
			byte[] mac = new byte[8];
			// Through the chaining, the last cipher block depends on every earlier block and on
			// the IV, so it alone serves as the MAC.
			System.arraycopy(out, out.length - 8, mac, 0, 8);
			return mac;
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String algorithm(byte[] key) {
		// Uses the same 16-byte threshold as secretKey, so the cipher name always matches the kind
		// of key spec built for it.
		return key.length >= 16 ? "DESede" : "DES";
	}

	private static SecretKey secretKey(byte[] key) throws GeneralSecurityException {
		if (key.length >= 16) {
			byte[] k = new byte[24];
			System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
			// For a 16 to 23 byte key, only bytes 0-15 are used, and K1 is copied into bytes
			// 16-23, so a 16-byte key A|B becomes A|B|A; a key of 24 or more bytes fills all 24
			// from its own first bytes.
			if (key.length < 24)
				System.arraycopy(key, 0, k, 16, 8);
			return SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(k));
		}
		// DESKeySpec takes the first 8 bytes of the key, and throws InvalidKeyException for fewer
		// than 8.
		return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
	}
}
