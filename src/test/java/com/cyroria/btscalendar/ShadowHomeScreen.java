/*
 * Replaces three AppWidgetManager methods for tests that read widget host views. Full updates by
 * id rebuild the view, updates by provider reach every id of that provider, and partial updates
 * are applied to the view already there.
 */
package com.cyroria.btscalendar;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part that Robolectric's widget manager lacks, as a launcher's host views do
 * it: a full update replaces a widget's views, one by provider reaches every placed widget of that
 * provider, and a partial update changes only what it carries.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreen extends ShadowAppWidgetManager
{
    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views)
    {
        // With this flag set, the shadow inflates a fresh view on each full update, so nothing set
        // by an earlier update carries over.
        setAlwaysRecreateViewsDuringUpdate(true);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views)
    {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views)
    {
        for (int id : appWidgetIds)
        {
            // reapply changes the view already shown instead of inflating a new one, so state from
            // earlier updates stays wherever these views do not overwrite it.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }
}
