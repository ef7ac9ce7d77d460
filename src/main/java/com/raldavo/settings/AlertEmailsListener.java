/*
 * Writes the alert settings from the email alerts section into the settings screen's business
 * record and queues a save.
 */
package com.raldavo.settings;

import java.util.ArrayList;

class AlertEmailsListener implements AlertEmailListener {
    final LoopSettingsFg fragment;

    AlertEmailsListener(LoopSettingsFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlertsChanged(boolean enabled, ArrayList emailList) {
        if (fragment.businessObject != null && (fragment != null || !fragment.isDestroyed())) {
            // The list is copied so that removing a blank leaves the caller's list unchanged;
            // remove("") drops only the first empty string.
            ArrayList emails = new ArrayList();
            emails.addAll(emailList);
            emails.remove("");
            fragment.businessObject.put("useEmailAlert", Boolean.valueOf(enabled));
            fragment.businessObject.put("alertEmails", emails);
            fragment.saveBusiness();
        }
    }
}
