/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;

/** Sets the picker's alpha, from transparent to opaque. */
public class AlphaSlider extends ColorSlider {
    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int startColor() {
        return color & 0xFFFFFF;
    }

    @Override
    protected int endColor() {
        return color | 0xFF000000;
    }

    @Override
    protected void apply(float value) {
        picker.setAlphaValue(value);
    }
}
