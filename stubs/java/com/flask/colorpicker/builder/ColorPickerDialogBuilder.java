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
 * The dialog whose view is pickerContainer, holding the picker and the optional sliders, hex field
 * and preview row that the caller adds when their flags are on.
 */
public class ColorPickerDialogBuilder {
    public AlertDialog.Builder builder;
    public LinearLayout pickerContainer;
    public ColorPickerView colorPickerView;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public boolean isLightnessSliderEnabled = true;
    public boolean isAlphaSliderEnabled = true;
    /** Border around the wheel and the sliders. */
    public boolean isBorderEnabled = true;
    public boolean isColorEditEnabled = true;
    public boolean isPreviewEnabled = true;
    /** Number of swatches, and of initial colours. */
    public int pickerCount = 5;
    public Integer[] initialColors = new Integer[pickerCount];

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(builder.getContext());
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(builder.getContext());
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(pickerContainer);
    }

    public static int getDimensionAsPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The colour at the start index, or white when there is none. */
    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? Color.WHITE : color;
    }

    /** The index of the last colour set, or 0 when none is. */
    public int getStartOffset(Integer[] colors) {
        int index = 0;
        for (int n = 0; n < colors.length; n++) {
            if (colors[n] != null) {
                index = n;
            }
        }
        return index;
    }
}
