/** Stand-in for com.codename1.io.Cookie. */
package platform;

public class Cookie extends com.codename1.io.Cookie {
    public Cookie() {
        super();
    }

    /**
     * A copy of a framework cookie (the framework creates its own, so the copy carries every field).
     */
    static Cookie of(com.codename1.io.Cookie real) {
        Cookie cookie = new Cookie();
        cookie.setName(real.getName());
        cookie.setValue(real.getValue());
        cookie.setDomain(real.getDomain());
        cookie.setPath(real.getPath());
        cookie.setSecure(real.isSecure());
        cookie.setHttpOnly(real.isHttpOnly());
        cookie.setExpires(real.getExpires());
        return cookie;
    }
}
