/*
 * Draws the drawable registered for the current integer status, centred in the view, with an
 * optional gray caption below it. setStatus sets the disabled flag exactly when status is 0, and
 * setDisabled maps back to status 0 or 1, so the two stay in step. onDraw looks up the drawable
 * for the current status and lays it out as a square icon, or at a fixed size set in dp and stored
 * in pixels. Only setStatus and setDisabled request a redraw, so other setters show at the next
 * draw.
 */
package com.zalbenor.a3d.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DrawableStatusButton extends View {

    private int iconSize = 0;
    /**
     * Keys are boxed status values, so setStatusDrawable's int and the Integer status match by
     * value. A status with no entry, or a null entry, draws nothing.
     */
    private Map<Integer, Drawable> drawablesByStatus = new HashMap<Integer, Drawable>();
    // status 0 means disabled, 1 is the normal state
    private Integer status = 1;
    private String text = null;
    private Paint textPaint = null;
    private boolean disabled = false;

    public DrawableStatusButton(Context context) {
        this(context, null);
    }

    public DrawableStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inverse of dpToPx, used to report iconSize back in dp.
     */
    protected double pxToDp(int px) {
        return px * 1.0 * 160 / super.getContext().getResources().getDisplayMetrics().densityDpi;
    }

    protected int dpToPx(double dp) {
        // Truncates after scaling, so at 240 dpi, 10.5 dp becomes 15 px.
        return (int)(((super.getContext().getResources().getDisplayMetrics().densityDpi) * dp) / 160);
    }

    /**
     * Replaces any drawable already stored for that status. It takes effect at the next draw.
     */
    public void setStatusDrawable(int status, Drawable drawable) {
        this.drawablesByStatus.put(status, drawable);
    }

    protected void drawStatusDrawable(Canvas canvas) {
        int textSize = dpToPx(12);
        int textHeight = dpToPx(20);
        Drawable drawable = null;
        if (this.drawablesByStatus.containsKey(this.status)) {
            drawable = this.drawablesByStatus.get(this.status);
        }
        if (drawable != null) {
            int width = super.getWidth();
            int height = super.getHeight();
            // With a caption, the icon area loses a 20 dp strip at the bottom.
            if (this.text != null) {
                height -= textHeight;
            }
            // A positive iconSize centres a square of that many pixels: width 200, height 100 and
            // iconSize 40 give bounds 80,30,120,70.
            if (this.iconSize > 0) {
                drawable.setBounds((width - this.iconSize) / 2, (height - this.iconSize) / 2,
                        (width + this.iconSize) / 2, (height + this.iconSize) / 2);
            } else if (width > height) {
                drawable.setBounds((width - height) / 2, 0, (width + height) / 2, height);
            } else {
                drawable.setBounds(0, 0, width, height);
            }
            drawable.draw(canvas);
            if (this.text != null) {
                // Built on first use and kept, so the text size is fixed at that first draw.
                if (this.textPaint == null) {
                    this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    this.textPaint.setColor(Color.GRAY);
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    this.textPaint.setTextSize(textSize);
                }
                canvas.drawText(this.text, (width / 2) - (this.textPaint.measureText(this.text) / 2), height + textSize, this.textPaint);
            }
        }
    }

    /**
     * Returns the disabled flag, which is true exactly when status is 0.
     */
    public boolean isBusy() {
        return this.disabled;
    }

    /**
     * iconSize is held in truncated pixels, so the dp read back can be lower than what was set.
     * At 240 dpi, 10.5 dp stores 15 px and reads back as 10.0.
     */
    public double getIconSize() {
        return this.pxToDp(this.iconSize);
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getText() {
        return this.text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawStatusDrawable(canvas);
    }

    public void setIconSize(double size) {
        // Stores truncated pixels, so the result depends on the screen density at the time of the
        // call.
        this.iconSize = this.dpToPx(size);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            // Goes through setStatus so status, flag and redraw stay consistent.
            this.setStatus(0);
        } else {
            this.setStatus(1);
        }
    }

    /**
     * Status must not be null, because it is unboxed for the check. Any non-zero value, not only
     * 1, clears the disabled flag.
     */
    public void setStatus(Integer status) {
        this.status = status;
        if (this.status.intValue() == 0) {
            this.disabled = true;
        } else {
            this.disabled = false;
        }
        this.invalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

}
