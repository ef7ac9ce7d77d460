package com.parse;

/**
 * Parse keeps its setup in static state, which outlives Robolectric's per-test application: each
 * test clears it so that its own LoopApplication initialises Parse again.
 */
public final class ParseTestSupport {
    private ParseTestSupport() {
    }

    /** Parse.destroy() without its offline queue, which these tests never start. */
    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
