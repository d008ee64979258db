package example.com.gazamaps;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads an image from a URL into a view off the main thread, through Universal Image Loader.
 */
public class ImageLoader {
    private com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public ImageLoader(Activity activity) {
        // The shared loader is configured once, by the first screen that shows an image.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
    }

    public void DisplayImage(String url, ImageView imageView) {
        loader.displayImage(url, imageView);
    }
}
