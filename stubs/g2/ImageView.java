package g2;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends ui.Image {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }

    /** scaled(int, int), as the Image alias. */
    @Override
    public ImageView scaled(int width, int height) {
        return e0_2.of(super.scaled(width, height));
    }

    /** scaled(int, int) */
    public ImageView resize(int width, int height) {
        return scaled(width, height);
    }

    /** scaled(int, int) */
    public ImageView setSize(int width, int height) {
        return scaled(width, height);
    }
}
