/*
 * Loads remote images into Android views through the shared Picasso instance, with each public
 * method choosing a sizing style: plain, fit to the view, fixed sizes derived from screen size,
 * scaling to screen width, or fit with centerInside or centerCrop. Every request first picks a
 * bitmap format from getBitmapConfigToLoad. Most methods join server-relative paths onto
 * LanneVel.TEJA_URL and encode spaces as %20. Most callbacks hide the supplied progress bar when
 * loading finishes, and the zoom variants attach a PhotoViewAttacher once the image is shown.
 * loadSyncronouslyFromPicasso returns a Future instead of filling a view.
 */
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CfPicasso {

    /**
     * The value is 32 MiB (33,554,432 bytes), compared with the memory cache size Picasso computes
     * for this device.
     */
    public final static int MEM_SIZE = 1024 * 1024 * 32;
    /**
     * Holds only the latest zoom attacher: each successful zoom load replaces it, and the static
     * field keeps that attacher reachable after the callback returns.
     */
    static PhotoViewAttacher mAttacher;

    /**
     * Scales each image to the full screen width, keeping its height-to-width ratio: a 400x300
     * source on a 1080-pixel-wide screen has ratio 0.75 and becomes 1080x810.
     */
    public static class AspectTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetWidth = CfUtility.getScreenWidth(LanneVel.getContext());
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
            // createScaledBitmap can return the source itself when the size already matches, and
            // Picasso expects a transformation that returns a new bitmap to recycle its input, so
            // recycling only when they differ keeps the returned bitmap usable.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso adds this key to the cache key of transformed results, which keeps them
            // apart from untransformed loads of the same URL.
            return "cfAspect";
        }
    }

    public static void clearCache() {
        // The class sits in Picasso's own package, which is what gives it access to the cache
        // field and to Utils.
        Picasso.get().cache.clear();
    }

  /**
   * ARGB_8888 takes four bytes per pixel and RGB_565 two, so the smaller format halves bitmap
   * memory but drops transparency.
   */
  private static Bitmap.Config getBitmapConfigToLoad() {
    Bitmap.Config bitmapConfig;
    // Use RGB_565 when the memory cache would be too small for ARGB_8888
    if (Utils.calculateMemoryCacheSize(LanneVel.getContext()) < MEM_SIZE) {
      bitmapConfig = Bitmap.Config.RGB_565;
    } else {
      bitmapConfig = Bitmap.Config.ARGB_8888;
    }
    return bitmapConfig;
  }

    public static void loadFromPicasso(Context context,
                                       final ProgressBar progressBar, String imageUrl,
                                       final ImageView imageView) {
        // A string without http anywhere in it is treated as a server path and joined to
        // LanneVel.TEJA_URL with a slash: "img/a b.png" becomes TEJA_URL + "/img/a%20b.png".
        // Spaces are the only characters encoded.
        Uri url;
        if (!(imageUrl.contains("http")||imageUrl.contains("https"))) {
            imageUrl = LanneVel.TEJA_URL + "/" + imageUrl;
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        } else {
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        }
        // Only exceptions raised while the request is built or submitted reach this catch;
        // download and decode failures arrive through onError.
        try {
            Picasso.get().load(url).config(getBitmapConfigToLoad()).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    // On failure the bundled no_image drawable replaces whatever the view was
                    // showing.
                    Picasso.get().load(com.lannevel.R.drawable.no_image).into(imageView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFromPicassoFitView(Context context,
            final ProgressBar progressBar, String imageUrl,
            final ImageView imageView) {
        Uri url;
        if (!(imageUrl.contains("http")||imageUrl.contains("https"))) {
            imageUrl = LanneVel.TEJA_URL + "/" + imageUrl;
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        } else {
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        }
        try {
        // fit() waits until the ImageView has been measured and then scales to its bounds, so the
        // image appears only once the view has a nonzero size.
        Picasso.get().load(url).config(getBitmapConfigToLoad()).fit().into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Picasso.get().load(com.lannevel.R.drawable.no_image).into(imageView);
            }
        });
        } catch (Exception e) {
        e.printStackTrace();
    }
}

    public static void loadFromPicassoWithResize(Context context,
            final ProgressBar progressBar, String imageUrl,
            final ImageView imageView) {
        int width = CfUtility.getScreenWidth(LanneVel.getContext());
        int height = CfUtility.getScreenHeight(LanneVel.getContext());

        // The bar is shown before loading starts and is hidden only in onSuccess.
        progressBar.setVisibility(View.VISIBLE);
        Uri url;
        if (!(imageUrl.contains("http")||imageUrl.contains("https"))) {
            imageUrl = LanneVel.TEJA_URL + "/" + imageUrl;
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        } else {
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        }
        try {
            // The target is three quarters of the screen width by nine sixteenths of its height,
            // using integer division: a 1080x1920 screen gives 810x1080. Without centerCrop or
            // centerInside, Picasso scales the image to exactly that box.
            Picasso.get().load(url).config(getBitmapConfigToLoad()).resize((width*3)/4,(height*9)/16).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFromPicassoWithResizeZoom(Context context,
                                                 final ProgressBar progressBar, String imageUrl,
                                                 final ImageView imageView) {
        int width = CfUtility.getScreenWidth(LanneVel.getContext());
        int height = CfUtility.getScreenHeight(LanneVel.getContext());
        // This method uses the URL as given, with only spaces encoded, so the caller must pass a
        // full address.
        Uri url = Uri.parse(imageUrl.replace(" ", "%20"));
        try {
            // A 1080x1920 screen gives 1080x1440.
            Picasso.get().load(url).config(getBitmapConfigToLoad()).resize(width,(height*3)/4).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    // The attacher is created only after Picasso has set the bitmap, so zoom
                    // gestures apply to the loaded image.
                    mAttacher = new PhotoViewAttacher(imageView);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFromPicassoWithTabResolutionResize(Context context,
                                       final ProgressBar progressBar, String imageUrl,
                                       final ImageView imageView) {
        int width = CfUtility.getScreenWidth(LanneVel.getContext());
        int height = CfUtility.getScreenHeight(LanneVel.getContext());
        progressBar.setVisibility(View.VISIBLE);
        Uri url = Uri.parse(imageUrl.replace(" ", "%20"));
        try {
            // A 1080x1920 screen gives 1080x768. centerCrop fills that box and trims the overflow
            // on the longer axis.
            Picasso.get().load(url).config(getBitmapConfigToLoad()).resize(width, ((height*2)/5)).centerCrop().into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFromPicassoWithTransformation(Context context,
                                       final ProgressBar progressBar, String imageUrl,
                                       final ImageView imageView) {
        Uri url;
        if (!(imageUrl.contains("http")||imageUrl.contains("https"))) {
            imageUrl = LanneVel.TEJA_URL + "/" + imageUrl;
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        } else {
            url = Uri.parse(imageUrl.replace(" ", "%20"));
        }
        try {
            Picasso.get().load(url).config(getBitmapConfigToLoad()).transform(new AspectTransformation()).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadFromPicassoWithTransformationZoom(Context context,
                                                         final ProgressBar progressBar, String imageUrl,
                                                         final ImageView imageView) {
        Uri url = Uri.parse(imageUrl.replace(" ", "%20"));
        try {
            // Scales to screen width as in the non-zoom variant and adds a PhotoViewAttacher on
            // success, but like the other zoom loader it does not prefix relative paths.
            Picasso.get().load(url).config(getBitmapConfigToLoad()).transform(new AspectTransformation()).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    mAttacher = new PhotoViewAttacher(imageView);
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCenterInside picks between centerInside, which keeps the whole image visible inside the
     * view, and centerCrop, which fills the view and trims the edges. Both rely on fit, so the
     * view must be laid out first. When zoom is true, each successful load replaces mAttacher.
     */
    public static void loadImage(String url, final ImageView mImageView, final ProgressBar progressBar, final boolean zoom, boolean isCenterInside) {
        Uri uri = Uri.parse(url.replace(" ", "%20"));

        if (isCenterInside) {
            try {
                Picasso.get()
                        .load(uri).config(getBitmapConfigToLoad())
                        .fit()
                        .centerInside()
                        .into(mImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                                if(zoom)
                                    mAttacher = new PhotoViewAttacher(mImageView);
                            }

                            @Override
                            public void onError(Exception e) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // No callback fires when submission itself throws, so the bar is hidden here as
                // well.
                progressBar.setVisibility(View.GONE);
            }
        } else {
            try {
                Picasso.get()
                        .load(uri).config(getBitmapConfigToLoad())
                        .fit()
                        .centerCrop()
                        .into(mImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                                if(zoom)
                                    mAttacher = new PhotoViewAttacher(mImageView);
                            }

                            @Override
                            public void onError(Exception e) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

  /**
   * Returns at once while the blocking fetch runs on AsyncTask's shared thread pool. Calling get
   * on the Future blocks the caller, and a load failure surfaces from it as an ExecutionException.
   */
  public static Future<Bitmap> loadSyncronouslyFromPicasso(String imageUrl) {
    Uri url;
    if (!(imageUrl.contains("http")||imageUrl.contains("https"))) {
      imageUrl = LanneVel.TEJA_URL + "/" + imageUrl;
      url = Uri.parse(imageUrl.replace(" ", "%20"));
    } else {
      url = Uri.parse(imageUrl.replace(" ", "%20"));
    }
    RequestCreator picasso = Picasso.get().load(url).config(getBitmapConfigToLoad());
    FutureTask<Bitmap> bitmapFuture = new FutureTask<Bitmap>(new Callable<Bitmap>() {
      @Override
      public Bitmap call() throws Exception {
        // RequestCreator.get() loads synchronously and refuses to run on the main thread, which is
        // why it runs inside the task rather than in this method.
        return picasso.get();
      }
    });
    // The task is started before it is returned, so callers only wait on it.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(bitmapFuture);
    return bitmapFuture;
  }
}
