package com.cyroria.btscalendar;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part that Robolectric's widget manager lacks: an update by provider reaches
 * every placed widget of that provider, as a launcher's host views receive it.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreen extends ShadowAppWidgetManager
{
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views)
    {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
