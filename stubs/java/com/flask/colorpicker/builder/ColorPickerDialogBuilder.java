/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.builder;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/**
 * The dialog (a) whose view is b, holding the picker c_4 and the optional views d to g_3 that
 * the caller adds when flags h (lightness), i (alpha), k (hex field) and l (preview) are on.
 */
public class ColorPickerDialogBuilder {
    public AlertDialog.Builder a;
    public LinearLayout b;
    public ColorPickerView c_4;
    public LightnessSlider d;
    public AlphaSlider e;
    public EditText f;
    public LinearLayout g_3;
    public boolean h = true;
    public boolean i = true;
    /** Border around the wheel and the sliders. */
    public boolean j = true;
    public boolean k = true;
    public boolean l = true;
    /** Number of swatches, and of initial colours. */
    public int m = 5;
    public Integer[] p = new Integer[m];

    public ColorPickerDialogBuilder(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(a.getContext());
        b.setOrientation(LinearLayout.VERTICAL);
        c_4 = new ColorPickerView(a.getContext());
        b.addView(c_4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        a.setView(b);
    }

    public static int a(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The colour at the start index, or white when there is none. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? Color.WHITE : color;
    }

    /** The index of the last colour set, or 0 when none is. */
    public int b(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) {
                index = n;
            }
        }
        return index;
    }
}
