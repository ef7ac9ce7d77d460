/*
 * Product row that shows a title and a price. setItem may run before or after inflation: the text
 * is kept in fields and written to the child views once onFinishInflate finds them, or at once if
 * they already exist. The layout must contain children with ids upgrade_title and upgrade_price.
 * All three constructors start with empty text and no views.
 */
package com.raldavo.loop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UpgradeAccountItem extends LinearLayout {

    private TextView priceView, titleView;
    private String titleText, priceText;

    public UpgradeAccountItem(final Context context_p) {
        super(context_p);
        this.priceView = null;
        this.titleView = null;
        this.titleText = "";
        this.priceText = "";
    }

    public UpgradeAccountItem(final Context context_p, final AttributeSet attrs_p) {
        super(context_p, attrs_p);
        this.priceView = null;
        this.titleView = null;
        this.titleText = "";
        this.priceText = "";
    }

    public UpgradeAccountItem(final Context context_p, final AttributeSet attrs_p, final int defStyle_p) {
        super(context_p, attrs_p, defStyle_p);
        this.priceView = null;
        this.titleView = null;
        this.titleText = "";
        this.priceText = "";
    }

    public void setItem(final String title_p, final String priceText_p) {
        this.titleText = title_p;
        this.priceText = priceText_p;
        // Only titleView is checked; onFinishInflate finds both views together, so a non-null
        // titleView means priceView is set too.
        if (this.titleView != null) {
            this.titleView.setText(this.titleText);
            this.priceView.setText(this.priceText);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies any text from an earlier setItem call, or the empty defaults.
        this.titleView = (TextView) this.findViewById(R.id.upgrade_title);
        this.priceView = (TextView) this.findViewById(R.id.upgrade_price);
        this.titleView.setText(this.titleText);
        this.priceView.setText(this.priceText);
    }

}
