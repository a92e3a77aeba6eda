/** Stand-in for com.codename1.codescan.CodeScanner (held: the framework hands out its own). */
package qr;

import com.codename1.codescan.CodeScanner;

public final class ScannerBridge {
    private final CodeScanner real;

    private ScannerBridge(CodeScanner real) {
        this.real = real;
    }

    /**
     * The framework's code scanner, or null where the platform has none (as CodeScanner.getInstance()).
     */
    public static ScannerBridge getInstance() {
        CodeScanner real = CodeScanner.getInstance();
        return real == null ? null : new ScannerBridge(real);
    }

    public void startScan(QrScanCallback callback) {
        real.scanQRCode(callback);
    }
}
