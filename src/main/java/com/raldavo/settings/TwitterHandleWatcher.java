package com.raldavo.settings;

/**
 * Saves the Twitter handle and looks up its profile two seconds after the last edit (handler
 * message 1).
 */
class TwitterHandleWatcher extends BusinessNameWatcher {
    TwitterHandleWatcher(LoopSettingsFg fragment) {
        // Message 1 gives the handle a wait of its own, separate from the business name's.
        super(fragment, 1);
    }
}
