package g2;

import com.codename1.ui.EncodedImage;
import com.codename1.ui.Image;

/** Stand-in for com.codename1.ui.EncodedImage: wraps the EncodedImage the framework made. */
public class y_2 {
    private final EncodedImage image;

    protected y_2(EncodedImage image) {
        this.image = image;
    }

    /** createFromImage(Image, boolean) */
    public static y_2 p0(Image image, boolean jpeg) {
        return new y_2(EncodedImage.createFromImage(image, jpeg));
    }

    /** getImageData() */
    public byte[] s0() {
        return image.getImageData();
    }
}
