/*
 * Starts a QR scan through the registered native QrScanner when the platform name is "and", or
 * through ScannerBridge on other platforms. If neither can scan, the callback gets error 404. On
 * the native path the callback is stored in a static field that getCallback exposes, so only the
 * latest scan's callback is kept.
 */
package app.scanner;

import bridge.ServiceRegistry;
import qr.QrScanCallback;
import qr.ScannerBridge;
import ui.AppRuntime;

public class ScanDispatcher {

    private static QrScanCallback callback;

    public static QrScanCallback getCallback() {
        return callback;
    }

    public static void startScan(QrScanCallback cbk) {
        // platform "and" uses the registered native scanner; other platforms go through the scanner bridge
        String currentPlatform = AppRuntime.getInstance().getPlatformName();
        if(currentPlatform.equals("and")) {
            callback = cbk;
            QrScanner scanner = ServiceRegistry.lookup(QrScanner.class);
            if (scanner != null && scanner.isSupported()) {            
                scanner.scanQRCode();
            } else {
                cbk.onError(404, "Scanner not supported");
            }
        } else if (ScannerBridge.getInstance() != null) {
            ScannerBridge.getInstance().startScan(cbk);
        } else {
            cbk.onError(404, "Scanner not supported");
        }                
    }
    
}
