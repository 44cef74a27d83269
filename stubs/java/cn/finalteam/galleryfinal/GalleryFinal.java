/*
 * Stand-in for the GalleryFinal picker (cn.finalteam.galleryfinal), which no registry serves. It
 * has no screens: a gallery pick or a camera shot hands over the file set by setNextPhoto() (used
 * once), or else a small one-colour JPEG made in the app's cache dir. With forceCrop and
 * cropSquare set, the picture is first cut to its centre square (saved to the cache dir). The
 * callback runs on the main thread, as after the library's own screens close.
 */
package cn.finalteam.galleryfinal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static File nextPhoto;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** The picture the next gallery pick or camera shot hands over. */
    public static void setNextPhoto(File photo) {
        nextPhoto = photo;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config, callback);
    }

    private static void pick(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        File photo = nextPhoto;
        nextPhoto = null;
        Bitmap bitmap = null;
        if (photo == null) {
            bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF4A90D9);
        }
        if (config.forceCrop && config.cropSquare) {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(photo.getPath());
            }
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap != null) {
            photo = new File(coreConfig.context.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHanlderFailure(requestCode, e.getMessage());
                    }
                });
                return;
            }
        }
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(photo.getAbsolutePath());
        final List<PhotoInfo> result = new ArrayList<PhotoInfo>();
        result.add(info);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderSuccess(requestCode, result);
            }
        });
    }
}
