/*
 * Checks DesCipher and Base64Util against javax.crypto and java.util.Base64 rather than stored
 * bytes. Each test builds the expected result with a JDK class and compares it, so a change of key
 * use, mode or padding in DesCipher shows up as a mismatch.
 */
package com.selrovan.android.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import com.selrovan.android.service.Base64Util;

/** The PWD and MAC fields of requests, checked against javax.crypto itself. */
public class DesCipherTest {
	/**
	 * 24 bytes, the key length that triple DES takes.
	 */
	private static final byte[] KEY24 = "MB_DES_KEY_0123456789ABC".getBytes();

	@Test
	public void encryptIsTripleDesEcbForALongKeyAndSingleDesForAShortOne() throws Exception {
		Cipher triple = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		triple.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY24, "DESede"));
		// Decrypting DesCipher's output with DESede/ECB/PKCS5Padding must give back the plain
		// text.
		assertEquals("Passw0rd1", new String(triple.doFinal(DesCipher.encrypt(KEY24, "Passw0rd1".getBytes()))));

		Cipher single = Cipher.getInstance("DES/ECB/PKCS5Padding");
		single.init(Cipher.DECRYPT_MODE, new SecretKeySpec("12345678".getBytes(), "DES"));
		// An 8-byte key must select single DES with the same mode and padding.
		assertEquals("Passw0rd1", new String(single.doFinal(DesCipher.encrypt("12345678".getBytes(), "Passw0rd1".getBytes()))));
	}

	@Test
	public void computeMacIsTheLastCbcBlockWithTheSequenceInTheIv() throws Exception {
		byte[] data = "<d n=\"AMT\">100</d>".getBytes();
		byte[] iv = new byte[8];
		byte[] seq = "20261215120000".getBytes();
		// The 14 sequence bytes are XOR-folded into the 8-byte IV, so bytes 8 to 13 fold again
		// onto positions 0 to 5.
		for (int i = 0; i < seq.length; i++) {
			iv[i % 8] ^= seq[i];
		}
		Cipher cbc = Cipher.getInstance("DESede/CBC/NoPadding");
		cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY24, "DESede"), new IvParameterSpec(iv));
		// Zero padding to whole blocks, which NoPadding needs: the 18-byte data becomes 24 bytes,
		// three blocks.
		byte[] all = cbc.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));

		// The MAC must equal the last 8-byte block of the CBC output.
		assertArrayEquals(Arrays.copyOfRange(all, all.length - 8, all.length), DesCipher.computeMac(KEY24, data, seq));
	}

	@Test
	public void base64UtilRoundTripsBytesAndText() {
		byte[] bytes = { 0, -1, 17, 42, -128, 127, 3 };
		// Must match the JDK's standard encoder exactly, alphabet and = padding included.
		assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), Base64Util.encode(bytes));
		assertArrayEquals(bytes, Base64Util.decode(Base64Util.encode(bytes)));
		// Round-trips text with non-ASCII characters as well as bytes.
		assertEquals("王小明 A1", Base64Util.decodeString(Base64Util.encodeString("王小明 A1")));
	}
}
