package com.parse;

/**
 * Parse keeps its setup in static state, which outlives Robolectric's per-test application: each
 * test clears it so that its own LoopApplication initialises Parse again.
 */
public final class ParseTestSupport {
    /**
     * No instances. Only the static reset is used.
     */
    private ParseTestSupport() {
    }

    /**
     * The class sits in com.parse so that tests can call Parse.destroy through it.
     */
    public static void reset() {
        Parse.destroy();
    }
}
