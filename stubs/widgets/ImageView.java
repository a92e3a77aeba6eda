package widgets;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends com.codename1.ui.Image {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }
}
