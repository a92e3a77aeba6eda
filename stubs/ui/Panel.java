package ui;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Container. */
public class Panel extends app.ui.Panel {
    public Panel() {
        super();
    }

    public Panel(Layout layout) {
        super(layout);
    }

    /** Container.encloseIn(Layout, Component...): a new panel with this layout holding the components. */
    public static Panel enclose(Layout layout, com.codename1.ui.Component... cmps) {
        Panel panel = new Panel(layout);
        panel.addAll(cmps);
        return panel;
    }

    /** Container.encloseIn(Layout, Component...) */
    public static Panel encloseRow(Layout layout, com.codename1.ui.Component... cmps) {
        return enclose(layout, cmps);
    }

    /** Container.encloseIn(Layout, Component...) */
    public static Panel withComponents(Layout layout, com.codename1.ui.Component... cmps) {
        return enclose(layout, cmps);
    }

    /** Container.add(Object, Component), returning this panel for chained calls. */
    @Override
    public Panel add(Object constraint, com.codename1.ui.Component cmp) {
        super.add(constraint, cmp);
        return this;
    }

    /** Container.addComponent(Component), for values typed with the component alias interfaces. */
    public void addComponent(Object cmp) {
        addComponent((com.codename1.ui.Component) cmp);
    }

    /** Container.add(Component) */
    public Panel addField(Object cmp) {
        add((com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Component) */
    public Panel addFirst(Object cmp) {
        add((com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Component) */
    public Panel addItem(Object cmp) {
        add((com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Component) */
    public Panel append(Object cmp) {
        add((com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addCell(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addPositioned(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addRegion(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addSlot(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addToRegion(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addWith(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Component) */
    public Panel addWithConstraint(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** Container.add(Object, Image) */
    public Panel placeAt(Object constraint, com.codename1.ui.Image img) {
        add(constraint, img);
        return this;
    }

    /** Container.add(Image) */
    public Panel setBackgroundImage(com.codename1.ui.Image img) {
        add(img);
        return this;
    }

    /** Container.removeComponent(Component) */
    public void remove(Object cmp) {
        removeComponent((com.codename1.ui.Component) cmp);
    }

    /** Component.remove() */
    public void close() {
        remove();
    }

    /** Container.revalidate() */
    public void relayout() {
        revalidate();
    }

    /** Container.setScrollableY(boolean) */
    public void setFilled(boolean scrollable) {
        setScrollableY(scrollable);
    }

    /** Container.setScrollableY(boolean) */
    public void setPadded(boolean scrollable) {
        setScrollableY(scrollable);
    }

    /** Container.setScrollableY(boolean) */
    public void setWrapping(boolean scrollable) {
        setScrollableY(scrollable);
    }

    /** Container.setLeadComponent(Component) */
    public void setLead(com.codename1.ui.Component lead) {
        setLeadComponent(lead);
    }

    /** Component.getAllStyles() */
    public StyleRef getConstraints() {
        return StyleRef.of(getAllStyles());
    }

    /** Component.getAllStyles() */
    public StyleRef getLayoutInfo() {
        return StyleRef.of(getAllStyles());
    }

    /** Component.setUIID(String) */
    public void setHeading(String uiid) {
        setUIID(uiid);
    }

    /** The members below are the ones other files call on the project subclasses app.core.WalletPanel (a copy of
     * CN1's MultiButton) and app.core.SelectionPanel under names those classes do not declare; each hands on to
     * the project method that does the job (or to the real member). A name other panels use too keeps its panel
     * meaning there. */
    private app.core.WalletPanel wallet() {
        return (app.core.WalletPanel) this;
    }

    /** This panel as the SelectionPanel it is. */
    private app.core.SelectionPanel selection() {
        return (app.core.SelectionPanel) this;
    }

    /** MultiButton.addActionListener(ActionListener) = WalletPanel.addItem */
    public void Y8(i2.b_2 listener) {
        wallet().addItem(listener);
    }

    /** MultiButton.addActionListener(ActionListener) = WalletPanel.addItem */
    public void setOnSelect(i2.b_2 listener) {
        wallet().addItem(listener);
    }

    /** MultiButton.addActionListener(ActionListener) = WalletPanel.addItem */
    public void addClickListener(ActionListener<ActionEvent> listener) {
        wallet().addItem(listener);
    }

    /** MultiButton.addActionListener(ActionListener) = WalletPanel.addItem */
    public void setOnClick(ActionListener<ActionEvent> listener) {
        wallet().addItem(listener);
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void m9(String text) {
        wallet().setHeaderText(text);
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void setTextLine1(String text) {
        wallet().setHeaderText(text);
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void setTitleText(String text) {
        wallet().setHeaderText(text);
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void setBodyText(String text) {
        wallet().setHeaderText(text);
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void setMessage(String text) {
        wallet().setHeaderText(text);
    }

    /** On a WalletPanel MultiButton.setTextLine1(String) = WalletPanel.setHeaderText; on other panels
     * setUIID(String). */
    @Override
    public void setText(String text) {
        if (this instanceof app.core.WalletPanel) {
            wallet().setHeaderText(text);
        } else {
            super.setText(text);
        }
    }

    /** On a WalletPanel MultiButton.setTextLine1(String) = WalletPanel.setHeaderText; on other panels
     * setUIID(String). */
    public void setTitle(String text) {
        if (this instanceof app.core.WalletPanel) {
            wallet().setHeaderText(text);
        } else {
            setUIID(text);
        }
    }

    /** On a WalletPanel MultiButton.setTextLine1(String) = WalletPanel.setHeaderText; on a SelectionPanel
     * SelectionPanel.setHeadingText. */
    public void setLabel(String text) {
        if (this instanceof app.core.WalletPanel) {
            wallet().setHeaderText(text);
        } else {
            selection().setHeadingText(text);
        }
    }

    /** MultiButton.setTextLine1(String) = WalletPanel.setHeaderText */
    public void setMainViewType(String text) {
        wallet().setHeaderText(text);
    }

    /** MultiButton.setTextLine2(String) = WalletPanel.setFirstText */
    public void n9(String text) {
        wallet().setFirstText(text);
    }

    /** MultiButton.setTextLine2(String) = WalletPanel.setFirstText */
    public void setTextLine2(String text) {
        wallet().setFirstText(text);
    }

    /** On a WalletPanel MultiButton.setTextLine2(String) = WalletPanel.setFirstText; on other panels
     * Container.add(String). */
    public void setValue(String text) {
        if (this instanceof app.core.WalletPanel) {
            wallet().setFirstText(text);
        } else {
            add(text);
        }
    }

    /** Container.add(Object, Component) */
    public Panel setValue(Object constraint, Object cmp) {
        add(constraint, (com.codename1.ui.Component) cmp);
        return this;
    }

    /** MultiButton.setTextLine3(String) = WalletPanel.setSecondText */
    public void o9(String text) {
        wallet().setSecondText(text);
    }

    /** MultiButton.setTextLine3(String) = WalletPanel.setSecondText */
    public void setTextLine3(String text) {
        wallet().setSecondText(text);
    }

    /** MultiButton.setTextLine3(String) = WalletPanel.setSecondText */
    public void setNote(String text) {
        wallet().setSecondText(text);
    }

    /** MultiButton.setTextLine4(String) = WalletPanel.setThirdText */
    public void p9(String text) {
        wallet().setThirdText(text);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void q9(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setUIIDLine1(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setTitleUiid(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setTitleStyle(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setTextUiid(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setBodyStyle(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setMessageUiid(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setContentStyle(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine1(String) = WalletPanel.setHeaderTitle */
    public void setLabelUiid(String uiid) {
        wallet().setHeaderTitle(uiid);
    }

    /** MultiButton.setUIIDLine2(String) = WalletPanel.setFirstTitle */
    public void setUIIDLine2(String uiid) {
        wallet().setFirstTitle(uiid);
    }

    /** MultiButton.setUIIDLine2(String) = WalletPanel.setFirstTitle */
    public void setValueUiid(String uiid) {
        wallet().setFirstTitle(uiid);
    }

    /** MultiButton.setUIIDLine3(String) = WalletPanel.setSecondTitle */
    public void setUIIDLine3(String uiid) {
        wallet().setSecondTitle(uiid);
    }

    /** MultiButton.setUIIDLine3(String) = WalletPanel.setSecondTitle */
    public void setNoteUiid(String uiid) {
        wallet().setSecondTitle(uiid);
    }

    /** MultiButton.setHorizontalLayout(boolean) = WalletPanel.setSideLayout */
    public void k9(boolean horizontal) {
        wallet().setSideLayout(horizontal);
    }

    /** MultiButton.setHorizontalLayout(boolean) = WalletPanel.setSideLayout */
    public void setHorizontalLayout(boolean horizontal) {
        wallet().setSideLayout(horizontal);
    }

    /** MultiButton.setIcon(Image) = WalletPanel.setFooterIcon (images are handed out as the image aliases) */
    public void h(com.codename1.ui.Image icon) {
        wallet().setFooterIcon((ImageView) icon);
    }

    /** MultiButton.setIcon(Image) = WalletPanel.setFooterIcon (images are handed out as the image aliases) */
    public void setIcon(com.codename1.ui.Image icon) {
        wallet().setFooterIcon((ImageView) icon);
    }

    /** Component.setEnabled(boolean) */
    public void setSelectable(boolean enabled) {
        setEnabled(enabled);
    }

    /** Component.setEnabled(boolean) */
    public void setFieldEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Component.setEnabled(boolean) */
    public void setEditable(boolean enabled) {
        setEnabled(enabled);
    }

    /** Component.setUIID(String) */
    public void setTag(String uiid) {
        setUIID(uiid);
    }

    /** Component.setUIID(String) */
    public void setCssClass(String uiid) {
        setUIID(uiid);
    }

    /** SelectionPanel.putOption(String, String) */
    public void addOption(String key, String value) {
        selection().putOption(key, value);
    }

    /** SelectionPanel.setSelection(String, String) */
    public void setSelected(String key, String value) {
        selection().setSelection(key, value);
    }

    /** SelectionPanel.setOptions(LinkedHashMap) */
    public void setSelections(java.util.LinkedHashMap<String, String> options) {
        selection().setOptions(options);
    }

    /** SelectionPanel.getSelectedKeys() */
    public String getSelectedKey() {
        return selection().getSelectedKeys();
    }

    /** SelectionPanel.getSelectedValues() */
    public String getSelectedText() {
        return selection().getSelectedValues();
    }

    /** SelectionPanel.getSelectedKeys() (the chosen option's key, e.g. the person or ID type id) */
    public String getSelectedValue() {
        return selection().getSelectedKeys();
    }

    /** SelectionPanel.setHeadingText(String) */
    public void setPrompt(String text) {
        selection().setHeadingText(text);
    }

    /** SelectionPanel.addListener(ActionListener) */
    public void addActionListener(events.ActionListener<ActionEvent> listener) {
        selection().addListener(listener);
    }

    /** SelectionPanel.addListener(ActionListener) */
    public void addSelectionListener(events.ActionListener<ActionEvent> listener) {
        selection().addListener(listener);
    }

    /** Component.setPreferredW(int) */
    public void setRowHeight(int width) {
        setPreferredW(width);
    }

    /** Component.setVisible(boolean) */
    public void showToggle() {
        setVisible(true);
    }

    /** On a SelectionPanel SelectionPanel.reset(); on other panels Container.removeAll(). */
    public void clear() {
        if (this instanceof app.core.SelectionPanel) {
            selection().reset();
        } else {
            removeAll();
        }
    }
}
