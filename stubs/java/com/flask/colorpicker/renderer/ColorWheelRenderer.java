/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.flask.colorpicker.ColorPickerView;

/** Draws the hue/saturation circle: hue around it, white at the centre. */
public class ColorWheelRenderer {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static ColorWheelRenderer forType(ColorPickerView.WHEEL_TYPE type) {
        // The type is ignored, so every wheel gets this circle, while the library gives FLOWER and
        // CIRCLE wheels different renderers.
        return new ColorWheelRenderer();
    }

    public void draw(Canvas canvas, float cx, float cy, float radius) {
        paint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
