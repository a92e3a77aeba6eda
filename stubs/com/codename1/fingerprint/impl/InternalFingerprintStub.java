/** Stand-in for com.codename1.fingerprint.impl.InternalFingerprintStub (generated native stub; here the host scanner). */
package com.codename1.fingerprint.impl;

public class InternalFingerprintStub extends biometrics.FingerprintScannerImpl implements fingerprint.FingerprintAccess {
}
