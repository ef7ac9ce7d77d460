package com.raldavo.loop;

import android.app.Activity;
import android.os.Bundle;

import com.parse.ParseUser;

/**
 * The launcher: opens the account screens when no user is signed in, else the main screen.
 */
public class LoopMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 0 means no one is signed in and 1 means a user is. The handler does the routing.
        new MainActivityHandler(this).sendEmptyMessage(ParseUser.getCurrentUser() == null ? 0 : 1);
    }
}
