package n1;

/** Stand-in for com.codename1.codescan.ScanResult (the same callback as qr.QrScanCallback). */
public interface QrScanCallback extends qr.QrScanCallback {
}
