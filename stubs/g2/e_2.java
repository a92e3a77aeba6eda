package g2;

import com.codename1.ui.BrowserComponent;

/** Stand-in for com.codename1.ui.BrowserComponent. */
public class e_2 extends BrowserComponent implements ContainerNames<e_2>, ui.Icon {
    public e_2() {
        super();
    }

    /** setProperty(String, Object) */
    public void w9(String key, Object value) {
        setProperty(key, value);
    }

    /** setURL(String) */
    public void x9(String url) {
        setURL(url);
    }
}
