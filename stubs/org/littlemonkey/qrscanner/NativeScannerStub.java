/** Stand-in for org.littlemonkey.qrscanner.NativeScannerStub (generated native stub; here the host scanner). */
package org.littlemonkey.qrscanner;

public class NativeScannerStub extends app.scanner.QrScannerImpl {
}
