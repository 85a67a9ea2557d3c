/*
 * Decorates the covers of another CoverFlowAdapter: each bitmap from the source gets its bottom
 * strip flipped, faded and drawn below it. Only the bitmaps change; the count comes from the
 * source. The ImageView size and scale type come from this wrapper's own setters, not the
 * source's, so call setWidth and setHeight on the wrapper, sized for the taller result.
 */
package app.coverflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Wraps another CoverFlowAdapter and serves each of its covers with a fading mirror image below it,
 * reflectionGap pixels apart, reflectionRatio of the cover's height tall.
 */
public class ReflectionAdapter extends CoverFlowAdapter
{
	private final CoverFlowAdapter source;

	private float reflectionGap;

	private float reflectionRatio;

	public ReflectionAdapter(CoverFlowAdapter source)
	{
		this.source = source;
	}

	public void setReflectionGap(float reflectionGap)
	{
		this.reflectionGap = reflectionGap;
	}

	public void setReflectionRatio(float reflectionRatio)
	{
		this.reflectionRatio = reflectionRatio;
	}

	public int getCount()
	{
		return source.getCount();
	}

	@Override
	protected Bitmap loadBitmap(int i)
	{
		Bitmap original = source.loadBitmap(i);
		int width = original.getWidth();
		int height = original.getHeight();
		// The floor of 1 keeps the strip height positive, since createBitmap rejects a height of
		// 0. Example: height 200, ratio 0.5 gives 100. A ratio above 1 makes the strip start above
		// the cover, which createBitmap also rejects.
		int reflectionHeight = Math.max(1, (int)(height * reflectionRatio));
		int gap = (int)reflectionGap;

		Matrix flip = new Matrix();
		// A vertical flip turns the strip upside down, so the cover's bottom edge becomes the top
		// row of the reflection.
		flip.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width, reflectionHeight, flip, false);

		// Example: height 200, gap 4, reflection 100 gives a 304-pixel-tall bitmap. The gap rows
		// are never drawn and stay transparent.
		Bitmap result = Bitmap.createBitmap(width, height + gap + reflectionHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height + gap, null);

		Paint fade = new Paint();
		fade.setShader(new LinearGradient(0, height + gap, 0, result.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the reflection pixels only as far as the gradient's alpha, so the mirror
		// fades from the gradient's start color at the gap to its end color at the bottom.
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height + gap, width, result.getHeight(), fade);
		return result;
	}
}
