package com.raldavo.survey;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.parse.ParseCloud;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.raldavo.dialog.DialogManager;
import com.raldavo.loop.BitmapCallback;
import com.raldavo.loop.ImageLoader;
import com.raldavo.loop.LoopApplication;
import com.raldavo.loop.R;

import java.io.File;
import java.util.HashMap;

/**
 * The theme page (mode 5): the survey's title, its logo and background from the gallery, the
 * camera or a Twitter profile, and the Twitter handle.
 */
public class TemplateThemeFg extends TemplatePageFg {
	ImageView backgroundView;
	ImageView iconView;
	EditText twitterEdit;
	private EditText titleEdit;
	TemplateThemeData themeData;
	Handler handler = new TemplateThemeHandler(this);
	DialogManager dialogManager;
	/** The camera's output file while a capture runs. */
	String imagePath;
	BitmapCallback iconCallback = new ThemeLogoBitmapListener(this);
	BitmapCallback backgroundCallback = new ThemeBackgroundBitmapListener(this);
	ImageLoader imageLoader = LoopApplication.getImageLoader();
	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View view = inflater.inflate(R.layout.template_theme_fg, container, false);
		backgroundView = (ImageView) view.findViewById(R.id.theme_background);
		iconView = (ImageView) view.findViewById(R.id.theme_icon);
		twitterEdit = (EditText) view.findViewById(R.id.theme_twitter_handle);
		titleEdit = (EditText) view.findViewById(R.id.theme_title);
		View.OnClickListener clickListener = new TemplateThemeClickListener(this);
		for (int id : new int[] {R.id.theme_icon_text, R.id.theme_background_text, R.id.theme_twitter_import}) {
			view.findViewById(id).setOnClickListener(clickListener);
		}
		return view;
	}

	public void setDialogManager(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	public void setTheme(ParseObject survey, HashMap<String, Object> theme) {
		themeData = new TemplateThemeData(this, survey, theme);
		titleEdit.setText(themeData.title);
	}

	public String getTitle() {
		return titleEdit.getText().toString();
	}

	/**
	 * The theme as edited: an unchanged image keeps its file, a new one becomes a new file to
	 * upload, and a removed one is left out.
	 */
	public HashMap<String, Object> getTheme() {
		// themeData is null until setTheme runs, so getTheme needs setTheme first.
		HashMap<String, Object> theme = new HashMap<String, Object>();
		// A null handle is left out rather than stored as null.
		if (themeData.twitterHandle != null) {
			theme.put("twitterHandle", themeData.twitterHandle);
		}
		putImage(theme, "logo", themeData.logoChanged, themeData.logoUrl, themeData.logoBytes);
		putImage(theme, "background", themeData.backgroundChanged, themeData.backgroundUrl, themeData.backgroundBytes);
		return theme;
	}

	private void putImage(HashMap<String, Object> theme, String key, boolean changed, String name, byte[] bytes) {
		// An unchanged image reuses the file already in the theme under the same key. A changed
		// image with no bytes, or an unchanged one with nothing stored, is left out.
		if (!changed && themeData.images != null && themeData.images.get(key) != null) {
			theme.put(key, themeData.images.get(key));
		} else if (changed && bytes != null) {
			// The name is the image's stored name plus .jpg, e.g. "icon" gives "icon.jpg". The
			// bytes are JPEG, because the bitmap listeners encode them that way.
			ParseFile file = new ParseFile(name + ".jpg", bytes);
			// Uploaded now, so that the preview can fetch it before the survey is saved.
			file.saveInBackground();
			// The file goes into the theme without waiting for its upload to finish.
			theme.put(key, file);
		}
	}

	/** Looks the handle up; TemplateThemeHandler shows the profile's images. */
	void searchTwitterImages(String handle) {
		// dialogManager is set only through setDialogManager, so that must happen before a lookup.
		dialogManager.showLoadingMessage(getString(R.string.loading), "Loading");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("handle", handle);
		ParseCloud.callFunctionInBackground("findTwitterProfileImages", params, new ThemeFetchCallback(this));
	}

	/** Request code 2 captures the logo, 3 the background. */
	void startImageCapture(int requestCode) {
		// The time in the name gives each capture its own file.
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "theme" + System.currentTimeMillis() + ".jpg");
		// Kept in a field because the camera's result does not carry the path. onActivityResult
		// reads it for request code 2.
		imagePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, requestCode);
	}

	/** Decoded at a sample size that keeps large photos in memory; null when it is no image. */
	Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the size, so calculateSampleSize can choose a sample before
		// any pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = ImageLoader.calculateSampleSize(options);
		// Must be reset, or the second decode would also return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Request codes 0 and 1 are gallery picks, 2 and 3 camera captures, of the logo and background. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture returns here and leaves the theme as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Runnable task = null;
		switch (requestCode) {
			case 0:
				// Gallery results carry the image's URI in the intent. Camera results use the path
				// chosen in startImageCapture instead, since with EXTRA_OUTPUT the intent need not
				// hold the image.
				task = new ThemeIconLoadTask(this, galleryPath(data.getData()));
				break;
			case 1:
				task = new ThemeBackgroundLoadTask(this, galleryPath(data.getData()));
				break;
			case 2:
				task = new ThemeIconLoadTask(this, imagePath);
				break;
			case 3:
				task = new ThemeFileLoadTask(this);
				break;
		}
		// Decoding runs off the main thread. An unknown request code leaves task null, so the
		// thread does nothing.
		new Thread(task).start();
	}

	/** The file of a picked image; a file URI is that file. */
	private String galleryPath(Uri uri) {
		Cursor cursor = activity.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			// An empty result gives null, and the load task receives that null as its path.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
