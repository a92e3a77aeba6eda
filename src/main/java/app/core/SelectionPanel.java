/*
 * Shows a tappable value field that opens a dialog of options held in an insertion-ordered
 * key-to-label map, in single- or multi-select mode. The selection lives in three places that
 * select, deselect and the dialog row handlers keep in step. selectedList holds keys, while
 * selectedKeys and selectedValues hold one key and label, or in multi-select mode comma-terminated
 * lists such as "a,b,". buildUi runs from each full constructor and wires the field to open
 * buildMultiSelectPanel or buildSingleSelectPanel, chosen by multiSelect at tap time. An optional
 * toggle calls selectAll or deselectAll.
 */
package app.core;

import ui.AppRuntime;
import ui.ButtonFactory;
import ui.CssClass;
import ui.Dialogs;
import ui.FormRow;
import ui.ImageView;
import ui.Panel;
import ui.Spacer;
import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import widgets.FieldLabel;
import widgets.SelectionRow;
import widgets.ValueView;
import layouts.BorderLayout;
import layouts.BorderLayouts;
import theme.AppResources;
import util.async.AsciiEncoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectionPanel extends Panel {
    /**
     * Shown only when showToggle is set at construction; multi-select changes set its check state
     * to allSelected.
     */
    private Spacer selectionToggle;
    /**
     * Read only in buildUi, so setHeadingAndVisibility changes nothing on screen until buildUi
     * runs again.
     */
    private boolean showHeader;
    private boolean showToggle;
    /**
     * Starts false; buildUi's listener reads it on each tap, so setMultiSelect may be called after
     * construction.
     */
    private boolean multiSelect;
    /**
     * Keys in selection order. select adds without checking, so selecting a key twice lists it
     * twice.
     */
    private ArrayList<String> selectedList;
    private final ValueView valueField;
    private FormRow headingView;
    private LinkedHashMap<String, String> options;
    private ImageView icon;
    /**
     * Null means nothing is selected, which is what hasSelection tests.
     */
    private String selectedKeys;
    /**
     * After deselect or reset this holds the string SecretStore returns for that lookup, and the
     * multi-select append branches compare against the same lookup to decide whether to start a
     * new list.
     */
    private String selectedValues;

    public SelectionPanel() {
        this(null);
    }

    public SelectionPanel(String str) {
        this(str, true);
    }

    /**
     * Unlike the one-argument constructor, this also shows the select-all toggle.
     */
    public static SelectionPanel create(String str) {
        SelectionPanel selectionPanel = new SelectionPanel(str, true, true);
        return selectionPanel;
    }

    /**
     * Emptying the strings first makes select start a fresh list in either branch; selecting keys
     * a, b, c in map order then gives "a,b,c,". In single-select mode the last key ends up
     * selected while selectedList holds every key.
     */
    public void selectAll() {
        this.selectedList.clear();
        this.selectedKeys = "";
        this.selectedValues = "";

        for (String next : this.options.keySet()) {
            select(next);
        }

        this.valueField.setValue(getDisplayValue());
    }

    /**
     * Replaces the map itself; the current selection is not checked against the new options.
     */
    public void setOptions(LinkedHashMap<String, String> linkedHashMap) {
        this.options = linkedHashMap;
    }

    public void setMultiSelect(boolean z2) {
        this.multiSelect = z2;
    }

    public void setHeadingText(String str) {
        this.headingView.setValue(str);
    }

    public void setHeadingAndVisibility(String str, boolean z2) {
        this.headingView.setValue(str);
        this.showHeader = z2;
    }

    /**
     * Sets the strings and the shown text directly; selectedList is left unchanged.
     */
    public void setSelection(String str, String str2) {
        this.selectedKeys = str;
        this.selectedValues = str2;
        this.valueField.setValue(str2);
    }

    public void putOption(String str, String str2) {
        this.options.put(str, str2);
    }

    /**
     * Adds or replaces the option, then, if z2, selects it the same way select does;
     * options.get(str) equals str2 here because the put just ran. The value field's text is not
     * updated.
     */
    public void addSelection(String str, String str2, boolean z2) {
        this.options.put(str, str2);
        if (z2) {
            if (this.multiSelect) {
                if (this.selectedValues != null && !SecretStore.getInstance().decryptString("").equals(this.selectedValues)) {
                    this.selectedKeys += str + ",";
                    this.selectedValues += this.options.get(str) + ",";
                } else {
                    this.selectedKeys = str + ",";
                    this.selectedValues = str2 + ",";
                }
                if (this.showToggle) {
                    this.selectionToggle.setChecked(allSelected());
                }
            } else {
                this.selectedKeys = str;
                this.selectedValues = str2;
            }
            this.selectedList.add(str);
        }
        revalidate();
        repaint();
    }

    public void addListener(ActionListener actionListener) {
        this.valueField.setActionListener(actionListener);
    }

    public void addListener(i2.b_2 actionListener) {
        addListener((ActionListener) actionListener);
    }

    /**
     * In multi-select mode the key and its label are appended with a trailing comma; otherwise
     * they replace the selection. A key missing from options contributes the text "null" to
     * selectedValues. The shown text is left for the caller to set, as selectAll does.
     */
    public void select(String str) {
        this.selectedList.add(str);
        if (this.multiSelect) {
            if (this.selectedValues != null && !SecretStore.getInstance().decryptString("").equals(this.selectedValues)) {
                this.selectedKeys += str + ",";
                this.selectedValues += this.options.get(str) + ",";
            } else {
                this.selectedKeys = str + ",";
                this.selectedValues = this.options.get(str) + ",";
            }
            if (this.showToggle) {
                this.selectionToggle.setChecked(allSelected());
            }
        } else {
            this.selectedKeys = str;
            this.selectedValues = this.options.get(str);
        }
        revalidate();
        repaint();
    }

    public void deselectAll() {
        // Iterates over a copy because deselect removes from selectedList; iterating the list
        // itself would throw ConcurrentModificationException.
        for (String deselect : new ArrayList<>(this.selectedList)) {
            deselect(deselect);
        }
    }

    public void deselect(String str) {
        // Only the first occurrence of the key is removed.
        this.selectedList.remove(str);
        // The remaining keys rebuild both strings in list order. In single-select mode, or when
        // the list empties, the keys become null and the values take the same string that reset
        // uses.
        if (this.multiSelect && this.selectedList.size() > 0) {
            this.selectedKeys = "";
            this.selectedValues = "";
            for (String str2 : this.selectedList) {
                this.selectedKeys += str2 + ",";
                this.selectedValues += this.options.get(str2) + ",";
            }
        } else {
            this.selectedKeys = null;
            this.selectedValues = SecretStore.getInstance().decryptString("");
        }
        this.valueField.setValue(getDisplayValue());
    }

    /**
     * Builds the dialog body without showing it: one ValueView per option in map order. buildUi's
     * listener passes it to Dialogs.show.
     */
    public Panel buildSingleSelectPanel() {
        final Panel panel = new Panel(new BorderLayout(0));
        panel.setTitle(SecretStore.getInstance().decryptString(""));
        FieldLabel fieldLabel = new FieldLabel(this.headingView.getLabel(), SecretStore.getInstance().decryptString(""));
        panel.addToRegion("North", fieldLabel);
        panel.setFilled(false);
        // The runtime row height is applied to this panel and to every option row.
        int rowHeight = AppRuntime.getInstance().getRowHeight();
        setRowHeight(rowHeight);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        BorderLayouts borderLayouts = new BorderLayouts(2);
        Panel panel2 = new Panel(borderLayouts);
        panel2.setFilled(true);
        for (final String next : this.options.keySet()) {
            ValueView valueView = new ValueView();
            valueView.setTitle(SecretStore.getInstance().decryptString(""));
            valueView.setRowHeight(rowHeight);
            valueView.setValue(this.options.get(next));
            valueView.setHint(SecretStore.getInstance().decryptString(""));
            panel2.addChild(valueView);
            arrayList.add(valueView);
            arrayList2.add(next);
            valueView.setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    SelectionPanel.this.valueField.setValue((String) SelectionPanel.this.options.get(next));
                    SelectionPanel.this.selectedList.clear();
                    SelectionPanel.this.selectedKeys = next;
                    SelectionPanel selectionPanel = SelectionPanel.this;
                    selectionPanel.selectedValues = (String) selectionPanel.options.get(next);
                    SelectionPanel.this.selectedList.add(next);
                    // A null or blank label clears the strings and the shown text as reset does,
                    // while selectedList still holds the tapped key.
                    if (SelectionPanel.this.selectedValues == null || SelectionPanel.this.selectedValues.trim().length() == 0) {
                        SelectionPanel.this.valueField.setValue(SecretStore.getInstance().decryptString(""));
                        SelectionPanel.this.selectedValues = null;
                        SelectionPanel.this.selectedKeys = null;
                    } else {
                        SelectionPanel.this.valueField.setValue(SelectionPanel.this.selectedValues);
                    }
                    ((com.codename1.ui.Dialog) AppRuntime.getInstance().getCurrentScreen()).dispose();
                    panel.close();
                }
            });
        }
        panel.addToRegion("Center", panel2);
        return panel;
    }

    public Panel buildMultiSelectPanel() {
        final Panel panel = new Panel(new BorderLayout(0));
        panel.setTitle(SecretStore.getInstance().decryptString(""));
        FieldLabel fieldLabel = new FieldLabel(this.headingView.getLabel(), SecretStore.getInstance().decryptString(""));
        panel.addToRegion("North", fieldLabel);
        panel.setFilled(false);
        int rowHeight = AppRuntime.getInstance().getRowHeight();
        setRowHeight(rowHeight);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        BorderLayouts borderLayouts = new BorderLayouts(2);
        Panel panel2 = new Panel(borderLayouts);
        panel2.setFilled(true);
        // When selectedList is empty the strings are left as they are, since no row will be
        // pre-checked.
        if (this.multiSelect && !this.selectedList.isEmpty()) {
            // the loop below builds the selection again from the rows it ticks
            this.selectedKeys = "";
            this.selectedValues = "";
        }
        for (final String next : this.options.keySet()) {
            SelectionRow selectionRow = new SelectionRow();
            selectionRow.setRowHeight(rowHeight);
            selectionRow.setValue(this.options.get(next));
            selectionRow.setHint(SecretStore.getInstance().decryptString(""));
            if (this.multiSelect) {
                selectionRow.setCheckable(true);
                // Pre-checked rows append in option order, so the strings can end up ordered
                // differently from selectedList.
                if (this.selectedList.contains(next)) {
                    selectionRow.setSelected(true);
                    this.selectedKeys += next + ",";
                    this.selectedValues += this.options.get(next) + ",";
                }
            }
            panel2.addChild(selectionRow);
            arrayList.add(selectionRow);
            // arrayList and arrayList2 stay parallel: row i shows the option whose key is at index
            // i.
            arrayList2.add(next);
            selectionRow.setActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    // In multi-select mode the dialog stays open after a tap; otherwise the tap
                    // behaves as in buildSingleSelectPanel and closes it.
                    if (SelectionPanel.this.multiSelect) {
                        // rebuild the selection from the rows that are currently checked
                        SelectionPanel.this.selectedKeys = "";
                        SelectionPanel.this.selectedValues = "";
                        SelectionPanel.this.selectedList.clear();
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (((SelectionRow) arrayList.get(i)).isSelected()) {
                                SelectionPanel.this.selectedKeys += ((String) arrayList2.get(i)) + ",";
                                SelectionPanel.this.selectedValues = SelectionPanel.this.selectedValues + ((String) SelectionPanel.this.options.get(arrayList2.get(i))) + ",";
                                SelectionPanel.this.selectedList.add((String) arrayList2.get(i));
                            }
                        }
                        // With no rows checked both strings are empty, so the selection falls back
                        // to null.
                        if (SelectionPanel.this.selectedValues == null || SelectionPanel.this.selectedValues.trim().length() == 0) {
                            SelectionPanel.this.valueField.setValue(SecretStore.getInstance().decryptString(""));
                            SelectionPanel.this.selectedValues = null;
                            SelectionPanel.this.selectedKeys = null;
                        } else {
                            SelectionPanel.this.valueField.setValue(SelectionPanel.this.getDisplayValue());
                        }
                        if (SelectionPanel.this.showToggle) {
                            SelectionPanel.this.selectionToggle.setChecked(SelectionPanel.this.allSelected());
                        }
                    } else {
                        SelectionPanel.this.valueField.setValue((String) SelectionPanel.this.options.get(next));
                        SelectionPanel.this.selectedList.clear();
                        SelectionPanel.this.selectedKeys = next;
                        SelectionPanel selectionPanel = SelectionPanel.this;
                        selectionPanel.selectedValues = (String) selectionPanel.options.get(next);
                        SelectionPanel.this.selectedList.add(next);
                        if (SelectionPanel.this.selectedValues == null || SelectionPanel.this.selectedValues.trim().length() == 0) {
                            SelectionPanel.this.valueField.setValue(SecretStore.getInstance().decryptString(""));
                            SelectionPanel.this.selectedValues = null;
                            SelectionPanel.this.selectedKeys = null;
                        } else {
                            SelectionPanel.this.valueField.setValue(SelectionPanel.this.selectedValues);
                        }
                        ((com.codename1.ui.Dialog) AppRuntime.getInstance().getCurrentScreen()).dispose();
                        panel.close();
                    }
                }
            });
        }
        panel.addToRegion("Center", panel2);
        return panel;
    }

    public String getSelectedValues() {
        return this.selectedValues;
    }

    public String getSelectedKeys() {
        return this.selectedKeys;
    }

    private void handlePress(ActionEvent actionEvent) {
        // Only pointer-press events act; the toggle's checked state then decides between selecting
        // and deselecting all.
        if (actionEvent.getEventType() == ActionEvent.Type.PointerPressed) {
            if (this.selectionToggle.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        }
    }

    public String getDisplayValue() {
        SecretStore.getInstance().decryptString("").equals(this.selectedValues);
        String str;
        // Order matters: "all selected" wins over "empty", and the summary form is used only for
        // more than two pieces. If split gives a, b, c, the text is b's label, then " & 2", then a
        // suffix from SecretStore.
        if (allSelected()) {
            str = SecretStore.getInstance().decryptString("");
        } else if (this.selectedList.isEmpty()) {
            str = SecretStore.getInstance().decryptString("");
        } else {
            // The piece count depends on how AsciiEncoder.split treats the trailing comma of the
            // multi-select form.
            List<String> split = AsciiEncoder.split(getSelectedKeys(), ",");
            if (split.size() > 2) {
                str = this.options.get(split.get(1)) + " & " + (split.size() - 1) + SecretStore.getInstance().decryptString("");
            } else {
                str = getSelectedValues();
            }
        }
        return str;
    }

    /**
     * Runs from each full constructor, so options are empty and multiSelect is false at that
     * point. The toggle is added only if showToggle is already set.
     */
    public void buildUi() {
        this.selectionToggle = new Spacer(SecretStore.getInstance().decryptString(""));
        this.selectionToggle.setTitle(SecretStore.getInstance().decryptString(""));
        this.selectionToggle.setOnAction(actionEvent -> handlePress(actionEvent));
        this.valueField.setValue(this.selectedValues);
        this.valueField.setHint(SecretStore.getInstance().decryptString(""));
        this.valueField.setIcon(this.icon);
        // Builds a fresh dialog body on every tap, so options or selections changed after
        // construction are shown.
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                CssClass cssClass = new CssClass(SecretStore.getInstance().decryptString(""));
                if (SelectionPanel.this.multiSelect) {
                    Dialogs.show((String) null, SelectionPanel.this.buildMultiSelectPanel(), cssClass);
                } else {
                    Dialogs.show((String) null, SelectionPanel.this.buildSingleSelectPanel(), cssClass);
                }
            }
        };
        this.valueField.setActionListener(listener);
        setLayout(new BorderLayouts(2));
        if (this.showHeader) {
            addChild(this.headingView);
        }
        addChild(this.valueField);
        if (this.showToggle) {
            addChild(this.selectionToggle);
        }
        revalidate();
    }

    /**
     * selectAll on an empty option map leaves an empty string here, which counts as a selection.
     */
    public boolean hasSelection() {
        return this.selectedKeys != null;
    }

    public boolean allSelected() {
        if (getSelectedKeys() == null) {
            return false;
        }
        // True when split yields exactly as many pieces as there are options.
        if (this.options.keySet().size() == AsciiEncoder.split(getSelectedKeys(), ",").size()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the strings and the shown value but leaves selectedList, so a later multi-select
     * dialog still pre-checks the old keys.
     */
    public void reset() {
        this.valueField.setValue(SecretStore.getInstance().decryptString(""));
        this.selectedKeys = null;
        this.selectedValues = SecretStore.getInstance().decryptString("");
        revalidate();
        repaint();
    }

    /**
     * Keeps showToggle false. Every field is set before buildUi, which reads showHeader,
     * showToggle, selectedValues and icon.
     */
    public SelectionPanel(String str, boolean z2) {
        this.showHeader = true;
        this.showToggle = false;
        this.multiSelect = false;
        this.selectedList = new ArrayList<>();
        this.showHeader = z2;
        this.valueField = new ValueView();
        this.valueField.setTitle(SecretStore.getInstance().decryptString(""));
        this.headingView = new FormRow(str, "heading7");
        this.icon = ButtonFactory.createIcon('\ue313', AppResources.getInstance().getString("EmblemIcon"));
        this.options = new LinkedHashMap<>();
        this.selectedKeys = null;
        this.selectedValues = SecretStore.getInstance().decryptString("");
        buildUi();
    }

    /**
     * z2 controls the header and z3 the select-all toggle. Otherwise this matches the two-argument
     * constructor, except that the heading style and icon resource name come from SecretStore.
     */
    public SelectionPanel(String str, boolean z2, boolean z3) {
        this.showHeader = true;
        this.showToggle = false;
        this.multiSelect = false;
        this.selectedList = new ArrayList<>();
        this.showHeader = z2;
        this.showToggle = z3;
        this.valueField = new ValueView();
        this.valueField.setTitle(SecretStore.getInstance().decryptString(""));
        this.headingView = new FormRow(str, SecretStore.getInstance().decryptString(""));
        this.icon = ButtonFactory.createIcon('\ue313', AppResources.getInstance().getString(SecretStore.getInstance().decryptString("")));
        this.options = new LinkedHashMap<>();
        this.selectedKeys = null;
        this.selectedValues = SecretStore.getInstance().decryptString("");
        buildUi();
    }
}
