/*
 * Callback that reports the alerts switch state and the current list of alert emails.
 */
package com.raldavo.settings;

import java.util.ArrayList;

public interface AlertEmailListener {
    public void onAlertsChanged(boolean enabled, ArrayList emails);
}
