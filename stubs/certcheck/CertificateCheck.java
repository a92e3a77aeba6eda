/** Stand-in for com.codename1.security.certfingerprint.impl.CheckCertInternal (CheckCert cn1lib native interface). */
package certcheck;

public interface CertificateCheck extends com.codename1.system.NativeInterface {
}
