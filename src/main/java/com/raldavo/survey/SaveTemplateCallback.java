/*
 * Finishes the template save. The loading dialog is dismissed in both outcomes. A failure shows an
 * error message dialog, and success closes the activity with the bottom-down animation.
 */
package com.raldavo.survey;

import com.raldavo.loop.AppUtils;
import com.raldavo.loop.R;
import com.parse.ParseException;
import com.parse.SaveCallback;

class SaveTemplateCallback implements SaveCallback {

	final TemplateActivity activity;

	SaveTemplateCallback(TemplateActivity a) {
		activity = a;
	}

	@Override
	public void done(ParseException error) {
		activity.dialogManager.dismissLoading();
		if (error != null) {
			String msg = null;
			// Connection failures get the network message; any other error shows the unknown-error
			// text formatted with the numeric error code.
			if (error.getCode() == ParseException.CONNECTION_FAILED) {
				msg = activity.getString(R.string.error_network);
			} else {
				msg = String.format(activity.getString(R.string.error_unknown), error.getCode());
			}

			activity.dialogManager.showMessage(activity.getString(R.string.error_title), msg, "Error_Info", null);
		} else {
			activity.finish();
			AppUtils.animateBottomDown(activity);
		}
	}
}
