/*
 * Builds a Coil image loader with the builder's default settings for the given context.
 */
package app.imageloader;

import android.content.Context;
import coil.ImageLoader;

public abstract class ImageLoaders {
  public static final ImageLoader newImageLoader(Context context) {
    return new ImageLoader.Builder(context).build();
  }
}
