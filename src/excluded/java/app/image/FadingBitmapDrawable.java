/*
 * Draws a bitmap that fades in over 200 ms on top of the drawable it replaces, and can mark its
 * top-left corner with a small triangle tinted by the image's source. setImageWithFade takes the
 * view's current drawable as the placeholder and installs the new drawable in its place. Each draw
 * call works out the fade fraction from uptime. Once the fraction reaches 1, draw drops the
 * placeholder and stops animating. Until then, bounds, alpha and color filter changes are passed
 * on to the placeholder as well.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

public final class FadingBitmapDrawable extends BitmapDrawable {
    /**
     * Shared by every instance; draw sets its color before each path it paints.
     */
    public static final Paint cornerPaint = new Paint();
    public int alpha = 255;
    public boolean animating;
    public final float density;
    public final AdUnitListener loadedFrom;
    public Drawable placeholder;
    public final boolean showCorners;
    public long startTime;

    public FadingBitmapDrawable(Context context, Bitmap bitmap, Drawable placeholder, AdUnitListener loadedFrom, boolean fromCache, boolean showCorners) {
        super(context.getResources(), bitmap);
        this.showCorners = showCorners;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        // Images from memory or cache skip the fade: the placeholder stays null and animating
        // stays false, so draw paints the bitmap directly.
        boolean shouldFade = (loadedFrom == AdUnitListener.MEMORY || fromCache) ? false : true;
        if (shouldFade) {
            this.placeholder = placeholder;
            this.animating = true;
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * An animatable placeholder is stopped before it is handed over, so it no longer runs while it
     * sits under the fading bitmap.
     */
    public static void setImageWithFade(ImageView imageView, Context context, Bitmap bitmap, AdUnitListener loadedFrom, boolean fromCache, boolean showCorners) {
        Drawable placeholder = imageView.getDrawable();
        if (placeholder instanceof Animatable) {
            ((Animatable) placeholder).stop();
        }
        imageView.setImageDrawable(new FadingBitmapDrawable(context, bitmap, placeholder, loadedFrom, fromCache, showCorners));
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.animating) {
            // Elapsed share of the 200 ms fade; for example, 50 ms after start gives 0.25, so with
            // alpha 255 the bitmap is drawn at 63 over the placeholder.
            float clamp = (SystemClock.uptimeMillis() - this.startTime) / 200.0f;
            boolean isDone = clamp >= 1.0f;
            if (!isDone) {
                if (this.placeholder != null) {
                    this.placeholder.draw(canvas);
                }
                super.setAlpha((int) (this.alpha * clamp));
                super.draw(canvas);
                // Puts back the stored alpha so the scaled value applies only to this frame.
                super.setAlpha(this.alpha);
            } else {
                // At 200 ms or later the placeholder is released, and later frames take the plain
                // path.
                this.animating = false;
                this.placeholder = null;
                super.draw(canvas);
            }
        } else {
            super.draw(canvas);
        }
        // A white triangle with 16 dp legs is drawn first, then a 15 dp triangle in the source's
        // color on top of it, which leaves a thin white edge; leg lengths are cut to whole pixels,
        // so at density 2.0 they are 32 and 30.
        if (this.showCorners) {
            Paint paint = cornerPaint;
            paint.setColor(-1);
            float density = this.density;
            Path path = new Path();
            path.moveTo(0.0f, 0.0f);
            float length = (int) (16.0f * density);
            path.lineTo(0.0f + length, 0.0f);
            path.lineTo(0.0f, 0.0f + length);
            canvas.drawPath(path, paint);
            paint.setColor(this.loadedFrom.color);
            Path path2 = new Path();
            path2.moveTo(0.0f, 0.0f);
            float length2 = (int) (15.0f * density);
            path2.lineTo(0.0f + length2, 0.0f);
            path2.lineTo(0.0f, 0.0f + length2);
            canvas.drawPath(path2, paint);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        if (this.placeholder != null) {
            this.placeholder.setBounds(rect);
        }
        super.onBoundsChange(rect);
    }

    @Override
    public final void setAlpha(int alpha) {
        // Remembered so draw can restore it after scaling it for the fade.
        this.alpha = alpha;
        if (this.placeholder != null) {
            this.placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        if (this.placeholder != null) {
            this.placeholder.setColorFilter(colorFilter);
        }
        super.setColorFilter(colorFilter);
    }
}
