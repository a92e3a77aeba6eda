import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Saves a screenshot of the X display the app runs on. Usage: DISPLAY=:99 java scripts/Screenshot.java shot.png
 */
public class Screenshot {
    public static void main(String[] args) throws Exception {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        ImageIO.write(new Robot().createScreenCapture(screen), "png", new File(args[0]));
    }
}
