package android.support.v7.app;

import android.support.v4.app.FragmentTransaction;

/**
 * Stand-in for appcompat's ActionBar (appcompat-v7 is served by no registry): just the Tab and
 * TabListener types that LoopTabListener uses. LoopActivity's own tab bar of widget.TabItem views
 * makes the Tab objects and calls the listener with a support FragmentTransaction.
 */
public abstract class ActionBar {

    /** One tab of the bar; the stand-in keeps only its position. */
    public static class Tab {
        private final int position;

        /**
         * Appcompat's Tab is abstract; here it is built directly.
         */
        public Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /** Callbacks for tab selection changes, with the transaction that the bar commits. */
    public interface TabListener {
        void onTabSelected(Tab tab, FragmentTransaction ft);

        void onTabUnselected(Tab tab, FragmentTransaction ft);

        void onTabReselected(Tab tab, FragmentTransaction ft);
    }
}
