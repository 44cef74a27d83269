/*
 * Stand-in for GalleryFinal's CoreConfig: the context, image loader, theme and default options
 * given to GalleryFinal.init().
 */
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * The builder fills one CoreConfig and build() returns that same object, so setter calls made
 * after build() still change it.
 */
public class CoreConfig {
    Context context;
    ImageLoader imageLoader;
    ThemeConfig themeConfig;
    FunctionConfig functionConfig;
    boolean noAnimcation;

    public static class Builder {
        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            config.context = context;
            config.imageLoader = imageLoader;
            config.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            config.noAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return config;
        }
    }
}
