/*
 * Defines a listener for an image request's lifecycle in which every callback has an empty default
 * body, so an implementation overrides only the events it needs. Beyond the four request-level
 * events inherited from ImageRequest.Listener, it offers paired start and end hooks for the key,
 * cache key, input, size, decode source, each transformation and the bitmap. NONE overrides
 * nothing and so ignores every event. ListenerFactory lets a caller pick a listener per request.
 */
package app.imageloader;

import app.decode.DecodeOptions;
import app.decode.DecodeSource;

import app.request.ImageDetails;
import app.request.ImageOutcome;
import app.request.ImageRequest;
import app.request.LoadContext;

import app.transform.Transformation;
import app.transform.TransformationResult;

import app.cache.CacheKey;

import app.size.Size;

import android.graphics.Bitmap;

public interface ImageRequestListener extends ImageRequest.Listener {
  /**
   * Shared listener with no overrides, so one instance can serve any number of requests instead of
   * an empty listener being created for each.
   */
  public static final ImageRequestListener NONE = new ImageRequestListener() {
  };

  public static final NoOpListenerHolder COMPANION = NoOpListenerHolder.INSTANCE;

  static final class NoOpListenerHolder {
    static final NoOpListenerHolder INSTANCE = new NoOpListenerHolder();

    private NoOpListenerHolder() {
    }
  }

  @Override
  default void onDetails(ImageRequest imageRequest, ImageDetails imageDetails) {
  }

  @Override
  default void onOutcome(ImageRequest imageRequest, ImageOutcome imageOutcome) {
  }

  @Override
  default void onStart(ImageRequest imageRequest) {
  }

  @Override
  default void onCancel(ImageRequest imageRequest) {
  }

  default void bitmapStart(ImageRequest imageRequest, Bitmap bitmap) {
  }

  /**
   * Unlike sourceStart, this hook also receives the DecodeOptions.
   */
  default void sourceEnd(ImageRequest imageRequest, DecodeSource decodeSource, LoadContext loadContext,
      DecodeOptions decodeOptions) {
  }

  default void inputStart(ImageRequest imageRequest, Object obj) {
  }

  default void keyEnd(ImageRequest imageRequest, String str) {
  }

  default void cacheKeyStart(ImageRequest imageRequest, CacheKey cacheKey) {
  }

  default void inputEnd(ImageRequest imageRequest, Object obj) {
  }

  default void cacheKeyEnd(ImageRequest imageRequest, CacheKey cacheKey) {
  }

  default void sourceStart(ImageRequest imageRequest, DecodeSource decodeSource, LoadContext loadContext) {
  }

  default void sizeEnd(ImageRequest imageRequest, Size size) {
  }

  default void transformationStart(ImageRequest imageRequest, Transformation transformation,
      LoadContext loadContext) {
  }

  default void keyStart(ImageRequest imageRequest, Object obj) {
  }

  /**
   * Takes the same transformation and LoadContext as transformationStart, plus the
   * TransformationResult.
   */
  default void transformationEnd(ImageRequest imageRequest, Transformation transformation, LoadContext loadContext,
      TransformationResult transformationResult) {
  }

  default void bitmapEnd(ImageRequest imageRequest, Bitmap bitmap) {
  }

  default void sizeStart(ImageRequest imageRequest) {
  }

  public interface ListenerFactory {
    static final ListenerFactoryHolder COMPANION = ListenerFactoryHolder.INSTANCE;

    final class ListenerFactoryHolder {
      static final ListenerFactoryHolder INSTANCE = new ListenerFactoryHolder();

      private ListenerFactoryHolder() {
      }
    }

    /**
     * Ignores the request and returns the shared NONE every time, so no events are observed unless
     * another factory is supplied.
     */
    public static final ListenerFactory DEFAULT = request -> defaultListener(request);

    private static ImageRequestListener defaultListener(ImageRequest request) {
      return ImageRequestListener.NONE;
    }

    /**
     * Takes the request the listener will serve, letting a factory return different listeners for
     * different requests.
     */
    ImageRequestListener createListener(ImageRequest request);
  }
}
