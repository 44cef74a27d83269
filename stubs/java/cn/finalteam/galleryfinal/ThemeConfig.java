/*
 * Stand-in for GalleryFinal's ThemeConfig: the picker has no screens, so a theme is only a token.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
