package jobs;

import static org.junit.Assert.assertNull;
import static testsupport.AppDriver.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import server.BankServer;

/** J-2.6: the phone is registered with the QR code that web banking shows; it then logs in without activation. */
public class RegisterDeviceFromWebQrTest {
    @Test
    public void thePhoneIsRegisteredFromTheWebQrCode() throws Exception {
        // The host's file chooser is answered through its AWT fields (the GTK one has none).
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");
        BankServer bank = start();
        File picture = Files.createTempFile("web-qr", ".png").toFile();
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(bank.issueRegistrationQr(USER), BarcodeFormat.QR_CODE,
                300, 300), "PNG", picture.toPath());
        File other = Files.createTempFile("other-qr", ".png").toFile();
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode("Hello", BarcodeFormat.QR_CODE, 300, 300), "PNG",
                other.toPath());
        tap(button(text("j7wDSrNYH/i0vqLcUqRFZP==")));
        tap(button("RegisterLogin"));
        tap(button("Yes"));
        // A code that is not the bank's is refused with a message that closes with its button; the scan is retried.
        pick(other);
        await("the refusal", () -> shows("QR code content is not valid! Kindly scan again."));
        tap(button("OK"));
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        tap(button("RegisterLogin"));
        tap(button("Yes"));
        // The scanner reads the code from a picture of the web page.
        pick(picture);
        tap(button(text("td3sWP7TGobeO71Rdcl/0h==")));
        await("the bank's notice of the new device", () -> bank.lastMessage(USER, "SMS") != null
                && bank.lastMessage(USER, "SMS").contains("registered for your mobile banking with a QR code"));
        // The bank now knows this phone: the login needs no activation code and goes on to the first-login terms.
        tap(button(text("qyfkNIeEpF0AVfqK4RK0nT==")));
        logIn(bank, text("qyfkNIeEpF0AVfqK4RK0nT=="));
        button(text("+xwWdZgTs41TuYnDV7SJpq=="));
        assertNull(bank.getActivationCode(USER));
    }

    /** Picks the file in the chooser the gallery opens on this host, as its user would, and presses OK. */
    private static void pick(File file) throws Exception {
        FileDialog chooser = await("the picture chooser", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof FileDialog && w.isVisible()) {
                    return (FileDialog) w;
                }
            }
            return null;
        });
        EventQueue.invokeAndWait(() -> {
            List<Component> all = new ArrayList<>();
            collect(chooser, all);
            TextField selection = null;
            Button ok = null;
            for (Component c : all) {
                if (c instanceof TextField) {
                    selection = (TextField) c;
                } else if (c instanceof Button && "OK".equals(((Button) c).getLabel())) {
                    ok = (Button) c;
                }
            }
            selection.setText(file.getAbsolutePath());
            ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
        });
    }

    private static void collect(Container c, List<Component> all) {
        for (Component x : c.getComponents()) {
            all.add(x);
            if (x instanceof Container) {
                collect((Container) x, all);
            }
        }
    }
}
