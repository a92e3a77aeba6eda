package g2;

import com.codename1.ui.FontImage;
import com.codename1.ui.Image;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for com.codename1.ui.Image: the image class the framework's images are handed out as. */
public class e0_2 extends ImageView {
    protected e0_2(Object nativeImage) {
        super(nativeImage);
    }

    /** The Image alias for an Image the framework made: the image itself when it is one, a FontImage kept as
     * such, any other image sharing its platform image. */
    public static e0_2 of(Image real) {
        if (real == null || real instanceof e0_2) {
            return (e0_2) real;
        }
        if (real instanceof FontImage) {
            return new a0_2((FontImage) real);
        }
        return new e0_2(real.getImage());
    }

    /** createImage(InputStream) */
    public static e0_2 j(InputStream stream) throws IOException {
        return of(Image.createImage(stream));
    }

    /** createImage(byte[], int, int) */
    public static e0_2 l(byte[] bytes, int offset, int len) {
        return of(Image.createImage(bytes, offset, len));
    }

    /** subImage(int, int, int, int, boolean) */
    public e0_2 c0(int x, int y, int width, int height, boolean processAlpha) {
        return of(subImage(x, y, width, height, processAlpha));
    }

    /** getWidth() */
    public int G() {
        return getWidth();
    }

    /** rotate90Degrees(boolean) */
    public e0_2 T(boolean maintainOpacity) {
        return of(rotate90Degrees(maintainOpacity));
    }

    /** getHeight() */
    public int v() {
        return getHeight();
    }

    /** scaled(int, int) */
    public e0_2 W(int width, int height) {
        return of(scaled(width, height));
    }
}
