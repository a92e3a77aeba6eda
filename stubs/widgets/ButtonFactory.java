package widgets;

import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.FontImage. */
public class ButtonFactory {
    private ButtonFactory() {
    }

    /** FontImage.setMaterialIcon(Label, char, float) */
    public static void applyIcon(Label label, char icon, float size) {
        FontImage.setMaterialIcon(label, icon, size);
    }

    /** FontImage.createMaterial(char, Style, float) */
    public static FontImage createIcon(char icon, Style style, float size) {
        return FontImage.createMaterial(icon, style, size);
    }
}
