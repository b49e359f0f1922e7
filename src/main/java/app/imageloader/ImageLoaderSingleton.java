/*
 * Keeps one image loader shared across the process. The first caller builds it under a lock, and
 * later callers read the volatile field without locking.
 */
package app.imageloader;

import android.content.Context;
import coil.ImageLoader;

public final class ImageLoaderSingleton {
  private static volatile ImageLoader cachedImageLoader = null;

  public static final ImageLoaderSingleton INSTANCE = new ImageLoaderSingleton();

  private ImageLoaderSingleton() {
  }

  public static final ImageLoader getInstance(Context context) {
    ImageLoader cached = cachedImageLoader;
    if (cached != null) return cached;
    return INSTANCE.createInstance(context);
  }

  private final synchronized ImageLoader createInstance(Context context) {
    ImageLoader cached = cachedImageLoader;
    // Checking again under the lock means that when two threads both get past the fast path, only
    // one loader is built.
    if (cached != null) return cached;
    context.getApplicationContext();
    cachedImageLoader = ImageLoaders.newImageLoader(context);
    return cachedImageLoader;
  }
}
