package com.fennetra.what.app.enter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * GalleryFinal's image loader for the app. Fresco needs native code, so pictures are shown with
 * Picasso.
 */
public class FrescoImageLoader implements ImageLoader {
    private Context context;

    public FrescoImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        Picasso.with(context).load(new File(path)).into(imageView);
    }

    /** Picasso 2.5.2 keeps its memory cache private, so there is nothing to clear from here. */
    @Override
    public void clearMemoryCache() {
    }
}
