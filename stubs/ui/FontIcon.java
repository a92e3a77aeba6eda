package ui;

import com.codename1.ui.FontImage;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.FontImage (final): an image that holds the real FontImage and paints it. */
public class FontIcon extends ButtonFactory {
    protected FontIcon(FontImage image) {
        super(image);
    }

    /** FontImage.createMaterial(char, Style) */
    public static FontIcon create(char icon, Style style) {
        return new FontIcon(FontImage.createMaterial(icon, style));
    }
}
