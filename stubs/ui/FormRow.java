package ui;

import com.codename1.ui.Image;
import com.codename1.ui.plaf.UIManager;

/** Stand-in for com.codename1.ui.Label. */
public class FormRow extends com.codename1.ui.Label implements Icon {
    public FormRow() {
        super();
    }

    public FormRow(String text) {
        super(text);
    }

    public FormRow(String text, String uiid) {
        super(text, uiid);
    }

    public FormRow(Image icon) {
        super(icon);
    }

    /** Component.initLaf(UIManager), under the name subclasses override. */
    protected void initTheme(theme.AppResources manager) {
        super.initLaf(manager.real());
    }

    /** The framework's call reaches initTheme. */
    @Override
    protected void initLaf(UIManager manager) {
        // Each call wraps the manager in a new theme.AppResources. In a plain Label initLaf
        // applies the theme directly, but here an initTheme override that skips super never runs
        // Label.initLaf.
        initTheme(theme.AppResources.of(manager));
    }

    /** Component.setRTL(boolean), under the name subclasses override. */
    public void setRightToLeft(boolean rtl) {
        super.setRTL(rtl);
    }

    /** The framework's call reaches setRightToLeft. */
    @Override
    public void setRTL(boolean rtl) {
        setRightToLeft(rtl);
    }

    /** Component.isRTL() */
    public boolean isRightToLeft() {
        return isRTL();
    }

    /** Component.setCellRenderer(boolean) */
    public void setRendererMode(boolean cellRenderer) {
        setCellRenderer(cellRenderer);
    }

    /** Label.setEndsWith3Points(boolean) */
    public void setEndsWithEllipsis(boolean endsWith3Points) {
        setEndsWith3Points(endsWith3Points);
    }

    /** Component.setUIIDFinal(String) */
    protected void initStyleId(String uiid) {
        setUIIDFinal(uiid);
    }

    /** Component.setFocus(boolean) */
    public void setFocused(boolean focused) {
        setFocus(focused);
    }

    /** Label.getText() */
    public String getLabel() {
        return getText();
    }

    /** Label.setText(String) */
    public void setValue(String text) {
        setText(text);
    }

    /** Component.getUIID() */
    public String getUiid() {
        return getUIID();
    }

    /** Component.setUIID(String) */
    public void setStyleId(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setUiid(String uiid) {
        setUIID(uiid);
    }
}
