/** Stand-in for com.codename1.security.certfingerprint.impl.CheckCertInternalStub (generated native stub). */
package com.codename1.security.certfingerprint.impl;

public class CheckCertInternalStub implements certcheck.CertificateCheck {
    /**
     * The host has no native certificate check; the app pins through ConnectionRequest, which the
     * desktop port serves.
     */
    @Override
    public boolean isSupported() {
        return false;
    }
}
