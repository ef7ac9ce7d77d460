/*
 * Loads bitmaps by url on background threads and keeps them in an in-memory LRU cache. display
 * checks the cache first; on a miss it submits an ImageRequest. The request joins an active loader
 * for the same url, starts a new BitmapLoaderThread while fewer than maxConcurrent are running, or
 * waits in pendingUrls and pendingRequests. When a loader ends, onLoadFinished notifies the
 * listener and starts the oldest waiting request. Every instance built with the large cache shares
 * one static cache, while a small cache belongs to a single instance.
 */
package com.raldavo.loop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {

	protected Context context;
	protected boolean useLargeCache = true;

	static Bitmap placeholderBitmap;

	/**
	 * Shared by every instance that uses the large cache; the first such instance creates it.
	 */
	private static android.support.v4.util.LruCache largeCache = null;
	private android.support.v4.util.LruCache smallCache = null;

	private int maxConcurrent;
	private String logPrefix = "";

	/**
	 * Waiting urls in arrival order; each url appears once and is the key into pendingRequests.
	 */
	private ArrayList pendingUrls = new ArrayList();
	private HashMap pendingRequests = new HashMap();
	/**
	 * Running loaders keyed by url, so a second request for a url already in flight only adds its
	 * view.
	 */
	HashMap activeLoaders = new HashMap();

	ImageStore fileStore;
	LoadListener listener = null;
	boolean enabled = true;

	Handler handler = new ImageResultHandler(this);

	/**
	 * Uses the application context, the shared large cache and at most three concurrent loaders.
	 */
	public ImageLoader() {
		this.init(LoopApplication.getInstance(), true, 3);
	}

	/**
	 * Halves both sides while each is still at least 1024 (this makes the 256 test redundant) and
	 * returns a power of two for BitmapFactory. Example: 4000x3000 becomes 2000x1500, then
	 * 1000x750, giving 4; an image with a 900-pixel side gives 1.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options) {
		int RESIZE_LARGE_MAX = 1024;
		int RESIZE_SMALL_MAX = 256;
		int inSimpleSize = 1;
		int imgWidth = options.outWidth;
		int imgHeight = options.outHeight;
		while (imgWidth >= RESIZE_SMALL_MAX && imgHeight >= RESIZE_SMALL_MAX
				&& imgWidth >= RESIZE_LARGE_MAX
				&& imgHeight >= RESIZE_LARGE_MAX){
			imgWidth /= 2;
			imgHeight /= 2;
			inSimpleSize *= 2;
		}
		return inSimpleSize;
	}

	/**
	 * Null or empty urls are never looked up and yield null.
	 */
	private Bitmap getCachedBitmap(final String url_p) {
		Bitmap bitmap = null;
		if ((url_p != null) && (url_p.length() != 0)) {
			bitmap = (Bitmap) this.getCache().get(url_p);
		}
		return bitmap;
	}

	private void init(final Context context_p, final boolean useLargeCache_p, final int maxConcurrent_p) {
		this.logPrefix = "[BitmapLoader/" + this.hashCode() + "] ";
		this.context = context_p;
		this.useLargeCache = useLargeCache_p;
		this.maxConcurrent = maxConcurrent_p;
		this.fileStore = new ImageStore(
				this.context);
		if (useLargeCache_p) {
			this.initLargeCache();
		} else {
			this.initSmallCache();
		}
	}

	/**
	 * Does nothing while enabled is false, so requests made then are dropped rather than queued.
	 */
	private void submitRequest(final ImageRequest request_p) {
		if (this.enabled) {
			BitmapLoaderThread loader = (BitmapLoaderThread) this.activeLoaders.get(request_p.url);
			if (loader != null) {
				if (request_p.view != null) {
					loader.addView(request_p.view);
				}
			} else {
				if (this.activeLoaders.size() < this.maxConcurrent) {
					loader = new BitmapLoaderThread(this, request_p);
					this.activeLoaders.put(request_p.url, loader);
					loader.start();
				} else {
					// Keeps one queue entry per url; a later request for the same url adds its
					// view to the queued request instead.
					if (!this.pendingUrls.contains(request_p.url)) {
						this.pendingUrls.add(request_p.url);
					}
					ImageRequest pending = (ImageRequest) this.pendingRequests.get(request_p.url);
					if (pending != null) {
						pending.addView(request_p.view);
					} else {
						this.pendingRequests.put(request_p.url, request_p);
					}
				}
			}
		}
	}

	/**
	 * Called after a loader ends; the listener hears about each url whether or not the load
	 * succeeded.
	 */
	void onLoadFinished(final String url_p, final boolean success_p) {
		if (this.listener != null) {
			this.listener.onImageLoaded(url_p, success_p);
		}

		if (this.enabled) {
			// When nothing is running or queued and a listener is set, message 1 is posted to the
			// handler 200 ms later.
			if ((this.activeLoaders.size() == 0) && (this.pendingUrls.size() == 0)
					&& (this.pendingRequests.size() == 0) && (this.listener != null)) {
				this.handler.sendEmptyMessageDelayed(1, 200);
			}
			if ((this.pendingUrls.size() > 0) && (this.pendingRequests.size() > 0)
					&& (this.activeLoaders.size() < this.maxConcurrent)) {
				// Takes the oldest queued url, dropping urls that have no stored request, starts a
				// loader for it and removes the url from both queues.
				ImageRequest request = (ImageRequest) this.pendingRequests.get(this.pendingUrls.get(0));
				while ((request == null) && (this.pendingUrls.size() > 0)) {
					this.pendingUrls.remove(0);
					request = (ImageRequest) this.pendingRequests.get(this.pendingUrls.get(0));
				}
				if (request != null) {
					final BitmapLoaderThread loader = new BitmapLoaderThread(this, request);
					this.activeLoaders.put(request.url, loader);
					loader.start();
					this.pendingRequests.remove(this.pendingUrls.get(0));
					this.pendingUrls.remove(0);
				}
			}
		}
	}

	private void initLargeCache() {
		if (largeCache == null) {
			// Cache size is a fraction of the app's memory class. A 64 MB class gives 64/8 = 8,
			// times 1024*1024 = 8388608. The division happens first, so a class below 8 gives 0.
			int size = LoopApplication.getInstance().getMemoryClassMb() / 8;
			size *= 1024 * 1024;
			largeCache = new BitmapCache(size);
		}
	}

	private void initSmallCache() {
		if (smallCache == null) {
			// Uses half the large cache's share: 64/16 = 4, times 1024*1024 = 4194304.
			int size = LoopApplication.getInstance().getMemoryClassMb() / 16;
			size *= 1024 * 1024;
			smallCache = new BitmapCache(size);
		}
	}

	/**
	 * Encodes at JPEG quality 90 into memory; the JPEG format keeps no alpha channel.
	 */
	public static byte[] toJpegBytes(Bitmap bmp){
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		return stream.toByteArray();
	}

	/**
	 * Images no larger than 1024 on either side come back unchanged; otherwise each oversized side
	 * is cut to 1024 around its middle. Example: 1500x800 gives offsetX (1500-1024)/2 = 238, width
	 * 1024, offsetY 0 and height 800.
	 */
	public static Bitmap cropCenter(Bitmap source) {
		if (source.getWidth() > 1024 || source.getHeight() > 1024) {
			int srcHeight = source.getHeight();
			int srcWidth = source.getWidth();
			int offsetX = 0;
			int offsetY = 0;
			int width = srcWidth;
			int height = srcHeight;
			if (source.getWidth() > 1024){
				offsetX = (source.getWidth() - 1024) / 2;
				width = 1024;
			}
			if (source.getHeight() > 1024){
				offsetY = (source.getHeight() - 1024) / 2;
				height = 1024;
			}
			// Crop the centre of the source to at most 1024x1024
			return Bitmap.createBitmap(source,
					offsetX, offsetY, width, height);
		}
		return source;
	}

	/**
	 * Returns the cached bitmap at once, or null while a load runs. On a cache hit the view is set
	 * synchronously and callback_p is called directly, so it must be non-null then. Null or empty
	 * urls do nothing.
	 */
	public Bitmap display(final ImageView view_p, final String url_p, final BitmapCallback callback_p) {
		Bitmap bitmap = null;
		if ((url_p != null) && (url_p.length() >= 1)) {
			bitmap = this.getCachedBitmap(url_p);
			if (view_p != null) {
				view_p.setTag(url_p);
				view_p.clearAnimation();
			}
			if (bitmap == null) {
				this.submitRequest(new ImageRequest(this, view_p, null, url_p, callback_p));
			} else {
				if (view_p != null) {
					view_p.setImageBitmap(bitmap);
				}
				callback_p.onBitmapLoaded(url_p, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Works like the callback version but passes the supplied bytes to the request; on a cache hit
	 * the data is ignored.
	 */
	public Bitmap display(final ImageView view_p, final String url_p, final byte[] data) {
		Bitmap bitmap = null;
		if ((url_p != null) && (url_p.length() >= 1)) {
			bitmap = this.getCachedBitmap(url_p);
			if (view_p != null) {
				view_p.setTag(url_p);
				view_p.clearAnimation();
			}
			if (bitmap == null) {
				this.submitRequest(new ImageRequest(this, view_p, null, url_p, data));
			} else if (view_p != null) {
				view_p.setImageBitmap(bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Keeps downloaded image bytes in the file store under their url, so that displaying that url
	 * later needs no download.
	 */
	public void save(Context context, String url, byte[] data) {
		// Decodes the bytes to a bitmap first; the store then saves that bitmap under the url.
		ImageStore store = new ImageStore(context);
		store.saveBitmap(store.open(), BitmapFactory.decodeByteArray(data, 0, data.length), url);
	}

	protected android.support.v4.util.LruCache getCache() {
		if(this.useLargeCache){
			return largeCache;
		}else{
			return smallCache;
		}
	}

	protected void putCache(final String url_p, final Bitmap bitmap_p) {
		if ((url_p != null) && (url_p.length() != 0) && (bitmap_p != null)) {
			this.getCache().put(url_p, bitmap_p);
		}
	}

}
