/** Stand-in for com.codename1.ext.codescan.NativeCodeScannerStub (generated native stub). */
package com.codename1.ext.codescan;

public class NativeCodeScannerStub implements codescan.CodeScanner {
    /**
     * The host has no native code scanner of this library; the app scans through app.scanner.QrScanner.
     */
    @Override
    public boolean isSupported() {
        return false;
    }
}
