package app.ringtone.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import o.f.a.m.q.c0.d_2;
import o.f.a.m.s.c.f_2;
import o.o.a.g.e_2;

public class BlurTransformation extends f_2 {

    public d_2 bitmapPool;
    public Context context;
    public int radius;
    public int sampleSize;
    public static Charset charset = Charset.forName("UTF-8");
    public static final byte[] ID_BYTES = "com.example.glidetest.BlurTransformation".
            getBytes(charset);

    public BlurTransformation(Context context, int radius, int sampleSize) {
        // The pool comes from the context given here, and c uses this pool rather than its pool
        // argument.
        bitmapPool = o.f.a.b.b(context).a_4;
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampleSize = sampleSize;
    }

    @Override
    public Bitmap c(@NonNull d_2 pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // Integer division: a 1000x750 bitmap with sampleSize 4 gives 250x187; a sampleSize of 0
        // throws ArithmeticException.
        int scaleWidth = bitmap.getWidth() / sampleSize;
        int scaleHeight = bitmap.getHeight() / sampleSize;
        // 从缓存池中复用Bitmap
        Bitmap bitmapFromPool = bitmapPool.e(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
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
            e_2.q(context, bitmapFromPool, radius);
        } catch (RSRuntimeException e) {
            bitmapFromPool = e_2.r(bitmapFromPool, radius, true);
        }
        return bitmapFromPool;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, so hashCode returns one fixed value to stay consistent.
        return obj instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return -1101041951;
    }
}
