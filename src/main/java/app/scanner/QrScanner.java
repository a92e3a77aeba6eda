package app.scanner;

import bridge.NativeApi;

/**
 * Native API for scanning QR codes.
 * 
 */
public interface QrScanner extends NativeApi{
    /**
     * Starts a native QR scan; nothing is returned to the caller.
     */
    void scanQRCode();    
}
