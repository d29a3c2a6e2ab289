/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

/** A bar from startColor to endColor whose handle, set by touch, gives the picker a value 0 to 1. */
public abstract class ColorSlider extends View {
    protected ColorPickerView picker;
    protected int color = Color.WHITE;
    protected float value = 1f;
    private boolean showBorder;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context) {
        super(context);
    }

    public void setColorPicker(ColorPickerView picker) {
        this.picker = picker;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    protected abstract float valueOf(int color);

    protected abstract int startColor();

    protected abstract int endColor();

    /** Hands a value set by touch to the picker. */
    protected abstract void apply(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = getHeight() / 2f;
        float h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(pad, 0, getWidth() - pad, 0, startColor(), endColor(), Shader.TileMode.CLAMP));
        canvas.drawRect(pad, h / 4, getWidth() - pad, h * 3 / 4, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (showBorder) {
            canvas.drawRect(pad, h / 4, getWidth() - pad, h * 3 / 4, paint);
        }
        float x = pad + value * (getWidth() - 2 * pad);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, h / 2, h / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pad = getHeight() / 2f;
        value = Math.max(0f, Math.min(1f, (event.getX() - pad) / (getWidth() - 2 * pad)));
        invalidate();
        if (picker != null) {
            apply(value);
        }
        return true;
    }
}
