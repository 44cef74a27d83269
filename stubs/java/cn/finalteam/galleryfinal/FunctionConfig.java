/*
 * Stand-in for GalleryFinal's FunctionConfig: the options of one pick. Of these, a forced square
 * crop changes the result (see GalleryFinal); the others have no screen to act on.
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class FunctionConfig {
    boolean enableEdit;
    boolean enableCrop;
    boolean forceCrop;
    boolean cropSquare;
    List<PhotoInfo> selected;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            config.forceCrop = forceCrop;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            config.cropSquare = cropSquare;
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            config.selected = selected;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
