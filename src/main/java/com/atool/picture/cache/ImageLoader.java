/*
 * Loads bitmaps from URLs into ImageViews on a pool of three threads, keeping them in a memory LRU
 * cache. DisplayImage records the URL each view should show, serves cache hits at once and
 * otherwise queues a download. The download caches the bitmap and posts back to the view's thread.
 * The bitmap is applied only if the view still maps to the same URL, so a reused list view never
 * shows an older image.
 */
package com.atool.picture.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，内存缓存
 */
public class ImageLoader {

	/**
	 * The capacity is an eighth of the VM's max heap in bytes, and sizeOf reports each bitmap's
	 * byte count, so both are in the same unit; a 64 MB heap gives an 8 MB cache.
	 */
	private LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * 每个 ImageView 最后要显示的地址，防止复用的视图显示旧图
	 */
	private Map<ImageView, String> mViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	/**
	 * The map entry is written before the cache check, so a view first given URL A and then URL B
	 * ignores A's late download because mViews holds B.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		mViews.put(imageView, url);
		Bitmap bitmap = mCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				mCache.put(url, bitmap);
				// post runs the update on the view's UI thread, since this Runnable runs on a pool
				// thread.
				imageView.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(mViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Returns null on any network or decode failure, including a stream BitmapFactory cannot
	 * decode; the caller then leaves the view unchanged and caches nothing.
	 */
	private Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
