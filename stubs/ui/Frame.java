package ui;

/** Stand-in for com.codename1.ui.BrowserComponent. */
public class Frame extends com.codename1.ui.BrowserComponent implements Icon {
    public Frame() {
        super();
    }

    /** BrowserComponent.setURL(String) */
    public void load(String url) {
        setURL(url);
    }

    /** BrowserComponent.setURL(String) */
    public void setUrl(String url) {
        setURL(url);
    }

    /** BrowserComponent.setURL(String) */
    public void setTitle(String url) {
        setURL(url);
    }

    /** BrowserComponent.setURL(String) */
    public void setValue(String url) {
        setURL(url);
    }

    /** BrowserComponent.setProperty(String, Object) */
    public void setSetting(String key, Object value) {
        setProperty(key, value);
    }
}
