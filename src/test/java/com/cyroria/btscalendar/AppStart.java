/*
 * Runs the app under Robolectric as one JUnit method that asserts nothing. start() resolves and
 * builds the launcher activity and draws its window, then places a calendar widget and draws its
 * host view. placeWidget is also used by the widget, overlay and theme tests, so every widget they
 * inspect was created and sized the same way.
 */
package com.cyroria.btscalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.cyroria.btscalendar.widget.MonthCalendarWidget;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start, not a test: run by `mvn test -Dtest=AppStart`. Robolectric is the app's host; this
 * launches the manifest's launcher activity and places MonthCalendarWidget as a home screen does,
 * and saves a screenshot of each as target/start-activity.png and target/start-widget.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry rather than from a named class;
        // getLaunchIntentForPackage gives null when there is no such entry, and getComponent()
        // then fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the window is attached
        // before its decor view is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        screenshot(activity.getWindow().getDecorView(), "target/start-activity.png");

        int id = placeWidget(app);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // The host view has no parent to lay it out, so it is measured and laid out here at
        // exactly 500 by 360 pixels; at zero size, createBitmap in screenshot would throw.
        widget.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 500, 360);
        screenshot(widget, "target/start-widget.png");
    }

    /** Places the widget as a home screen does: bound, updated, then given its provider's size. */
    public static int placeWidget(Context app) throws Exception
    {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager home = shadowOf(manager);
        int id = home.createWidget(MonthCalendarWidget.class, R.layout.widget);
        XmlResourceParser info = app.getResources().getXml(R.xml.month_calendar_widget_info);
        // Advances to the root element, because obtainAttributes reads the attributes of the tag
        // the parser is on; END_DOCUMENT is not checked, so the resource must contain an element.
        while (info.next() != XmlResourceParser.START_TAG)
        {
        }
        TypedArray size = app.getResources().obtainAttributes(info,
                new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        float density = app.getResources().getDisplayMetrics().density;
        Bundle options = new Bundle();
        // getDimension gives pixels while the options are in dp, hence the division: a 250dp
        // minimum at density 2.0 reads as 500 and is stored as 250.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, Math.round(size.getDimension(0, 0) / density));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, Math.round(size.getDimension(1, 0) / density));
        size.recycle();
        manager.updateAppWidgetOptions(id, options);
        return id;
    }

    private static void screenshot(View view, String path) throws Exception
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory and its folder must exist, or
        // FileOutputStream throws; PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream(path))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
