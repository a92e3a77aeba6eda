package app.ui;

import com.codename1.ui.FontImage;
import com.codename1.ui.Label;

/** Stand-in for com.codename1.ui.FontImage (its statics). */
public class IconFont {
    private IconFont() {
    }

    public static void setMaterialIcon(Label label, char icon) {
        FontImage.setMaterialIcon(label, icon);
    }
}
