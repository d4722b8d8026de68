/*
 * A Drawable that stretches a vector image to its own bounds and centres a text label on top.
 * Intrinsic size and opacity come only from the vector. Alpha and colour filter go to both the
 * vector and the label paint, so image and text fade and tint together.
 */
package app.calendar.ui;

import app.calendar.BaseCalendarActivity;
import app.ui.FontLoader;
import app.util.UiUtils;

import com.altavio.androidcalendar.R;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorLabelDrawable extends Drawable {

    public final VectorDrawable drawable;

    public final String label;

    public final Paint paint;

    public VectorLabelDrawable(BaseCalendarActivity context, VectorDrawable vectorDrawable, String label) {
        this.drawable = vectorDrawable;
        this.label = label;
        // The text size of 20 is in pixels.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The label colour is read once from the context's text colour and is not refreshed later.
        paint.setColor(UiUtils.getTextColor(context));
        paint.setTextSize(20.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontLoader.getFont(context, R.font.calendar_label));
        this.paint = paint;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        VectorDrawable vectorDrawable = this.drawable;
        // The bounds are copied onto the vector on every draw, so it follows any later bounds
        // change.
        vectorDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        vectorDrawable.draw(canvas);
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        Paint paint = this.paint;
        // center the label vertically on the bounds
        canvas.drawText(this.label, centerX, centerY - ((paint.descent() + paint.ascent()) / 2), paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // The label's pixels are not taken into account, only the vector's.
        return this.drawable.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
        // Both must change together, or the label would stay opaque while the image fades.
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
        this.paint.setColorFilter(colorFilter);
    }
}
