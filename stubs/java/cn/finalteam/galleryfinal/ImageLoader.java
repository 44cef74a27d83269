/*
 * Stand-in for GalleryFinal's ImageLoader: how the app shows pictures in the picker's views (a
 * plain ImageView here, where the library has its GFImageView).
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
