package g2;

import com.codename1.ui.FontImage;
import com.codename1.ui.Graphics;
import com.codename1.ui.Label;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.FontImage (final): an Image painting through the FontImage it holds. */
public class a0_2 extends e0_2 {
    private final FontImage icon;

    protected a0_2(FontImage icon) {
        super(null);
        this.icon = icon;
    }

    /** The real FontImage. */
    public FontImage real() {
        return icon;
    }

    /** The real Style behind a Style alias. */
    static Style style(Style style) {
        return style instanceof n2.g_2 ? ((n2.g_2) style).real() : style;
    }

    /** create(String, Style) */
    public static a0_2 e0(String text, Style style) {
        return new a0_2(FontImage.create(text, style(style)));
    }

    /** createMaterial(char, Style) */
    public static a0_2 j0(char icon, Style style) {
        return new a0_2(FontImage.createMaterial(icon, style(style)));
    }

    /** createMaterial(char, Style, float) */
    public static a0_2 k0(char icon, Style style, float size) {
        return new a0_2(FontImage.createMaterial(icon, style(style), size));
    }

    /** getMaterialDesignFont() */
    public static z l0() {
        return z.of(FontImage.getMaterialDesignFont());
    }

    /** setMaterialIcon(Label, char) */
    public static void s0(Label label, char icon) {
        // Only a Label that is also a component alias gets through here: any other Label fails the
        // cast with a ClassCastException, unlike FontImage.setMaterialIcon, which takes any Label.
        FontImage.setMaterialIcon((Label) ((o_2) label).component(), icon);
    }

    /** setBgTransparency(int) */
    public void o0(int alpha) {
        icon.setBgTransparency(alpha);
    }

    @Override
    public int getWidth() {
        return icon.getWidth();
    }

    @Override
    public int getHeight() {
        return icon.getHeight();
    }

    @Override
    public boolean isOpaque() {
        return icon.isOpaque();
    }

    @Override
    public boolean requiresDrawImage() {
        return true;
    }

    @Override
    protected void drawImage(Graphics g, Object nativeGraphics, int x, int y) {
        g.drawImage(icon, x, y);
    }

    @Override
    protected void drawImage(Graphics g, Object nativeGraphics, int x, int y, int w, int h) {
        g.drawImage(icon, x, y, w, h);
    }

    @Override
    public ImageView scaled(int width, int height) {
        return of(icon.scaled(width, height));
    }
}
