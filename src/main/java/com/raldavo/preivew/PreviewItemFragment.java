/*
 * Base fragment with an empty onShow hook that subclasses override to rebind their view.
 */
package com.raldavo.preivew;

import android.support.v4.app.Fragment;

public class PreviewItemFragment extends Fragment {

	public void onShow(){

	}
}
