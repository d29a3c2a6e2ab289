/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

/** Sets the picker's lightness (HSV value), from black to the colour at full value. */
public class LightnessSlider extends ColorSlider {
    private final float[] hsv = new float[3];

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int startColor() {
        return Color.BLACK;
    }

    @Override
    protected int endColor() {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void apply(float value) {
        picker.setLightness(value);
    }
}
