/*
 * Calls RoundedCornersTransformation as Glide would, through transform with a context, a bitmap
 * resource and a target size, and checks that a 400x200 cover comes back at exactly 100x100.
 */
package app.ringtone.category;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** RingListAdapter hands the transformation to Glide, which calls it as a BitmapTransformation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundedCornersTransformationTest {
    @Test
    public void glideGetsTheCoverCroppedToTheTargetSize() {
        // The 2:1 source against a 1:1 target can only give a 100x100 result if the transformation
        // crops as well as rounds.
        Bitmap cover = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);

        // BitmapPoolAdapter pools nothing, so the result never reuses an earlier bitmap.
        Resource<Bitmap> result = new RoundedCornersTransformation(8).transform(RuntimeEnvironment.getApplication(),
                BitmapResource.obtain(cover, new BitmapPoolAdapter()), 100, 100);

        Bitmap rounded = result.get();
        assertEquals(100, rounded.getWidth());
        assertEquals(100, rounded.getHeight());
    }
}
