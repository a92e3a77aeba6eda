import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes the app's resource file (the one OobMessageHandler.initialize opens) in Codename One's .res format:
 * one plain theme and a placeholder image for every image name the screens ask for. Each placeholder is one
 * solid shape in a colour of its own; images shown on buttons that have no text carry a word.
 *
 * Usage: java scripts/MakeTheme.java scripts/theme-images.txt scripts/theme-buttons.txt \
 *            src/main/resources/1+cviXu4yYDFUzgIURsJcw==.res
 * The image list holds one image per line: `name`, or `name|width|height|word` (width/height default to 64);
 * the button list one UIID per line that the theme styles as a Button.
 */
public class MakeTheme {
    static final byte MAGIC_THEME = -14;
    static final byte MAGIC_IMAGE = -3;

    public static void main(String[] args) throws IOException {
        List<String[]> images = new ArrayList<>();
        for (String line : lines(args[0])) {
            images.add(line.split("\\|", -1));
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(args[2]))) {
            out.writeShort(1 + images.size());
            out.writeByte(MAGIC_THEME);
            out.writeUTF("Theme");
            writeTheme(out, lines(args[1]));
            for (String[] image : images) {
                out.writeByte(MAGIC_IMAGE);
                out.writeUTF(image[0]);
                byte[] png = placeholder(image);
                out.writeInt(png.length);
                out.write(png);
            }
        }
    }

    static List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                out.add(line.strip());
            }
        }
        return out;
    }

    /**
     * A plain theme: white forms, dark text, blue buttons that turn darker when pressed, grey fields; the
     * app's own button UIIDs derive from Button.
     */
    static void writeTheme(DataOutputStream out, List<String> buttonUiids) throws IOException {
        Object[][] props = {
            {"Form.bgColor", 0xffffff}, {"Form.transparency", 255}, {"Form.fgColor", 0x202020},
            {"Label.fgColor", 0x202020}, {"Title.fgColor", 0x202020},
            {"Button.bgColor", 0x1565c0}, {"Button.fgColor", 0xffffff}, {"Button.transparency", 255},
            {"Button.press#bgColor", 0x0d3c7a}, {"Button.press#fgColor", 0xffffff}, {"Button.press#transparency", 255},
            {"Button.sel#bgColor", 0x1e88e5}, {"Button.sel#fgColor", 0xffffff}, {"Button.sel#transparency", 255},
            {"TextField.bgColor", 0xeeeeee}, {"TextField.fgColor", 0x202020}, {"TextField.transparency", 255},
            {"TextArea.bgColor", 0xeeeeee}, {"TextArea.fgColor", 0x202020}, {"TextArea.transparency", 255},
        };
        out.writeShort(props.length + 4 * buttonUiids.size());
        for (String uiid : buttonUiids) {
            for (String state : new String[] {"", "sel#", "press#", "dis#"}) {
                out.writeUTF(uiid + "." + state + "derive");
                out.writeUTF("Button");
            }
        }
        for (Object[] p : props) {
            String key = (String) p[0];
            out.writeUTF(key);
            if (key.endsWith("Color")) {
                out.writeInt((Integer) p[1]);
            } else {
                out.writeByte((Integer) p[1]);
            }
        }
    }

    static byte[] placeholder(String[] spec) throws IOException {
        int w = spec.length > 1 && !spec[1].isEmpty() ? Integer.parseInt(spec[1]) : 64;
        int h = spec.length > 2 && !spec[2].isEmpty() ? Integer.parseInt(spec[2]) : 64;
        String word = spec.length > 3 ? spec[3] : "";
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = (spec[0].hashCode() & 0xffff) / 65536f;
        boolean background = w * h > 128 * 128;
        g.setColor(background ? Color.getHSBColor(hue, 0.15f, 0.97f) : Color.getHSBColor(hue, 0.55f, 0.75f));
        if (word.isEmpty() && w == h) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRoundRect(0, 0, w, h, Math.min(w, h) / 3, Math.min(w, h) / 3);
        }
        if (!word.isEmpty()) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, h / 3)));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(word, (w - fm.stringWidth(word)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
