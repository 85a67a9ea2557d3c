/*
 * Launches the app through AppRun, prints the home screen's shown texts and the labels of the five
 * tab buttons, then draws the decor view into a bitmap and writes it as a PNG. NATIVE graphics
 * mode is what lets draw() paint real pixels. The stub bank is stopped in finally even when a step
 * fails.
 */
package com.selrovan.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.selrovan.android.main.Main;

/**
 * The README's start command (mvn -B test -Dtest=AppStart; left out of the plain test run): starts
 * the stub bank service, launches Splash, follows it into Main, prints what the home screen shows and
 * saves a picture of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void run() throws Exception {
		AppRun run = new AppRun();
		try {
			Main main = run.start();
			View screen = main.getWindow().getDecorView();
			System.out.println("Bank service: " + run.bank.url());
			System.out.println("Home screen: " + AppRun.texts(screen));
			StringBuilder tabs = new StringBuilder();
			for (int id : new int[] { R.id.btnTab5, R.id.btnTab6, R.id.btnTab7, R.id.btnTab8, R.id.btnTab9 }) {
				// trim() drops the padding spaces around each label, so the printed line reads as
				// [label] [label].
				tabs.append('[').append(((Button) main.findViewById(id)).getText().toString().trim()).append("] ");
			}
			System.out.println("Function tabs: " + tabs);

			// Math.max(1, …) covers a screen that has not been laid out, because a width or height
			// of 0 would make createBitmap throw.
			Bitmap picture = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			// A relative path, so the file lands under the working directory's target folder,
			// which has to exist already.
			File file = new File("target/home.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: " + file.getAbsolutePath());
		} finally {
			run.stop();
		}
	}
}
