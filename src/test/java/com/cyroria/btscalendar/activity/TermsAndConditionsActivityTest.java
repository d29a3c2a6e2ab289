/*
 * Checks the first-start gate. TermsAndConditionsActivity shows the terms until they are accepted,
 * records acceptance in the PREFERENCE file under FirstTimeStartFlag, and on later starts forwards
 * to MainActivity at once.
 */
package com.cyroria.btscalendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import com.cyroria.btscalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest
{
    private static SharedPreferences preferences()
    {
        // Opens the same preferences file the activity reads, so a test can seed it before the
        // activity is built or inspect it afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
    }

    private static void assertStarted(TermsAndConditionsActivity activity, Class<?> next)
    {
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartShowsTermsAndAcceptStoresFlagAndOpensMain()
    {
        TermsAndConditionsActivity activity = Robolectric.setupActivity(TermsAndConditionsActivity.class);
        String html = activity.getString(R.string.term_message);
        // The string must really contain tags, so the match below proves that the HTML is rendered
        // rather than shown raw.
        assertTrue(html.contains("<b>"));
        assertEquals(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString(), activity.messageText.getText().toString());

        activity.acceptButton.performClick();
        // The read uses a default of true, so a false result proves the flag was written.
        assertFalse(preferences().getBoolean("FirstTimeStartFlag", true));
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void declineClosesTheTaskAndLeavesTheFlagUnset()
    {
        TermsAndConditionsActivity activity = Robolectric.setupActivity(TermsAndConditionsActivity.class);
        activity.declineButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining writes nothing: the key is absent, not merely true.
        assertFalse(preferences().contains("FirstTimeStartFlag"));
    }

    @Test
    public void laterStartForwardsStraightToMain()
    {
        // commit() writes at once, before onCreate reads the flag.
        preferences().edit().putBoolean("FirstTimeStartFlag", false).commit();
        TermsAndConditionsActivity activity = Robolectric.setupActivity(TermsAndConditionsActivity.class);
        assertStarted(activity, MainActivity.class);
    }
}
