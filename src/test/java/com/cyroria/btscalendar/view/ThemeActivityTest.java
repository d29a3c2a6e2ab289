/*
 * Checks that ThemeActivity lists the themes and that tapping one updates every placed widget. Two
 * widgets are placed first, so an update sent to all of them can be told from one sent to a single
 * id. The theme's drawable and the calendar grid are then checked on each widget.
 */
package com.cyroria.btscalendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.theme.ThemeAdapter;

import com.cyroria.btscalendar.AppStart;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.Snackbars;
import com.cyroria.btscalendar.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest
{
    @Test
    public void tappingAThemeSetsItOnEveryPlacedWidget() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        int[] ids = {AppStart.placeWidget(app), AppStart.placeWidget(app)};
        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        // recreate() rebuilds the activity as a configuration change would, and get() then returns
        // the new instance, so the list is checked after recreation.
        controller.recreate();
        ThemeActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.bts_rv);
        // The adapter holds 161 themes, and the holder at position 1 must already be laid out, or
        // findViewHolderForAdapterPosition gives null.
        assertEquals(161, list.getAdapter().getItemCount());

        ((ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(1)).photo.performClick();
        assertEquals("Applying Theme", Snackbars.take(activity));
        for (int id : ids)
        {
            View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
            // Tapping position 1 sets rsz_group_1 as the container background on both widgets.
            assertEquals(R.drawable.rsz_group_1, shadowOf(widget.findViewById(R.id.container).getBackground()).getCreatedFromResId());
            // The calendar stays: its header and six weeks.
            assertEquals(7, ((ViewGroup) widget.findViewById(R.id.calendar)).getChildCount());
        }

        activity.findViewById(R.id.back_theme_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back button starts MainActivity, while system back finishes this activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
