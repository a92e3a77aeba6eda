package g2;

import com.codename1.ui.FontImage;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.FontImage (final): an Image painting through the FontImage it holds. */
public class ButtonFactory extends a0_2 {
    protected ButtonFactory(FontImage icon) {
        super(icon);
    }

    /** createMaterial(char, Style, float) */
    public static ButtonFactory createIcon(char icon, Style style, float size) {
        return new ButtonFactory(FontImage.createMaterial(icon, style(style), size));
    }
}
