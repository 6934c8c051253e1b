/*
 * Glide transformation that centre-crops the source to the requested size and redraws it as a
 * rounded rectangle onto a pooled or new ARGB_8888 bitmap.
 */
package app.ringtone.category;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedCornersTransformation extends BitmapTransformation {

    public float radius = 0f;

    public RoundedCornersTransformation(int radius) {
        // The radius is given in dp and converted to pixels with the system display density, e.g.
        // 8 on a density-3 screen gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the size of centerCrop's result, and the rounded rectangle covers all of it.
        Bitmap avatar = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        Bitmap output = pool.get(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The shader bitmap and the rectangle are the same size, so CLAMP never has to extend edge
        // pixels.
        paint.setShader(new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, avatar.getWidth(), avatar.getHeight());
        // Outside the rounded corners, a freshly created output bitmap stays transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The pixel radius is appended as text, e.g. 24.0, so different pixel radii are cached
        // separately.
        messageDigest.update(("app.ringtone.category.RoundedCornersTransformation" + radius).getBytes(CHARSET));
    }
}
