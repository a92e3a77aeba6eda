/** Host stand-in for org.littlemonkey.qrscanner.NativeScannerImpl: reads the QR code from a picture the user picks. */
package app.scanner;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import com.codename1.codescan.ScanResult;
import com.codename1.io.FileSystemStorage;
import com.codename1.ui.Display;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QrScannerImpl implements QrScanner {
    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Opens the gallery (on the desktop port a file chooser); the picked picture is decoded with zxing
     * and the result goes to ScanDispatcher's callback, as the native scanner reports it.
     */
    @Override
    public void scanQRCode() {
        scanPicture(ScanDispatcher.getCallback());
    }

    /**
     * Reads a QR code from a picture the user picks and reports it to the callback: the host's scanner,
     * also where the framework has no code scanner of its own (qr.ScannerBridge on the desktop port).
     */
    public static void scanPicture(ScanResult callback) {
        Display.getInstance().openGallery(e -> {
            if (e == null || e.getSource() == null) {
                callback.scanCanceled();
                return;
            }
            try (InputStream in = FileSystemStorage.getInstance().openInputStream((String) e.getSource())) {
                BufferedImage picture = ImageIO.read(in);
                if (picture == null) {
                    callback.scanError(1, "The picked file is not a picture");
                    return;
                }
                Result result = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(picture))));
                callback.scanCompleted(result.getText(), BarcodeFormat.QR_CODE.name(), result.getRawBytes());
            } catch (NotFoundException ex) {
                callback.scanError(2, "No QR code found in the picture");
            } catch (IOException | com.google.zxing.ChecksumException | com.google.zxing.FormatException ex) {
                callback.scanError(3, ex.toString());
            }
        }, Display.GALLERY_IMAGE);
    }
}
