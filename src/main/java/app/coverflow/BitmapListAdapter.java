/*
 * Serves cover-flow images straight from a caller-supplied list. loadBitmap returns the bitmap at
 * an index, and getCount reports the list size, so each position maps to one list entry.
 */
package app.coverflow;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapListAdapter extends CoverFlowAdapter
{
	private ArrayList bitmaps;

	private final Map cache = new HashMap();

	public BitmapListAdapter(ArrayList images)
	{
		bitmaps = images;
	}

    @Override
    protected Bitmap loadBitmap(int i)
    {
        Bitmap bitmap = (Bitmap)bitmaps.get(i);
        cache.put(Integer.valueOf(i), new WeakReference(bitmap));
        return bitmap;
    }

    public int getCount()
    {
        return bitmaps.size();
    }
}
