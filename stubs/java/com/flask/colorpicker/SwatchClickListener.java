/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker;

import android.view.View;

/** Selects the initial colour whose index is the tapped swatch's tag. */
public class SwatchClickListener implements View.OnClickListener {
    private final ColorPickerView picker;

    public SwatchClickListener(ColorPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.selectSwatch((Integer) v.getTag());
    }
}
