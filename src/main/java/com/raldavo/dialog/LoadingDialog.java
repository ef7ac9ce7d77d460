/*
 * Shows a loading box with an optional spinner or rotating icon and an optional description, all
 * chosen from the fragment arguments. Cancelability is turned off on both the fragment and the
 * built alert, so neither back nor a touch outside closes it; the caller closes it through
 * DialogManager, which matches type 0.
 */
package com.raldavo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldavo.loop.R;

public class LoadingDialog extends BaseDialog {

	@Override
	public int getType() {
		return 0;
	}

	/**
	 * The icon number picks the indicator: 0 none, 1 progress bar, 2 rotating image; the message
	 * becomes the description.
	 */
	public static LoadingDialog newLoading(int icon, String message) {
		LoadingDialog dialog = new LoadingDialog();
		Bundle args = new Bundle();
		args.putString("title", message);
		args.putInt("type", icon);

		dialog.setArguments(args);
		dialog.setCancelable(false);

		return dialog;
	}

	public static LoadingDialog newLoadingTitle(String title) {
		return newLoading(1, title);
	}

	private TextView descriptionView;
	private ProgressBar progressBar;
    private ImageView rotateIcon;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null, false);

        progressBar = (ProgressBar) contentView.findViewById(R.id.loading_progress);
        rotateIcon = (ImageView) contentView.findViewById(R.id.loading_rotate);
        int iconid = getArguments().getInt("type");
        // Any other number leaves both views as the layout declares them.
        switch (iconid) {
            case 0:
                progressBar.setVisibility(View.GONE);
                rotateIcon.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                rotateIcon.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                rotateIcon.setVisibility(View.VISIBLE);
                break;
        }

        // A missing loadingicon key reads as true, so only an explicit false hides the progress
        // bar over the switch's choice.
        if (!getArguments().getBoolean("loadingicon", true)) {
            progressBar.setVisibility(View.GONE);
        }

        descriptionView = (TextView) contentView.findViewById(R.id.description);

        String title =  getArguments().getString("title");
        // A null or empty message hides the description view.
        if (title != null && title.length() > 0) {
            descriptionView.setText(title);
            descriptionView.setVisibility(View.VISIBLE);
        }
        else {
            descriptionView.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.LoadingDialog);

        builder.setView(contentView);

        builder.setCancelable(false);

        return builder.create();
    }
}
