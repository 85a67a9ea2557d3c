// Stand-in for the ZXing scanner app's camera activity, which no registry serves. There is no
// camera here: the picture the "camera" sees is the bitmap in CaptureActivity.frame. It is decoded
// with com.google.zxing:core, and the text goes back to the caller as the extra "URL" (a web
// address) or "VCARD" (a business card); a picture without a QR code cancels.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {
	public static Bitmap frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = decode(frame);
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putExtra(text.startsWith("BEGIN:VCARD") ? "VCARD" : "URL", text);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	static String decode(Bitmap picture) {
		if (picture == null) {
			return null;
		}
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// Only QR codes are read, where the ZXing scanner also reads other barcode formats.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
