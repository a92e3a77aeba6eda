package common;

import app.core.SelectionPanel;

import java.util.LinkedHashMap;

/** Stand-in for app.core.SelectionPanel (the project's picker, under another name). */
public class ChoicePicker extends SelectionPanel {
    public ChoicePicker(String title, boolean showHeader) {
        super(title, showHeader);
    }

    /** setOptions(LinkedHashMap) */
    public void setChoices(LinkedHashMap<String, String> options) {
        setOptions(options);
    }

    /** putOption(String, String) */
    public void addChoice(String key, String value) {
        putOption(key, value);
    }

    /** getSelectedKeys() (the twin NameCheckForm.java:303 reads the keys here) */
    public String getSelectedValue() {
        return getSelectedKeys();
    }
}
