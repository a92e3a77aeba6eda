/*
 * Lays out a one-row, two-column panel with a name label in a cell 75 percent wide and a button
 * panel beside it. The Delete button, when shown, hands the whole panel to the callback, so the
 * owner can act on that row.
 */
package app.core;

import ui.Button;
import ui.Panel;
import com.codename1.ui.events.ActionEvent;
import widgets.FieldLabel;
import layouts.BorderLayout;
import tables.GridSpec;
import util.async.ResultCallback;

public class ItemActionPanel extends Panel {
    private GridSpec.Cell layout;
    private Panel buttonPanel;
    private Button deleteButton;
    private String name;
    private Button editButton;

    /**
     * z decides whether the Delete button is placed in the button panel.
     */
    public ItemActionPanel(String str, boolean z, final ResultCallback<ItemActionPanel> resultCallback) {
        GridSpec gridSpec = new GridSpec(1, 2);
        this.layout = gridSpec.newCell();
        this.layout.setWidthPercent(75);
        gridSpec.setExpand(true);
        this.buttonPanel = new Panel();
        this.buttonPanel.setLayout(new BorderLayout());
        this.deleteButton = new Button("Delete");
        this.name = str;
        // The callback receives this panel rather than the event.
        this.deleteButton.setOnAction(actionEvent -> onDeleteClicked(resultCallback, actionEvent));
        this.editButton = new Button("Edit");
        if (z) {
            this.buttonPanel.addToRegion("Center", this.deleteButton);
        }
        setLayout(new GridSpec(1, 2));
        addToRegion(this.layout, new FieldLabel(str, "TransferCol2")).addChild(this.buttonPanel);
    }

    private void onDeleteClicked(ResultCallback<ItemActionPanel> resultCallback, ActionEvent actionEvent) {
        resultCallback.accept(this);
    }

    public String getName() {
        // The stored name keeps its surrounding spaces; only this getter trims them.
        return this.name.trim();
    }
}
