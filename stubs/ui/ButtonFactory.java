package ui;

import com.codename1.ui.FontImage;
import com.codename1.ui.Graphics;
import com.codename1.ui.Label;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.FontImage (final): an image that holds the real FontImage and paints it. */
public class ButtonFactory extends ImageView {
    private final FontImage image;

    protected ButtonFactory(FontImage image) {
        // The parent gets no image; size and painting below come from the held FontImage instead.
        super(null);
        this.image = image;
    }

    /** FontImage.create(String, Style) */
    public static ButtonFactory create(String text, Style style) {
        return new ButtonFactory(FontImage.create(text, style));
    }

    /** FontImage.createMaterial(char, Style) */
    public static ButtonFactory createIcon(char icon, Style style) {
        return new ButtonFactory(FontImage.createMaterial(icon, style));
    }

    /** FontImage.createMaterial(char, Style, float) */
    public static ButtonFactory createIcon(char icon, Style style, float size) {
        return new ButtonFactory(FontImage.createMaterial(icon, style, size));
    }

    /** FontImage.create(String, Style) */
    public static ButtonFactory createIconButton(String text, Style style) {
        // Returns an image, not a button.
        return new ButtonFactory(FontImage.create(text, style));
    }

    /** FontImage.create(String, Style, Font) */
    public static ButtonFactory createIconButton(String text, Style style, LayoutConstraints font) {
        return new ButtonFactory(FontImage.create(text, style, font.real()));
    }

    /** FontImage.createMaterial(char, Style, float) */
    public static ButtonFactory createIconButton(char icon, Style style, float size) {
        return new ButtonFactory(FontImage.createMaterial(icon, style, size));
    }

    /** FontImage.getMaterialDesignFont() */
    public static LayoutConstraints getDefault() {
        return LayoutConstraints.of(FontImage.getMaterialDesignFont());
    }

    /** FontImage.getMaterialDesignFont() */
    public static LayoutConstraints getInstance() {
        return LayoutConstraints.of(FontImage.getMaterialDesignFont());
    }

    /** FontImage.getMaterialDesignFont() */
    public static LayoutConstraints shared() {
        return LayoutConstraints.of(FontImage.getMaterialDesignFont());
    }

    /** FontImage.getMaterialDesignFont() */
    public static LayoutConstraints getIconBuilder() {
        return LayoutConstraints.of(FontImage.getMaterialDesignFont());
    }

    /** FontImage.getMaterialDesignFont() */
    public static com.codename1.ui.Font getIconFont() {
        return FontImage.getMaterialDesignFont();
    }

    /** FontImage.setMaterialIcon(Label, char) */
    public static void setIconGlyph(Label label, char icon) {
        FontImage.setMaterialIcon(label, icon);
    }

    /** FontImage.setPadding(int) */
    public void setPadding(int padding) {
        image.setPadding(padding);
    }

    /** FontImage.setPadding(int) */
    public void setGap(int padding) {
        // Sets padding, as setPadding does; there is no separate gap.
        image.setPadding(padding);
    }

    /** FontImage.setPadding(int) */
    public void setMode(int padding) {
        // Sets padding; the argument is not a mode.
        image.setPadding(padding);
    }

    /** FontImage.getWidth() */
    @Override
    public int getWidth() {
        return image.getWidth();
    }

    /** FontImage.getHeight() */
    @Override
    public int getHeight() {
        return image.getHeight();
    }

    /** Paints the FontImage. */
    @Override
    protected void drawImage(Graphics g, Object nativeGraphics, int x, int y) {
        g.drawImage(image, x, y);
    }

    /** Paints the FontImage. */
    @Override
    protected void drawImage(Graphics g, Object nativeGraphics, int x, int y, int w, int h) {
        g.drawImage(image, x, y, w, h);
    }

    /** FontImage.requiresDrawImage() */
    @Override
    public boolean requiresDrawImage() {
        return image.requiresDrawImage();
    }
}
