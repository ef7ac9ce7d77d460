/*
 * Notified with the new live flag; LoopStateForwarder reloads surveys with it.
 */
package com.raldavo.loop;

public interface StateChangeListener {
    public void onStateChanged(boolean isLive);
}
