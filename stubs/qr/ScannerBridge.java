/** Stand-in for com.codename1.codescan.CodeScanner (held: the framework hands out its own). */
package qr;

import app.scanner.QrScannerImpl;

import com.codename1.codescan.CodeScanner;

public final class ScannerBridge {
    private final CodeScanner real;

    private ScannerBridge(CodeScanner real) {
        this.real = real;
    }

    /**
     * The framework's code scanner. The desktop port has none (CodeScanner.getInstance() is null there): on
     * this host the phone's camera is the host scanner, which reads the code from a picture the user picks.
     */
    public static ScannerBridge getInstance() {
        return new ScannerBridge(CodeScanner.getInstance());
    }

    public void startScan(QrScanCallback callback) {
        if (real == null) {
            QrScannerImpl.scanPicture(callback);
        } else {
            real.scanQRCode(callback);
        }
    }
}
