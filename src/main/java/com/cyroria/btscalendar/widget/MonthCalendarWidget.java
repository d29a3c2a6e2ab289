/*
 * Draws a month-style calendar grid into each home-screen widget instance through RemoteViews.
 * Redraws are triggered by standard widget updates, by option or size changes, and by time change,
 * timezone change or the custom refresh broadcast. drawCalendar reads the widget's reported size
 * to choose the label format and the number of week rows. It then steps one Calendar from the
 * first cell of the grid forward one day per cell. It also attaches click actions for refresh, for
 * OverlayActivity and for ThemeActivity.
 */
package com.cyroria.btscalendar.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.activity.OverlayActivity;
import com.cyroria.btscalendar.view.ThemeActivity;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class MonthCalendarWidget extends AppWidgetProvider {

    /**
     * Action placed on the refresh button's broadcast; when it arrives, onReceive redraws every
     * instance of this provider.
     */
    private static final String ACTION_CALENDAR_UPDATE = "com.cyroria.btscalendar.action_CALENDAR_UPDATE";
    /**
     * First column index for getShortWeekdays, which is indexed by Calendar.SUNDAY (1) through
     * Calendar.SATURDAY (7) and leaves index 0 unused.
     */
    private static final int DAY_OF_WEEK = 1;
    private static final int NUM_DAYS_IN_WEEK = 7;

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive still routes the standard widget broadcasts to onUpdate and
        // onAppWidgetOptionsChanged; the check below handles only the three extra actions.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(ACTION_CALENDAR_UPDATE)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName name = new ComponentName(context, MonthCalendarWidget.class);
            // Every instance placed from this provider is redrawn, not only the one whose button
            // was tapped.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(name);
            for (int appWidgetId : appWidgetIds) {
                drawCalendar(context, appWidgetId);
            }
        }
    }

    public final void drawCalendar(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

        Calendar c = Calendar.getInstance();

        final Resources res = context.getResources();

        final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        boolean shortMonthLabel = false;
        boolean mini_view = false;

        // Six rows fit any month. For example, a 31-day month starting on Saturday uses 1 cell in
        // row one, then 30 days that need 5 more rows (28 + 2).
        int rowCount = 6;

        // Without options, the widget keeps the full view with six rows and the long month label.
        // The dp thresholds come from integer resources.
        if (options != null) {
            final int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            final int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            shortMonthLabel = minWidth <= res.getInteger(R.integer.max_width_short_month_label_dp);
            mini_view = minHeight <= res.getInteger(R.integer.max_height_mini_view_dp);
            if (mini_view) {
                // Mini view shows only 1 or 2 weeks, starting from the week that contains today,
                // because c is not moved back to the 1st below.
                rowCount = minHeight <= res.getInteger(R.integer.max_height_mini_view_1_row_dp) ? 1 : 2;
            }
        }

        // Captured before c is moved, so each cell can be compared with the real current date.
        final int today = c.get(Calendar.DAY_OF_YEAR);
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);

        // In full view, c is set to day 1 of the current month. The month and year are reset to
        // the values just read, so they stay the same.
        if (!mini_view) {
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, mMonth);
            c.set(Calendar.YEAR, mYear);
        }
        final CharSequence formattedMonth = DateFormat.format(shortMonthLabel ? "MMM yy" : "MMMM yyyy", c);
        views.setTextViewText(R.id.month_label, formattedMonth);

        if (!mini_view) c.set(Calendar.DAY_OF_MONTH, 1);

        final int currentDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Steps back to the Sunday on or before c. For example, if the 1st is a Wednesday
        // (DAY_OF_WEEK 4), 1 - 4 = -3 days; if it is a Sunday, 0 days.
        c.add(Calendar.DATE, 1 - currentDayOfWeek);

        // Clears the calendar container, so only the header and week rows added in this draw are
        // shown.
        views.removeAllViews(R.id.calendar);
        RemoteViews headerRow = new RemoteViews(context.getPackageName(), R.layout.row_header);
        String[] headers = DateFormatSymbols.getInstance().getShortWeekdays();

        // Columns 1 to 7 give Sunday to Saturday, matching the Sunday start of the grid.
        for (int col = DAY_OF_WEEK; col <= NUM_DAYS_IN_WEEK; col++) {
            RemoteViews v = new RemoteViews(context.getPackageName(), R.layout.cell_header);
            v.setTextViewText(android.R.id.text1, headers[col]);
            headerRow.addView(R.id.row_container, v);
        }
        views.addView(R.id.calendar, headerRow);

        for (int row = 0; row < rowCount; row++) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.row_week);
            for (int col = 0; col < NUM_DAYS_IN_WEEK; col++) {
                int layoutId = R.layout.cell_day;
                final boolean isThisMonth = (c.get(Calendar.MONTH) == month);
                final boolean isToday = (c.get(Calendar.YEAR) == year) && isThisMonth && (c.get(Calendar.DAY_OF_YEAR) == today);
                final boolean isFirstOfMonth = (c.get(Calendar.DAY_OF_MONTH) == 1);
                // Style priority is today, then other days of the current month. Days from
                // neighbouring months keep the plain cell_day layout but still show their number.
                if (isToday) {
                    layoutId = R.layout.cell_today;
                } else if (isThisMonth) {
                    layoutId = R.layout.cell_day_this_month;
                }
                RemoteViews v = new RemoteViews(context.getPackageName(), layoutId);
                v.setTextViewText(android.R.id.text1, Integer.toString(c.get(Calendar.DAY_OF_MONTH)));
                // The 1st of any month gets its short month name. For example, the 1st of next
                // month in a trailing row shows that month's abbreviation.
                if (isFirstOfMonth) {
                    v.setTextViewText(R.id.month_label, DateFormat.format("MMM", c));
                }

                rv.addView(R.id.row_container, v);

                // Adding one day rolls over month and year boundaries, for example from December
                // 31 to January 1.
                c.add(Calendar.DATE, 1);
            }
            views.addView(R.id.calendar, rv);
        }

        // With one row, the month bar is hidden.
        views.setViewVisibility(R.id.month_bar, rowCount <= 1 ? View.GONE : View.VISIBLE);

        Intent refresh_intent = new Intent(context, MonthCalendarWidget.class);
        refresh_intent.setAction(ACTION_CALENDAR_UPDATE);
        // Request code 0 and an intent with no extras give one shared PendingIntent across
        // instances; FLAG_UPDATE_CURRENT reuses it on each draw.
        PendingIntent refresh_btn_intent_action = PendingIntent.getBroadcast(
                context,
                0,
                refresh_intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        views.setOnClickPendingIntent(R.id.refresh_btn, refresh_btn_intent_action);
        Intent overlay_intent = new Intent(context, OverlayActivity.class);

        // The intent targets a different component than the ThemeActivity intent below, so both
        // request-code-0 PendingIntents stay distinct.
        PendingIntent overlay_btn_intent_action = PendingIntent.getActivity(context,0,overlay_intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        views.setOnClickPendingIntent(R.id.overlay_btn, overlay_btn_intent_action);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);

        Intent intent = new Intent(context, ThemeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.container, pendingIntent);

        // Pushes the views again, now including the container click that opens ThemeActivity.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Runs after a resize, so the row count and label format follow the new minimum width and
        // height.
        drawCalendar(context, appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            drawCalendar(context, appWidgetId);
        }
    }

}
