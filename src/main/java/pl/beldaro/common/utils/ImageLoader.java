/*
 * Extends the Universal Image Loader with a process-wide singleton, a configuration builder that
 * installs its own downloader when none is given, and a shared list of image URIs being fetched.
 * The downloader adds a URI to that list when it opens a network stream, following redirects. The
 * listener wrapper installed by displayImage removes the URI when loading is cancelled, completes
 * or fails, then passes the event on to the caller's listener.
 */
package pl.beldaro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    /**
     * May hold the same URI more than once, and each removal drops one occurrence. Removing a URI
     * that was never added, as for an image loaded without a network fetch, changes nothing.
     */
    private static List<String>		currentLoadings	= Collections.synchronizedList(new ArrayList<String>());
    private static volatile ImageLoader	instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The wrapper is installed even for a null listener, since it checks for null before
     * forwarding.
     */
    @Override
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        super.displayImage(uri, imageView, options, new ImageLoadingListenerWrapper(listener));
    }

    public DisplayImageOptions.Builder getDisplayOptionsBuilder() {
        return new DisplayImageOptions.Builder();
    }

    public ImageLoaderConfiguration.Builder getConfigurationBuilder(Context context) {
        return new ConfigurationBuilder(context);
    }

    /**
     * The placeholder is shown both while loading and for an empty URI, and the fail image
     * replaces it when loading fails.
     */
    public void displayImage(String uri, ImageView imageView, @DrawableRes int failImageResource, @DrawableRes int placeholderImage) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(placeholderImage);
		b.showImageOnFail(failImageResource);
		b.showStubImage(placeholderImage);
		displayImage(uri, imageView, b.build());
    }

    private class ConfigurationBuilder extends ImageLoaderConfiguration.Builder {

        private com.nostra13.universalimageloader.core.download.ImageDownloader	imageDownloader;
        private Context					context;

        public ConfigurationBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public ImageLoaderConfiguration.Builder imageDownloader(com.nostra13.universalimageloader.core.download.ImageDownloader imageDownloader) {
            this.imageDownloader = imageDownloader;
            return super.imageDownloader(imageDownloader);
        }

        @Override
        public ImageLoaderConfiguration build() {
            // A downloader set by the caller is kept. Otherwise this class's ImageDownloader is
            // installed through the overridden setter, so the field is filled too.
            if (imageDownloader == null) {
                this.imageDownloader(new ImageDownloader(context));
            }
            return super.build();
        }

    }

    public class ImageDownloader extends BaseImageDownloader implements com.nostra13.universalimageloader.core.download.ImageDownloader {

        public ImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            HttpURLConnection conn = createConnection(imageUri);
            // The requested URI is recorded, not any redirect target.
            currentLoadings.add(imageUri);
            int redirectCount = 0;
            try {
                // follow at most 5 redirects
                while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                    // Each 3xx answer is replaced by a connection to its Location header. Example:
                    // 302 / 100 = 3, so it is followed while redirectCount is 0 to 4. After five
                    // redirects the sixth response is read whatever its status.
                    String location = conn.getHeaderField("Location");
                    conn.disconnect();
                    conn = createConnection(location);
                    redirectCount++;
                }
            }
            catch (IOException e) {
                throw e;
            }
            InputStream imageStream;
            try {
                // The response body is read through a 32768-byte buffer.
                imageStream = new BufferedInputStream(conn.getInputStream(), 32768);
            }
            catch (IOException e) {
                throw e;
            }
            return imageStream;
        }
    }

    protected class ImageLoadingListenerWrapper implements ImageLoadingListener {
        private ImageLoadingListener	listener;

        public ImageLoadingListenerWrapper(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Every terminal callback removes the URI before forwarding, so the list is updated
            // even when the caller gave no listener.
            currentLoadings.remove(imageUri);
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            ImageLoader.currentLoadings.remove(imageUri);
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            currentLoadings.remove(imageUri);
            if (listener != null) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }
        }

        /**
         * Start leaves the list alone, because the URI is added only when a network stream opens.
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

    }
}
