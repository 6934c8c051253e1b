/*
 * Glide transformation that blurs cheaply. It first draws the source, shrunk by sampleSize, into a
 * pooled or new ARGB_8888 bitmap. It then blurs that small copy with RenderScript, falling back to
 * a software blur if RenderScript throws, and returns it at the reduced size. The disk cache key,
 * equals and hashCode all rest on radius and sampleSize, so instances with the same pair share
 * cached results.
 */
package app.ringtone.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurTransformation extends BitmapTransformation {

    public BitmapPool bitmapPool;
    public Context context;
    public int radius;
    public int sampleSize;
    public static Charset charset = Charset.forName("UTF-8");
    public static final byte[] ID_BYTES = "com.example.glidetest.BlurTransformation".
            getBytes(charset);

    public BlurTransformation(Context context, int radius, int sampleSize) {
        // The pool comes from the context given here, and transform uses this pool rather than its pool
        // argument.
        bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        // Only the application context is stored, so this object holds no Activity.
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampleSize = sampleSize;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // Integer division: a 1080x1920 source with sampleSize 4 gives 270x480. A sampleSize of 0
        // throws ArithmeticException, and one larger than a side makes that side 0, which
        // createBitmap rejects.
        int scaleWidth = bitmap.getWidth() / sampleSize;
        int scaleHeight = bitmap.getHeight() / sampleSize;
        // 从缓存池中复用Bitmap
        Bitmap bitmapFromPool = bitmapPool.get(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        if (bitmapFromPool == null) {
            bitmapFromPool = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapFromPool);
        // 缩小图片
        canvas.scale(1f / sampleSize, 1f / sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        try {
            RSBlur.blur(context, bitmapFromPool, radius);
        } catch (RSRuntimeException e) {
            bitmapFromPool = FastBlur.blur(bitmapFromPool, radius, true);
        }
        return bitmapFromPool;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // After the fixed ID bytes, the key gets radius and sampleSize as text, e.g. "25,4".
        messageDigest.update((radius + "," + sampleSize).getBytes(charset));
    }

    @Override
    public boolean equals(Object obj) {
        // Instances with the same radius and sample size are equal, and hashCode mixes both in.
        return obj instanceof BlurTransformation && ((BlurTransformation) obj).radius == radius
                && ((BlurTransformation) obj).sampleSize == sampleSize;
    }

    @Override
    public int hashCode() {
        // With radius 25 and sampleSize 4, this adds 25040 to the base constant.
        return -1101041951 + radius * 1000 + sampleSize * 10;
    }
}
