package g2;

/** Stand-in for com.codename1.ui.Image. */
public class e0_2 extends g2.ImageView {
    protected e0_2(Object nativeImage) {
        super(nativeImage);
    }
}
