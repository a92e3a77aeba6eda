package ui;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends app.ui.ImageView {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }

    /** Image.createImage(InputStream) */
    public static ImageView fromStream(java.io.InputStream stream) throws java.io.IOException {
        return g2.e0_2.of(com.codename1.ui.Image.createImage(stream));
    }

    /** Image.scaled(int, int) */
    @Override
    public ImageView scaled(int width, int height) {
        return g2.e0_2.of(super.scaled(width, height));
    }

    /** Image.scaled(int, int) */
    public ImageView resize(int width, int height) {
        return scaled(width, height);
    }
}
