package com.raldavo.loop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

/**
 * The application: sets up Parse from the app's resources, keeps the shared image loader, and
 * starts each signed-in user's session.
 */
public class LoopApplication extends Application {

    public static final String TAG = "FeedbackApp";

    public static LoopApplication instance;

    /** The push channel of the user's business, "biz_" plus its id. */
    public static String businessChannel;

    /** No billing key is held: the billing stand-in checks none. */
    public static String publicKey = "";

    public static boolean isTablet;

    private static ImageLoader imageLoader;

    private boolean admin;
    /**
     * Starts true, and only markNotReady changes it; nothing here sets it back to true.
     */
    private boolean ready = true;

    public static LoopApplication getInstance() {
        return instance;
    }

    public static ImageLoader getImageLoader() {
        // Made on first use and then kept in a static field for the life of the process.
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A smallest width of 720dp or more counts as a tablet, so a 600dp device does not.
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 720;
        // Parse is set up before any ParseUser call below.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        // A user still signed in from an earlier run gets a session started at launch.
        if (ParseUser.getCurrentUser() != null) {
            initUserSession();
        }
    }

    /**
     * Refreshes the signed-in user, subscribes the installation to the business channel, preloads
     * the template images and refreshes the premium flag.
     */
    public void initUserSession() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return;
        }
        user.refreshInBackground(new AppInitCallback(this));
        ParseObject business = user.getParseObject("business");
        if (business != null) {
            // fetchIfNeeded fetches only when the business pointer has no data yet.
            business.fetchIfNeededInBackground(new BusinessChannelCallback(this, user));
        }
        ParseQuery.getQuery("Template").findInBackground(new ImagePreloadCallback(this));
        AppUtils.refreshUserLevel();
    }

    public void refreshAdminFlag() {
        ParseUser user = ParseUser.getCurrentUser();
        // false when no one is signed in or when the user has no admin value.
        admin = user != null && user.getBoolean("admin");
    }

    public int getMemoryClassMb() {
        return ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public boolean isReady() {
        return ready;
    }

    public void markNotReady() {
        ready = false;
    }
}
