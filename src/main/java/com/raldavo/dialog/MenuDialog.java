/*
 * Shows a list of styled menu entries in an alert and reports the tapped index to an AdapterView
 * item listener through MenuClickListener.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.AdapterView;

import com.raldavo.loop.R;

public class MenuDialog extends BaseDialog {

	@Override
	public int getType() {
		return 1;
	}

	/**
	 * Held on the instance rather than in the arguments, so only the object built by newMenu
	 * carries it.
	 */
	AdapterView.OnItemClickListener itemListener;

	public static MenuDialog newMenu(SpannableString[] menus,AdapterView.OnItemClickListener itemListener) {
		MenuDialog dialog = new MenuDialog();
		dialog.setItemListener(itemListener);
		Bundle args = new Bundle();
		// Kept as a CharSequence array, which keeps the colour spans when the arguments are saved.
		args.putCharSequenceArray("menu", menus);

		dialog.setArguments(args);
		return dialog;
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		itemListener = listener;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Each entry is wrapped back into a SpannableString, the array type MenuAdapter takes.
			CharSequence[] menus = getArguments().getCharSequenceArray("menu");
			SpannableString[] strings = new SpannableString[menus.length];
			for (int i = 0; i < menus.length; i++)
				strings[i] = new SpannableString(menus[i]);
        return new AlertDialog.Builder(getActivity(), R.style.NormailDialogTheme)
                .setAdapter(new MenuAdapter(this, getActivity(), strings), new MenuClickListener(this))
                .create();
    }

}
