/*
 * Used after an action that may show a Snackbar: take() runs pending main-thread work, reads the
 * message, and removes the bar so that a later call sees only a newer one.
 */
package com.cyroria.btscalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads the Snackbar an activity shows, or null when none is, and takes it off the screen. */
public final class Snackbars
{
    public static String take(Activity activity)
    {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text == null)
        {
            return null;
        }
        // The message view sits inside the bar's content layout, so its grandparent is the bar
        // itself.
        View bar = (View) text.getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        return text.getText().toString();
    }
}
