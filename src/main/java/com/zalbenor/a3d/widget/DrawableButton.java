/*
 * Draws one of two drawables, picked by the selected flag, centred in the view, with an optional
 * gray caption below it. onDraw chooses the drawable and passes it to drawContent, which lays it
 * out from the view size and a reserved caption strip. setSelected repaints at once, while setText
 * and setDrawables only store values for the next draw.
 */
package com.zalbenor.a3d.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DrawableButton extends View {

    private Drawable normalDrawable = null;
    private Drawable selectedDrawable = null;
    private int iconSize = 0;
    private String text = null;
    private Paint textPaint = null;
    private boolean selected = false;

    public DrawableButton(Context context) {
        this(context, null);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates, so at 320 dpi, 12 dp gives 24
     * px.
     */
    protected int dpToPx(double dp) {
        return (int)(((super.getContext().getResources().getDisplayMetrics().densityDpi) * dp) / 160);
    }

    protected void drawContent(Canvas canvas, Drawable drawable) {
        int textSize = dpToPx(12);
        int textHeight = dpToPx(20);
        // A null drawable draws nothing at all, caption included.
        if (drawable != null) {
            int width = super.getWidth();
            int height = super.getHeight();
            // A caption takes a 20 dp strip at the bottom, and the icon is laid out in the height
            // that remains.
            if (this.text != null) {
                height -= textHeight;
            }
            if (this.iconSize > 0) {
                drawable.setBounds((width - this.iconSize) / 2, (height - this.iconSize) / 2,
                        (width + this.iconSize) / 2, (height +this.iconSize) / 2);
            } else if (width > height) {
                drawable.setBounds((width - height) / 2, 0, (width + height) / 2, height);
            } else {
                drawable.setBounds(0, 0, width, height);
            }
            drawable.draw(canvas);
            if (this.text != null) {
                // The paint is built once and kept, so its 12 dp text size comes from the first
                // draw that has a caption.
                if (this.textPaint == null) {
                    this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    this.textPaint.setColor(Color.GRAY);
                    this.textPaint.setStyle(Paint.Style.STROKE);
                    this.textPaint.setTextSize(textSize);
                }
                // Centres the caption using half its measured width, and puts the baseline at
                // height plus textSize, inside the reserved strip.
                canvas.drawText(this.text, (width / 2) - (this.textPaint.measureText(this.text) / 2),
                        height + textSize, this.textPaint);
            }
        }
    }

    public String getText() {
        return this.text;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.selected) {
            this.drawContent(canvas, this.selectedDrawable);
        } else {
            this.drawContent(canvas, this.normalDrawable);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.invalidate();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDrawables(Drawable normalDrawable, Drawable selectedDrawable) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
    }

}
