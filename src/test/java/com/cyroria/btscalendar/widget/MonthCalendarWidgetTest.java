/*
 * Checks the month grid that the widget provider draws into its host views. assertGrid rebuilds
 * the expected grid with java.util.Calendar from a Sunday and compares every cell's number, corner
 * label, text colour and today marker. The tests cover placement, the smaller layouts chosen by
 * size thresholds, redraws, and the taps that open other screens.
 */
package com.cyroria.btscalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroria.btscalendar.AppStart;
import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.activity.OverlayActivity;
import com.cyroria.btscalendar.view.ThemeActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthCalendarWidgetTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    private View widget(int id)
    {
        return shadowOf(manager).getViewFor(id);
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void resize(int id, int width, int height)
    {
        // Width and height go in as dp without conversion, so the thresholds read from resources
        // can be hit exactly.
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        manager.updateAppWidgetOptions(id, options);
    }

    /** Checks the header and each week row against the calendar, starting on the Sunday of first. */
    private void assertGrid(View view, Calendar first, int rows)
    {
        Calendar today = Calendar.getInstance();
        ViewGroup calendar = view.findViewById(R.id.calendar);
        assertEquals(rows + 1, calendar.getChildCount());
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        for (int col = 0; col < 7; col++)
        {
            // getShortWeekdays() is indexed by Calendar's day constants, with SUNDAY as 1 and
            // index 0 empty, so column 0 must read as Sunday.
            assertEquals(DateFormatSymbols.getInstance().getShortWeekdays()[col + 1], ((TextView) header.getChildAt(col)).getText());
        }
        Calendar day = (Calendar) first.clone();
        // DAY_OF_WEEK is 1 for Sunday, so adding 1 minus it steps back to that week's Sunday: a
        // Wednesday (4) moves back 3 days, and a Sunday stays.
        day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 1; row <= rows; row++)
        {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int col = 0; col < 7; col++, day.add(Calendar.DATE, 1))
            {
                View cell = week.getChildAt(col);
                // Only the month and day-of-year fields are compared with today's.
                boolean thisMonth = day.get(Calendar.MONTH) == today.get(Calendar.MONTH);
                boolean isToday = day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
                assertEquals(Integer.toString(day.get(Calendar.DAY_OF_MONTH)), text(cell, android.R.id.text1));
                // Only the 1st of a month carries the short month name in its corner label; all
                // other cells leave it empty.
                assertEquals(day.get(Calendar.DAY_OF_MONTH) == 1 ? DateFormat.format("MMM", day).toString() : "",
                        text(cell, R.id.month_label));
                assertEquals(app.getColor(thisMonth ? R.color.cell_text : R.color.cell_text_other_month),
                        ((TextView) cell.findViewById(android.R.id.text1)).getCurrentTextColor());
                assertEquals(isToday ? app.getColor(R.color.today_background) : 0,
                        cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0);
            }
        }
    }

    @Test
    public void placedWidgetShowsThisMonth() throws Exception
    {
        View view = widget(AppStart.placeWidget(app));
        Calendar first = Calendar.getInstance();
        assertEquals(DateFormat.format("MMMM yyyy", first).toString(), text(view, R.id.month_label));
        // The header label is checked before the date moves to the 1st, the day from which the
        // six-row grid is laid out.
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertGrid(view, first, 6);
        assertEquals(View.VISIBLE, view.findViewById(R.id.month_bar).getVisibility());
    }

    @Test
    public void resizingSetsLabelAndRowsByTheThresholds()
    {
        // Created without placeWidget, so no size options exist until resize() sends them.
        int id = shadowOf(manager).createWidget(MonthCalendarWidget.class, R.layout.widget);
        int narrow = app.getResources().getInteger(R.integer.max_width_short_month_label_dp);
        int mini = app.getResources().getInteger(R.integer.max_height_mini_view_dp);
        int oneRow = app.getResources().getInteger(R.integer.max_height_mini_view_1_row_dp);
        Calendar today = Calendar.getInstance();

        // A width equal to the narrow threshold still gives the short MMM yy label, and one dp
        // more gives the full one.
        resize(id, narrow, mini + 1);
        assertEquals(DateFormat.format("MMM yy", today).toString(), text(widget(id), R.id.month_label));
        resize(id, narrow + 1, mini);
        assertEquals(DateFormat.format("MMMM yyyy", today).toString(), text(widget(id), R.id.month_label));
        // At the mini height the grid shrinks to two rows that start from today's week, not from
        // the 1st.
        assertGrid(widget(id), today, 2);
        assertEquals(View.VISIBLE, widget(id).findViewById(R.id.month_bar).getVisibility());
        resize(id, narrow + 1, oneRow);
        // At the one-row height only today's week remains, and the month bar is hidden.
        assertGrid(widget(id), today, 1);
        assertEquals(View.GONE, widget(id).findViewById(R.id.month_bar).getVisibility());
    }

    @Test
    public void refreshAndTimeChangesRedrawEveryWidget() throws Exception
    {
        int[] ids = {AppStart.placeWidget(app), AppStart.placeWidget(app)};
        String label = text(widget(ids[0]), R.id.month_label);
        // Three passes: a null action means a tap on the first widget's refresh button, and the
        // other two are time and time zone broadcasts.
        for (String action : new String[] {null, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED})
        {
            // The labels are overwritten in the host views first, so the check below passes only
            // if the widgets were redrawn.
            for (int id : ids)
            {
                ((TextView) widget(id).findViewById(R.id.month_label)).setText("stale");
            }
            if (action == null)
            {
                widget(ids[0]).findViewById(R.id.refresh_btn).performClick();
            }
            else
            {
                app.sendBroadcast(new Intent(action));
            }
            // Runs the posted broadcasts and updates before the labels are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : ids)
            {
                // The action serves as the failure message, null for the refresh pass; a tap on
                // one widget must redraw both.
                assertEquals(action, label, text(widget(id), R.id.month_label));
            }
        }
    }

    @Test
    public void tapsOpenOverlayAndThemeScreens() throws Exception
    {
        View view = widget(AppStart.placeWidget(app));
        view.findViewById(R.id.overlay_btn).performClick();
        // Widget taps start activities through the application, so the started intent is read from
        // the application's shadow.
        assertEquals(OverlayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.container).performClick();
        assertEquals(ThemeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
