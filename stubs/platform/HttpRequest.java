/** Stand-in for com.codename1.io.ConnectionRequest. */
package platform;

import com.codename1.io.ConnectionRequest;

public class HttpRequest extends ConnectionRequest {
    public HttpRequest() {
        super();
    }

    /** Stand-in for com.codename1.io.ConnectionRequest.SSLCertificate (a final class, so held). */
    public static class Certificate {
        private final SSLCertificate real;

        Certificate(SSLCertificate real) {
            this.real = real;
        }

        public String getFingerprint() {
            return real.getCertificteUniqueKey();
        }
    }

    public void setCheckCertificates(boolean check) {
        setCheckSSLCertificates(check);
    }

    public void setPriority(int priority) {
        setPriority((byte) priority);
    }

    /**
     * Hands on to the framework's checkSSLCertificates.
     */
    protected void checkCertificates(Certificate[] certs) {
        SSLCertificate[] real = new SSLCertificate[certs.length];
        for (int i = 0; i < certs.length; i++) {
            real[i] = certs[i] == null ? null : certs[i].real;
        }
        super.checkSSLCertificates(real);
    }

    /**
     * The framework's call, handed to checkCertificates with each certificate wrapped.
     */
    @Override
    protected void checkSSLCertificates(SSLCertificate[] certs) {
        Certificate[] wrapped = new Certificate[certs.length];
        for (int i = 0; i < certs.length; i++) {
            wrapped[i] = certs[i] == null ? null : new Certificate(certs[i]);
        }
        checkCertificates(wrapped);
    }

    /**
     * Hands on to the framework's cookieReceived.
     */
    protected void cookieReceived(Cookie cookie) {
        super.cookieReceived(cookie);
    }

    /**
     * Hands on to the framework's cookieSent.
     */
    protected void cookieSent(Cookie cookie) {
        super.cookieSent(cookie);
    }

    /**
     * The framework's call, handed to cookieReceived(platform.Cookie).
     */
    @Override
    protected void cookieReceived(com.codename1.io.Cookie cookie) {
        cookieReceived(Cookie.of(cookie));
    }

    /**
     * The framework's call, handed to cookieSent(platform.Cookie).
     */
    @Override
    protected void cookieSent(com.codename1.io.Cookie cookie) {
        cookieSent(Cookie.of(cookie));
    }
}
