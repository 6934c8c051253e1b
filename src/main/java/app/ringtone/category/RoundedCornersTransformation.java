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

import o.f.a.m.q.c0.d_2;
import o.f.a.m.s.c.f_2;
import o.f.a.m.s.c.z_2;

public class RoundedCornersTransformation extends f_2 {

    public static float radius = 0f;

    public RoundedCornersTransformation(int radius) {
        // Converts dp to px: a radius of 8 on a density of 3.0 gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    public Bitmap c(@NonNull d_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output takes the size of z_2.b's result, and the rounded rectangle covers all of it.
        Bitmap avatar = z_2.b(pool, toTransform, outWidth, outHeight);

        Bitmap output = pool.e(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, avatar.getWidth(), avatar.getHeight());
        // The corner radius is in pixels, already scaled by density.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return output;
    }

    @Override
    public void a(MessageDigest messageDigest) {
    }
}
