/*
 * Image-load listener that fades the target view in over 500 ms once loading succeeds.
 */
package example.com.gazamaps;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Fades an image in when it has finished loading.
 */
public class AnimateImageLoadingListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap means nothing was decoded, so the view is left unanimated.
        if (loadedImage != null) {
            FadeInBitmapDisplayer.animate(view, 500);
        }
    }
}
