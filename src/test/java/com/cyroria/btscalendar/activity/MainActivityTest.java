/*
 * Drives MainActivity through its navigation drawer. select() picks an item as a tap does and
 * checks that the drawer closed, page() reads the fragment now shown, and online() sets what
 * ConnectivityManager reports. The link tests run the same four items offline, online, and online
 * with no app to handle the intent, and compare each outcome with the entry at the same index in
 * their arrays.
 */
package com.cyroria.btscalendar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.Html;
import android.view.Menu;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.ui.fragment.DisclaimerFragment;
import app.ui.fragment.HowToUseFragment;
import app.ui.fragment.PrivacyPolicyFragment;

import com.cyroria.btscalendar.R;
import com.cyroria.btscalendar.Snackbars;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The order matters: the data, flag and message arrays below are read by the same index.
     */
    private static final int[] LINKS = {R.id.item_more_apps, R.id.item_about_dev, R.id.item_review, R.id.item_contact_dev};

    /**
     * JUnit makes a new test instance for each method, so each test gets a freshly set up
     * activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private Fragment page()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private void select(int id)
    {
        Menu menu = ((NavigationView) activity.findViewById(R.id.bts_nv)).getMenu();
        // The drawer is opened first so that the check below proves the selection closed it;
        // idle() then runs the work they post, including the fragment change.
        activity.drawerLayout.openDrawer(GravityCompat.START);
        activity.onNavigationItemSelected(menu.findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    private static void online(boolean online)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline clears every network, which leaves the loop below nothing to mark; online gives
        // each existing network the internet capability.
        if (!online)
        {
            shadowOf(cm).clearAllNetworks();
        }
        for (Network network : cm.getAllNetworks())
        {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(network, capabilities);
        }
    }

    @Test
    public void mainScreenShowsToolbarDrawerAndHowToUse()
    {
        MaterialToolbar toolbar = activity.findViewById(R.id.bts_toolbar);
        assertEquals(R.drawable.ic_app_back, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // Assumes that the toolbar's first child is its title view.
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals(toolbar.getTitle(), title.getText());
        assertEquals(activity.getColor(R.color.light_pink), title.getCurrentTextColor());
        NavigationView drawer = activity.findViewById(R.id.bts_nv);
        assertEquals(7, drawer.getMenu().size());
        assertEquals(R.id.item_use, drawer.getCheckedItem().getItemId());
        HowToUseFragment howTo = (HowToUseFragment) page();
        PlayerView playerView = howTo.view.findViewById(R.id.use_video);
        assertSame(howTo.player, playerView.getPlayer());
        // The player is given the bundled demo video, addressed by package and raw resource id,
        // and is set to play as soon as it is ready.
        assertEquals("android.resource://com.cyroria.btscalendar/" + R.raw.bts_calendar_widget_demo_video,
                howTo.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(howTo.player.getPlayWhenReady());

        select(R.id.item_disclaimer);
        // Leaving the how-to page must return the player to idle and clear the fragment's view
        // reference.
        assertEquals(Player.STATE_IDLE, howTo.player.getPlaybackState());
        assertNull(howTo.view);
        // Back, pressed after a page change, finishes the activity instead of returning to the
        // how-to page.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclaimerAndPrivacyPagesShowTheirHtml()
    {
        select(R.id.item_disclaimer);
        assertTrue(page() instanceof DisclaimerFragment);
        // Comparing strings checks the text that the HTML renders to, not its styling spans.
        assertEquals(Html.fromHtml(activity.getString(R.string.disclaimer_message), Html.FROM_HTML_MODE_COMPACT).toString(),
                ((TextView) activity.findViewById(R.id.disclaimer_message_tv)).getText().toString());
        select(R.id.item_privacy);
        assertTrue(page() instanceof PrivacyPolicyFragment);
        assertEquals(Html.fromHtml(activity.getString(R.string.privacy_message), Html.FROM_HTML_MODE_COMPACT).toString(),
                ((TextView) activity.findViewById(R.id.privacy_message_tv)).getText().toString());
    }

    @Test
    public void linksOfflineAskForAConnection()
    {
        online(false);
        for (int id : LINKS)
        {
            select(id);
            // Each link must show the connection message and start nothing; take() removes the
            // bar, so each pass reads its own message.
            assertEquals("Please connect to internet !", Snackbars.take(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void linksOnlineStartTheirIntents()
    {
        online(true);
        String[] data = {"https://play.google.com/store/apps/developer?id=Example+Studio", "https://profile.example/developer",
                "market://details?id=com.cyroria.btscalendar", "mailto:"};
        // The three flags used to open a store page. Masking the started intent's flags with them
        // ignores any other flags, so the store links must carry all three and the browser and
        // email links none.
        int storeFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        int[] flags = {storeFlags, 0, storeFlags, 0};
        Intent started = null;
        for (int i = 0; i < LINKS.length; i++)
        {
            select(LINKS[i]);
            started = shadowOf(activity).getNextStartedActivity();
            // Index 3 is the email link, sent as ACTION_SENDTO to a bare mailto address; the
            // others are ACTION_VIEW.
            assertEquals(i == 3 ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, started.getAction());
            assertEquals(data[i], started.getDataString());
            assertEquals(flags[i], started.getFlags() & storeFlags);
        }
        // After the loop, started holds the last intent, the email one, whose recipient and
        // subject travel as extras.
        assertArrayEquals(new String[] {"developer@example.com"}, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Regarding B.t.s Calendar Widget app", started.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void linksWithoutAnAppShowTheirOwnMessage()
    {
        online(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; nothing resolves these intents here, so each link falls back
        // to its own message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String store = activity.getString(R.string.install_google_play);
        String[] messages = {store, "Please install browser !", store, "Please install email client !"};
        for (int i = 0; i < LINKS.length; i++)
        {
            select(LINKS[i]);
            assertEquals(messages[i], Snackbars.take(activity));
        }
    }
}
