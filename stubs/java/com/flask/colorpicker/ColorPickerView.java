/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * A hue/saturation wheel: a tap picks the colour under it, the lightness and alpha sliders set the
 * rest, and the hex field and the colour follow each other.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { CIRCLE }

    /** The initial colours; the one at index colorSelection follows the picked colour. */
    public Integer[] initialColors;
    public int colorSelection;
    /** The preview row: one swatch an initial colour, each ImageView tagged with its index. */
    public LinearLayout colorPreview;

    private ColorWheelRenderer renderer;
    private int density;
    private boolean showBorder;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private EditText colorEdit;
    private boolean updating;
    private final float[] hsv = new float[3];
    private int alpha = 0xFF;
    private int selected = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    /** "#AARRGGBB" with alpha, "#RRGGBB" without. */
    public static String hexString(int color, boolean showAlpha) {
        return showAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** Kept for the dotted wheels of the library; the stand-in's circle is a smooth gradient. */
    public void setDensity(int density) {
        this.density = density;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                try {
                    setInitialColor(Color.parseColor(s.toString()), false);
                } catch (RuntimeException e) {
                    // Text still being typed leaves the colour as it is.
                }
            }
        });
    }

    /** Sets the colour; the hex field is rewritten only when updateText is true. */
    public void setInitialColor(int color, boolean updateText) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        selected = color;
        changed(updateText);
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        picked();
    }

    public void setAlphaValue(float value) {
        alpha = Math.round(value * 0xFF);
        picked();
    }

    public int getSelectedColor() {
        return selected;
    }

    /** Makes the initial colour at index the one being edited, as a tap on its swatch does. */
    public void selectSwatch(int index) {
        colorSelection = index;
        for (int n = 0; colorPreview != null && n < colorPreview.getChildCount(); n++) {
            colorPreview.getChildAt(n).setBackgroundColor(n == index ? Color.WHITE : Color.TRANSPARENT);
        }
        setInitialColor(initialColors[index] == null ? Color.WHITE : initialColors[index], true);
    }

    private void picked() {
        selected = Color.HSVToColor(alpha, hsv);
        changed(true);
    }

    private void changed(boolean updateText) {
        int color = selected;
        if (initialColors != null && colorSelection < initialColors.length) {
            initialColors[colorSelection] = color;
        }
        updating = true;
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        if (colorEdit != null && updateText) {
            colorEdit.setText(hexString(color, alphaSlider != null));
        }
        updating = false;
        View swatch = colorPreview == null ? null : colorPreview.findViewWithTag(colorSelection);
        if (swatch instanceof ImageView) {
            ((ImageView) swatch).setImageDrawable(new ColorDrawable(color));
        }
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - 8;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(180 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (renderer != null) {
            renderer.draw(canvas, cx, cy, r);
        }
        paint.setColor(Color.GRAY);
        if (showBorder) {
            canvas.drawCircle(cx, cy, r, paint);
        }
        double angle = Math.toRadians(hsv[0]);
        float d = hsv[1] * r;
        paint.setColor(Color.BLACK);
        canvas.drawCircle(cx + (float) Math.cos(angle) * d, cy + (float) Math.sin(angle) * d, 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Hue is the angle clockwise from the right, saturation the distance from the centre, and
        // the wheel is drawn at full lightness.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        hsv[2] = 1f;
        picked();
        return true;
    }
}
