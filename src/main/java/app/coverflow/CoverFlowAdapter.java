/*
 * Shows each cover in an ImageView for a Gallery-based CoverFlow. getView sizes every view from
 * the width and height set on the adapter, so set both before the list first asks for views.
 * Subclasses supply the pictures through loadBitmap. getItem and getView both call loadBitmap and
 * keep no cache, so each call loads the bitmap again.
 */
package app.coverflow;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Base adapter of a CoverFlow: each cover is an ImageView of the exact size that CoverFlow hands
 * over, since CoverFlow pivots its rotation on the child's layout size.
 */
public abstract class CoverFlowAdapter extends BaseAdapter
{
	/**
	 * Stays 0 until setWidth is called, which would give every cover a zero-width layout.
	 */
	private float width;

	private float height;

	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	protected abstract Bitmap loadBitmap(int i);

	public void setWidth(float width)
	{
		this.width = width;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	/** How each cover is fitted into its ImageView; FIT_XY until set. */
	public void setScaleType(ImageView.ScaleType scaleType)
	{
		this.scaleType = scaleType;
	}

	public Object getItem(int i)
	{
		return loadBitmap(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup parent)
	{
		ImageView imageView = view instanceof ImageView ? (ImageView)view : new ImageView(parent.getContext());
		// Layout params are set again even on a recycled view, so a view from a row of another
		// size takes the current size. The casts drop the fraction: 99.7 becomes 99.
		imageView.setLayoutParams(new Gallery.LayoutParams((int)width, (int)height));
		imageView.setScaleType(scaleType);
		imageView.setImageBitmap(loadBitmap(i));
		return imageView;
	}
}
