package app.ui;

import com.codename1.ui.FontImage;

import app.resources.Contact;

/** Stand-in for com.codename1.ui.FontImage (an Image sharing the rendered icon's peer: FontImage is final). */
public class ButtonFactory extends com.codename1.ui.Image {
    protected ButtonFactory(Object nativeImage) {
        super(nativeImage);
    }

    /** FontImage.createMaterial(char, Style), as this alias. */
    public static ButtonFactory create(char icon, Contact style) {
        return new ButtonFactory(FontImage.createMaterial(icon, style.real()).toImage().getImage());
    }

    /** FontImage.createMaterial(char, Style, float) */
    public static FontImage createIcon(char icon, Contact style, float size) {
        return FontImage.createMaterial(icon, style.real(), size);
    }
}
