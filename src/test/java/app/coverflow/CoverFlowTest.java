/*
 * Inflates the news zone layout and checks that the cover flow took its image size, gap and
 * reflection ratio from the layout. It then checks that setting a plain bitmap adapter wraps it in
 * ReflectionAdapter, so every cover is served together with its reflection.
 */
package app.coverflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selrovan.android.R;

import vc.android.widget.coverflow.vcCoverFlow;

/** The news zone's CoverFlow reads its attributes through CoverFlowStyleable's pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class CoverFlowTest {

	@Test
	public void readsItsLayoutAttributesAndServesReflectedCovers() {
		Context context = RuntimeEnvironment.getApplication();
		// Layout sizes are in dp, so the expected pixel values scale by the display density.
		float dp = context.getResources().getDisplayMetrics().density;
		View page = LayoutInflater.from(context).inflate(R.layout.news_zone, null);
		vcCoverFlow coverFlow = (vcCoverFlow) page.findViewById(R.id.coverflow);

		assertEquals(240 * dp, coverFlow.getImageWidth(), 0.01);
		assertEquals(160 * dp, coverFlow.getImageHeight(), 0.01);
		assertEquals(4 * dp, coverFlow.getReflectionGap(), 0.01);
		assertEquals(0.25f, coverFlow.getImageReflectionRatio(), 0.0001);

		ArrayList<Bitmap> covers = new ArrayList<>();
		covers.add(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
		coverFlow.setAdapter(new BitmapListAdapter(covers));
		assertTrue(coverFlow.getAdapter() instanceof ReflectionAdapter);
		ImageView cover = (ImageView) coverFlow.getAdapter().getView(0, null, coverFlow);
		// The view is the image height plus the 0.25 reflection: at density 1, 160 × 1.25 gives
		// 200 px.
		assertEquals((int) (160 * dp * 1.25f), cover.getLayoutParams().height);
		// The bitmap stacks the 80 px source, the gap in px and 20 px of reflection (0.25 × 80),
		// giving 104 at density 1.
		assertEquals(80 + (int) (4 * dp) + 20, ((Bitmap) coverFlow.getAdapter().getItem(0)).getHeight());
	}
}
