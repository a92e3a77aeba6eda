/** Stand-in for com.codename1.codescan.ScanResult. */
package qr;

import com.codename1.codescan.ScanResult;

public interface QrScanCallback extends ScanResult {
    void onScanCompleted(String contents, String formatName, byte[] rawBytes);

    void onScanCancelled();

    void onScanError(int errorCode, String message);

    default void onError(int errorCode, String message) {
        onScanError(errorCode, message);
    }

    @Override
    default void scanCompleted(String contents, String formatName, byte[] rawBytes) {
        onScanCompleted(contents, formatName, rawBytes);
    }

    @Override
    default void scanCanceled() {
        onScanCancelled();
    }

    @Override
    default void scanError(int errorCode, String message) {
        onScanError(errorCode, message);
    }
}
