/*
 * Stand-in for the colour-picker library (package com.flask.colorpicker), which no registry here
 * serves. Written from what OverlayActivity calls; only those members and what the picker needs.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
