package g2;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends ui.Image {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }
}
