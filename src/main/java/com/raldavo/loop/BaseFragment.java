/*
 * Base class for tab fragments with empty lifecycle and data hooks. Back-key releases are routed
 * to isBackHandled, which subclasses override to consume the back key.
 */
package com.raldavo.loop;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import java.util.List;

public class BaseFragment extends Fragment {

    public void onActivateFragment() {
    }

    public void onDeactivateFragment() {
    }

    public void onDataLoaded(final List collection) {
    }

    protected boolean isBackHandled() {
        return false;
    }

    /**
     * Returns true only for the back key, and only when isBackHandled says so; every other key is
     * reported unhandled.
     */
    public boolean onKeyReleased(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return this.isBackHandled();
        } else {
            return false;
        }

    }

    public void onRefresh() {

    }

    /**
     * Reloads the tab's data, as when the network comes back.
     */
    public void refresh() {
    }
}
