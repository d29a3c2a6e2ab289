/*
 * Main screen: a navigation drawer whose items either swap a fragment into one container or open
 * an outside app through an implicit intent. onCreate builds the toolbar, the drawer toggle and
 * the listener, then shows HowToUseFragment with that item checked. Every item that leaves the app
 * first calls isNetworkUnavailable and shows a snackbar instead of launching when no connection is
 * found. A launch that finds no handling app is caught, and a snackbar names the app type to
 * install. After any item, the drawer closes. Back always finishes the activity rather than
 * stepping back through fragments.
 */
package com.cyroria.btscalendar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.fragment.DisclaimerFragment;
import app.ui.fragment.HowToUseFragment;
import app.ui.fragment.PrivacyPolicyFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.cyroria.btscalendar.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    public DrawerLayout drawerLayout;

    /**
     * Replaces whatever fragment is in fragment_container_view. The transaction is not added to
     * the back stack, so back never returns to an earlier fragment. commit() runs asynchronously,
     * so the new fragment is not attached yet when this returns.
     */
    public final void showFragment(Fragment fragment)
    {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container_view, fragment)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept in a field because the item handler closes it and uses it as the snackbar anchor.
        drawerLayout = findViewById(R.id.bts_dl);
        NavigationView navigationView = findViewById(R.id.bts_nv);
        MaterialToolbar toolbar = findViewById(R.id.bts_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.light_pink));

        this.setSupportActionBar(toolbar);

        navigationView.getMenu();
        // Draws the navigation view above its siblings in the drawer layout, so it gets the
        // touches when open.
        navigationView.bringToFront();

        // Joins the toolbar's navigation button to the drawer, and the drawer's open and close
        // events back to the button; syncState then matches the icon to the drawer's current
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Set after syncState, which draws the toggle's own icon, so this drawable is the one that
        // stays shown.
        toolbar.setNavigationIcon(R.drawable.ic_app_back);
        navigationView.setNavigationItemSelectedListener(this);
        // setCheckedItem only marks the item and does not call the listener, so the matching
        // fragment is shown directly below.
        navigationView.setCheckedItem(R.id.item_use);

        Fragment frag = new HowToUseFragment();
        showFragment(frag);
    }


    // returns true when there is no usable connection
    public static boolean isNetworkUnavailable(Context ctx)
    {
        boolean noInternetAccess;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Below Android 10 the older NetworkInfo check of the active network is used; a null
        // result, meaning no active network, counts as unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            noInternetAccess = !(activeNetworkInfo != null && activeNetworkInfo.isConnected());
        }
        else
        {
            // From Android 10 on, every known network is scanned, and one that declares the
            // internet capability is enough. An empty array leaves hasInternet false, so the
            // method returns true. The capability says the network is meant to reach the internet,
            // not that it was verified.
            final Network[] networks = cm.getAllNetworks();

            boolean hasInternet = false;
            if(networks.length > 0)
            {
                for(Network network : networks)
                {
                    final NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                    if(nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
                    {
                        hasInternet = true;
                    }
                }
            }
            noInternetAccess = !hasInternet;
        }

        return noInternetAccess;
    }

    /**
     * Lint is silenced because resource ids are not compile-time constants in every build setup,
     * and here they are switch case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        Intent intent;
        Fragment frag;

        // An id not listed falls through with no action; the drawer still closes and true is
        // returned, so the item is still shown as selected.
        switch(item.getItemId())
        {
            case R.id.item_more_apps:
                if(isNetworkUnavailable(getApplicationContext()))
                {
                    Snackbar.make(drawerLayout, "Please connect to internet !", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    Uri googleUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
                    intent = new Intent(Intent.ACTION_VIEW,googleUri);
                    // NO_HISTORY keeps the opened page out of history once the user leaves it;
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task each time, so it
                    // is not stacked inside this app's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    // startActivity throws when no installed app handles the intent; the catch
                    // turns that into a snackbar instead of a crash.
                    try
                    {
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Snackbar.make(drawerLayout, R.string.install_google_play, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.item_about_dev:
                if(isNetworkUnavailable(getApplicationContext()))
                {
                    Snackbar.make(drawerLayout, "Please connect to internet !", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://profile.example/developer"));
                    try
                    {
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Snackbar.make(drawerLayout, "Please install browser !", Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.item_review:
                if(isNetworkUnavailable(getApplicationContext()))
                {
                    Snackbar.make(drawerLayout, "Please connect to internet !", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    // A market: URI with this app's own package name opens its store listing; it
                    // needs a store app, hence the install prompt in the catch.
                    Uri googlePlaystoreUri = Uri.parse("market://details?id=" + getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, googlePlaystoreUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try
                    {
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Snackbar.make(drawerLayout, R.string.install_google_play, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.item_disclaimer:
                frag = new DisclaimerFragment();
                showFragment(frag);
                break;

            case R.id.item_contact_dev:
                if(isNetworkUnavailable(getApplicationContext()))
                {
                    Snackbar.make(drawerLayout, "Please connect to internet !", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                    // recipient goes in EXTRA_EMAIL, which takes a String array.
                    intent=new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"developer@example.com"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding B.t.s Calendar Widget app");

                    try
                    {
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        Snackbar.make(drawerLayout, "Please install email client !", Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.item_privacy:
                frag = new PrivacyPolicyFragment();
                showFragment(frag);
                break;

            case R.id.item_use:
                frag = new HowToUseFragment();
                showFragment(frag);
                break;
        }
        // Runs for every item, including those that showed only a snackbar, so the result is
        // visible with the drawer closed.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fragments are never on the back stack, so back finishes this screen from any fragment,
     * playing its exit transition if one is set.
     */
    @Override
    public void onBackPressed()
    {
        finishAfterTransition();
    }
}
