/*
 * Encodes bytes as standard Base64 with "=" padding and a CRLF after every 60 output characters.
 * It decodes such text back, skipping any character at or below a space. The String helpers add
 * UTF-8 conversion on both ends.
 */
package com.selrovan.android.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Util {
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps one Base64 character to its 6-bit value. For example 'a' gives 26 and '0' gives 52. '='
	 * counts as 0 so a padded group can still be combined, and any other character throws.
	 */
	static int sixBitValue(char code) {
		int base64_value;

		if (code >= 'A' && code <= 'Z') {
			base64_value = code - 'A';
		} else if (code >= 'a' && code <= 'z') {
			base64_value = 26 + (code - 'a');
		} else if (code >= '0' && code <= '9') {
			base64_value = 26 + 26 + (code - '0');
		} else {
			switch (code) {
			case '+':
				base64_value = 62;
				break;
			case '/':
				base64_value = 63;
				break;
			// the pad char also translates to zero
			case '=':
				base64_value = 0;
				break;
			// invalid will throw an exception
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
		return base64_value;
	}

	public static String encode(byte[] in) {
		return encodeInto(in, 0, in.length, null).toString();
	}

	public static StringBuffer encodeInto(byte[] in, int offset, int length,
			StringBuffer sb) {
		int i = 0;
		char[] alphabet = ALPHABET;

		if (sb == null)
			sb = new StringBuffer(in.length * 3 / 2);

		i = offset;

		int blockNum = 0;

		// Each pass packs three bytes into 24 bits and emits four 6-bit characters. For example
		// "Man" (77, 97, 110) gives "TWFu".
		while (i <= offset + length - 3) {
			int p0 = (((int) in[i + 0] & 0xff) << 16);
			int p1 = (((int) in[i + 1] & 0xff) << 8);
			int p2 = (((int) in[i + 2] & 0xff));

			sb.append(alphabet[(p0 | p1 | p2) >> 18 & 0x3f]);
			sb.append(alphabet[(p0 | p1 | p2) >> 12 & 0x3f]);
			sb.append(alphabet[(p0 | p1 | p2) >> 6 & 0x3f]);
			sb.append(alphabet[(p0 | p1 | p2) & 0x3f]);
			i += 3;

			// line break after every 15 blocks
			if (blockNum++ >= 14) {
				sb.append("\r\n");
				blockNum = 0;
			}
		}

		// two bytes left over indicate 1 byte for padding
		if (i == ((length + offset) - 2)) {
			int p0 = (((int) in[i] & 0xff) << 16);
			int p1 = (((int) in[i + 1] & 0xff) << 8);

			sb.append(alphabet[(p0 | p1) >> 18 & 0x3f]);
			sb.append(alphabet[(p0 | p1) >> 12 & 0x3f]);
			sb.append(alphabet[(p0 | p1) >> 6 & 0x3f]);
			sb.append("=");
		}

		// one byte left over indicates 2 bytes for padding
		else if (i == ((length + offset) - 1)) {
			// A lone byte fills only the top 8 of 24 bits. For example 'M' (0x4D) gives 19 then
			// 16, which is "TQ==".
			int p0 = (((int) in[i] & 0xff) << 16);

			sb.append(alphabet[(p0) >> 18 & 0x3f]);
			sb.append(alphabet[(p0) >> 12 & 0x3f]);
			sb.append("==");
		}

		return sb;
	}

	public static void decodeInto(String base64, OutputStream out)
			throws IOException {
		int codeIndex = 0;
		int decodeLength = base64.length();

		// Reads four characters per group with no bounds check. A group shorter than four
		// characters throws StringIndexOutOfBoundsException.
		while (true) {
			// skip whitespace and line breaks between blocks
			while (codeIndex < decodeLength && base64.charAt(codeIndex) <= ' ')
				codeIndex++;

			if (codeIndex == decodeLength)
				return;

			int sixBits1 = sixBitValue(base64.charAt(codeIndex));
			int sixBits2 = sixBitValue(base64.charAt(codeIndex + 1));
			int sixBits3 = sixBitValue(base64.charAt(codeIndex + 2));
			int sixBits4 = sixBitValue(base64.charAt(codeIndex + 3));

			int outData = sixBits1 << 18;
			outData += sixBits2 << 12;
			outData += sixBits3 << 6;
			outData += sixBits4;

			int outByte = ((outData >> 16) & 0xff);
			out.write(outByte);

			// check for pad char
			if (base64.charAt(codeIndex + 2) == '=')
				break;
			outByte = ((outData >> 8) & 0xff);
			out.write(outByte);

			// check for pad char
			if (base64.charAt(codeIndex + 3) == '=')
				break;
			outByte = (outData & 0xff);
			out.write(outByte);

			codeIndex += 4;
		}
	}

	public static byte[] decode(String base64) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			decodeInto(base64, os);
		} catch (IOException e) {
			// This is impossible
			throw new RuntimeException();
		}
		return os.toByteArray();
	}

	/**
	 * Base64 of the UTF-8 bytes of text.
	 */
	public static String encodeString(String text) {
		try {
			return encode(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The UTF-8 text whose Base64 is base64.
	 */
	public static String decodeString(String base64) {
		try {
			return new String(decode(base64), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
