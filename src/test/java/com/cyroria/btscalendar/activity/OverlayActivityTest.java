/*
 * Checks the colour dialog that OverlayActivity opens. A widget is placed before the activity
 * starts, so each test has one to overlay, and the dialog is the latest one shown during setup.
 * find() locates the picker's views in the dialog, touch() taps them, ok() picks a colour and
 * confirms, and overlay() reads the colour now set on the widget's inner container.
 */
package com.cyroria.btscalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyroria.btscalendar.AppStart;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.Snackbars;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.LightnessSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OverlayActivityTest
{
    private int widget;
    private OverlayActivity activity;
    private AlertDialog dialog;

    @Before
    public void open() throws Exception
    {
        widget = AppStart.placeWidget(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(OverlayActivity.class);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private <T extends View> T find(View view, Class<T> type)
    {
        // Searches depth-first in child order, checking the view itself before its children;
        // returns the first match, or null.
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static void touch(View view, float x, float y)
    {
        // A single ACTION_DOWN at view-local coordinates goes straight to onTouchEvent, bypassing
        // dispatch and any touch listener; its times and meta state are 0.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private int overlay()
    {
        Application app = RuntimeEnvironment.getApplication();
        View widgetView = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
        // The overlay is read from the ColorDrawable behind inner_container; any other kind of
        // background would fail the cast.
        return ((ColorDrawable) widgetView.findViewById(R.id.inner_container).getBackground()).getColor();
    }

    /** Sets the picker to color, presses Ok and returns the message shown. */
    private String ok(int color)
    {
        // Passing true also rewrites the hex text, so the dialog reads as it would after a pick by
        // hand.
        find(dialog.getWindow().getDecorView(), ColorPickerView.class).setInitialColor(color, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return Snackbars.take(activity);
    }

    @Test
    public void chosenColourOverlaysEveryPlacedWidget()
    {
        View root = dialog.getWindow().getDecorView();
        assertEquals("Choose color", ((TextView) root.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ColorPickerView wheel = find(root, ColorPickerView.class);
        EditText hex = find(root, EditText.class);
        // Before any pick, the picker and the hex field hold 0x52000000, the same value the
        // widget's overlay has by default.
        assertEquals(0x52000000, wheel.getSelectedColor());
        assertEquals("#52000000", hex.getText().toString());

        // Red at the wheel's right edge, then full lightness; the alpha stays.
        touch(wheel, wheel.getWidth() - 8, wheel.getHeight() / 2f);
        LightnessSlider lightness = find(root, LightnessSlider.class);
        touch(lightness, lightness.getWidth(), 0);
        assertEquals("#52FF0000", hex.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Applying Overlay", Snackbars.take(activity));
        // Ok shows the message and applies the picked colour, alpha included, as the widget's
        // overlay.
        assertEquals(0x52FF0000, overlay());
        // The calendar stays: its header and six weeks.
        View widgetView = shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widget);
        assertEquals(7, ((ViewGroup) widgetView.findViewById(R.id.calendar)).getChildCount());
    }

    @Test
    public void colourKeepsItsAlphaByte()
    {
        // Transparent, and alpha bytes below 0x10, are applied as picked.
        for (int color : new int[] {0x00FF3366, 0x00000ABC, 0x0ABCDEF1})
        {
            // Each colour is set directly and confirmed, and the widget must then hold exactly
            // that value.
            assertEquals("Applying Overlay", ok(color));
            assertEquals(color, overlay());
        }
    }

    @Test
    public void cancelLeavesTheWidgetAndBackOpensMain()
    {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel shows no message and leaves the overlay at its 0x52000000 default; the back
        // button then opens MainActivity.
        assertNull(Snackbars.take(activity));
        assertEquals(0x52000000, overlay());
        activity.findViewById(R.id.back_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
