/*
 * Runs a multi-step form dialog. execute sends an opening request and then lists two choices.
 * Picking a choice runs handleChoice. Its submit buttons lead through showSummary, or straight to
 * showConfirmation, whose confirm button sends a final request and may open ApplePayScreen. Every
 * sendSecureRequest call goes through the shared ApiClient and is followed by
 * RemitTerms.finishSession, and a true result stops that step. The mode field is set to 0 by
 * execute and to 1 or 2 by handleChoice; it is sent with later requests and decides which fields
 * showConfirmation shows and sends.
 */
package app.cards;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import app.screens.ApplePayScreen;
import com.codename1.ui.events.ActionEvent;
import events.ActionListener;
import grid.GridSpec;
import layouts.BorderLayout;
import layouts.BorderLayouts;
import style.Alignment;
import ui.AmountField;
import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Icon;
import ui.Panel;
import widgets.AsyncLoader;
import widgets.FieldLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each step builds its page by calling showDialog(getTitle()) and filling the returned panel. The
 * only state carried between steps is the three fields below plus what the anonymous listeners
 * capture, such as response maps and the choice title.
 */
public class ReportPage extends ArgDialog {

    /**
     * Set once in the constructor and put into the request map of every call this class makes;
     * being final, it stays the same for the dialog's whole life.
     */
    private final String userId;
    /**
     * It is 0 while the two choices are shown, 1 after the first choice and 2 after any other
     * choice. showConfirmation tests mode == 1 both when building its fields and inside its
     * confirm listener, so any other value takes the second branch.
     */
    private int mode = 0;
    /**
     * Taken from ApiClient.getInstance, so every step in this class sends its requests through the
     * same client's sendSecureRequest.
     */
    private ApiClient client;

    // Constructor initializes client and sets default mode
    public ReportPage() {
        this.userId = SecretStore.getInstance().decryptString("VJbZZbi4X7bcaNTupVsnbE==");
        // mode is already 0 from its initializer; execute sets it to 0 again on each run as well.
        this.mode = 0;
        this.client = ApiClient.getInstance();
    }

    // Lists the two initial choices in the given panel
    private void showOptions(Panel initPanel) throws Exception {
        // The buttons are built inside the Runnable handed to AsyncLoader.load, with initPanel as
        // the target and true as the last argument. showOptions adds nothing to the panel itself.
        AsyncLoader.load(initPanel, new Runnable() {
            private boolean done = false;

            @Override
            public void run() {
                // Both entries come from createButton, so clicking either one calls handleChoice
                // with that entry's text. The first text is also the exact string handleChoice
                // compares against to pick mode 1.
                Icon[] buttons = {
                    createButton(SecretStore.getInstance().decryptString("A9xkdibs2LIyBTw5OVuHHz0UVNNs4S0BmYH/FsoCXrX=")),
                    createButton(SecretStore.getInstance().decryptString("3pnYafx6t5YfZenFgsxyhlqTXOdeo4+uYpXG6wfT5iM="))
                };
                // populate receives the target panel, the two buttons and done, which nothing in
                // this class ever changes from false.
                AsyncLoader.populate(initPanel, buttons, done);
            }
        }, true);
    }

    // Helper to create a WalletPanel button with text
    private WalletPanel createButton(String text) {
        // The header text doubles as the value handed to handleChoice, so the displayed text and
        // the branch test in handleChoice must stay the same decrypted string.
        WalletPanel walletPanel = new WalletPanel();
        walletPanel.setHeaderText(text);
        walletPanel.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
        // The listener captures text. Any exception from handleChoice, including a failed request
        // or a missing response key while building the next page, ends in
        // WalletErrorHandler.handleError instead of escaping the event handler.
        walletPanel.addItem(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    handleChoice(text);
                } catch (Exception e) {
                    WalletErrorHandler.handleError(e);
                }
            }
        });
        return walletPanel;
    }

    // Shows the details returned for the chosen item with an option selection and two inputs
    private void showSummary(Map resultMap) throws Exception {
        // Called only from the mode 1 submit listener, with that request's response. Each
        // resultMap.get(...).toString() below throws NullPointerException when its key is missing.
        // That exception reaches the listener's catch, which shows the generic error dialog and
        // calls WalletErrorHandler.
        Panel container = showDialog(getTitle());
        container.add(new FormRow(SecretStore.getInstance().decryptString("knj+Njig97bmxQcF+RYf5XR8E0MYTadyT4FG1jDtbSW="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
        // gridSpec only serves to obtain cellSpec, the cell with padding 38 passed to every
        // row.place call below. Each row gets its own new GridSpec(1, 2).
        GridSpec gridSpec = new GridSpec(1, 2);
        GridSpec.Cell cellSpec = gridSpec.cell();
        cellSpec.setPadding(38);
        gridSpec.setFilled(true);
        Panel row = null;
        FormRow fr = null;

        // Title row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        // The value shown here is read from the response, not from the title passed to
        // handleChoice. The same response key is read again and sent back when the submit request
        // is built.
        FieldLabel amountLabel = new FieldLabel((String) resultMap.get(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG==")).toString(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        fr = new FormRow(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        row.place(cellSpec, fr).add(amountLabel).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        // Selected item row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        // This response value is displayed and later sent back unchanged under the same key in the
        // submit request.
        FieldLabel issueLabel = new FieldLabel((String) resultMap.get(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF==")).toString(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        fr = new FormRow(SecretStore.getInstance().decryptString("WppNsxh0XSEv9woMcsUkMF=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        row.place(cellSpec, fr).add(issueLabel).add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")))
                .add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

        // Detail row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        // Like the two rows above, the detail value comes from resultMap and is echoed under the
        // same key on submit. Its left-hand label is a FieldLabel rather than a FormRow.
        FieldLabel descLabel = new FieldLabel((String) resultMap.get(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY=")).toString(), SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("iHSxabJVt7mrmJl3XirnIXFGggn1uxycYmni52TkxpC="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(descLabel);

        // Option selection row
        HashMap issuesMap = (HashMap) resultMap.get(SecretStore.getInstance().decryptString("0Ekinx4M+GqQV65GQu2jLu=="));
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        Panel selectionPanel = new Panel(new BorderLayout(2));
        // Every SelectionPanel in this class is built with false as its second argument. The
        // submit check treats a null from getSelectedKeys as no choice made.
        final SelectionPanel select = new SelectionPanel(SecretStore.getInstance().decryptString("ZxA0enG+XIv42eduVudtPn=="), false);
        // The options come from a HashMap nested in the response: option key mapped to display
        // text. HashMap iteration order is unspecified, so the list order need not match the order
        // the server sent. A missing entry leaves issuesMap null, and keySet then throws
        // NullPointerException.
        Set<String> keys = issuesMap.keySet();
        for (String key : keys) {
            select.putOption(key, (String) issuesMap.get(key));
        }
        selectionPanel.place("Center", select);
        row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("ZxA0enG+XIv42eduVudtPn=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(selectionPanel);

        // Amount input row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        Panel descPanel = new Panel(new BorderLayout(2));
        FormRow desc = new FormRow("");
        descPanel.place("West", desc);
        // Its text is later parsed with Double.parseDouble, so only plain decimal text such as
        // 12.5 gets past submit. Other text throws and ends in the catch of the submit listener.
        final AmountField descField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
        descPanel.place("Center", descField);
        fr = new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        row.place(cellSpec, fr).add(descPanel);

        // Text input row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        // Built with two empty strings and 60, 0. Its text is only checked for being non-blank and
        // is sent trimmed; it is never parsed as a number.
        final AmountField feeField = new AmountField("", "", 60, 0);
        row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("4gB+BBgAUX30YjBe1AFNgG=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(feeField);

        // Submit button row
        Panel buttonPanel = new Panel(new BorderLayout());
        Button submit = new Button(SecretStore.getInstance().decryptString("8Xbd/2jGFscROiReAD5bog=="));
        submit.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        submit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The checks run in order and stop at the first failure, each showing a dialog
                    // and sending nothing: no selection, blank amount, amount not above zero,
                    // blank second field.
                    if (select.getSelectedKeys() == null) {
                        Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("xx1yKv12uC9ANoN60l8hT1Agtssvx4JF48sYp3kTAu7="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    } else if (descField.getText() == null || descField.getText().trim().length() == 0) {
                        Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp17TMRokX0BeoJoeoc0Im5g1Bt765nW8v7ADvTYJC0="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    } else {
                        // Example: "0" parses to 0.0 and fails the next check with the same
                        // message as a blank amount. "12.5" passes. "abc" throws
                        // NumberFormatException, which the catch turns into the generic error
                        // dialog.
                        double amountVal = Double.parseDouble(descField.getText());
                        if (amountVal <= 0) {
                            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp17TMRokX0BeoJoeoc0Im5g1Bt765nW8v7ADvTYJC0="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        } else if (feeField.getText() == null || feeField.getText().trim().length() == 0) {
                            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("KwX8qvLeb/h5ari8Wyia8L0CGgjpLklisXejDKZe9te="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        } else {
                            // The request mixes user input (amount, selection, trimmed second
                            // field), values echoed from resultMap, a fixed action value, mode and
                            // the product id.
                            HashMap postData = new HashMap();
                            postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
                            // The parsed double is turned back into text, so an entry of "5" is
                            // sent as "5.0".
                            postData.put(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g=="), "" + amountVal);
                            postData.put(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF=="), (String) resultMap.get(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF==")).toString());
                            postData.put(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY="), (String) resultMap.get(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY=")).toString());
                            // Both the selected keys and their display values are sent, each under
                            // its own key. The values key is the one showConfirmation later reads
                            // from its response.
                            postData.put(SecretStore.getInstance().decryptString("Pcy/lssxFmWOQlc8gLlWQu=="), select.getSelectedKeys());
                            postData.put(SecretStore.getInstance().decryptString("g/1a71llavOoU3Tn6FFv2G=="), select.getSelectedValues());
                            postData.put(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx=="), feeField.getText().trim());
                            postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("NyMeApemMHGCR3RXJ4KhBH=="));
                            // mode is 1 here, since showSummary is only called from the mode 1
                            // branch of handleChoice.
                            postData.put(SecretStore.getInstance().decryptString("lXe0AFM9dUwUATW0C91D1I=="), "" + mode);
                            postData.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), (String) resultMap.get(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG==")).toString());
                            postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
                            Map responseMap = client.sendSecureRequest(postData);
                            // When finishSession returns true the listener returns at once,
                            // leaving the current page as it is and skipping showConfirmation.
                            boolean sessionExpired = RemitTerms.finishSession();
                            if (sessionExpired) {
                                return;
                            }
                            showConfirmation(responseMap);
                        }
                    }
                } catch (Exception e2) {
                    // Here the error goes to WalletErrorHandler first and then the generic error
                    // dialog is shown. The mode 1 listener in handleChoice does the same two steps
                    // in the opposite order.
                    WalletErrorHandler.handleError(e2);
                    Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                }
            }
        });
        buttonPanel.place("Center", submit);
        container.add(buttonPanel);
        // refreshDisplay runs only after every row and the button are added. An exception earlier
        // in this method skips it and propagates to the calling listener.
        refreshDisplay();
    }

    // Shows the returned details with a confirm button
    private void showConfirmation(Map resultMap) throws Exception {
        // Reached from the showSummary submit in mode 1, or from the mode 2 submit in
        // handleChoice, with the response of that submit request. A missing key throws
        // NullPointerException back into that caller's catch.
        Panel container = showDialog(getTitle());
        container.add(new FormRow(SecretStore.getInstance().decryptString("knj+Njig97bmxQcF+RYf5XR8E0MYTadyT4FG1jDtbSW="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
        GridSpec gridSpec = new GridSpec(1, 2);
        GridSpec.Cell cellSpec = gridSpec.cell();
        cellSpec.setPadding(38);
        gridSpec.setFilled(true);
        // This first field is shown in both modes. With mode 1 it is followed by the two values
        // showSummary echoed; otherwise one other response value follows. The same mode test later
        // picks which keys the confirm request sends.
        container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), (String) resultMap.get(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG==")).toString()));
        if (mode == 1) {
            container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("WppNsxh0XSEv9woMcsUkMF=="), (String) resultMap.get(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF==")).toString()));
            container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("iHSxabJVt7mrmJl3XirnIXFGggn1uxycYmni52TkxpC="), (String) resultMap.get(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY=")).toString()));
        } else {
            container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("tlV8o4RHIxP58ySw+ebxPK=="), (String) resultMap.get(SecretStore.getInstance().decryptString("Eh0fR8IvCMoEQD6d5zUsDm==")).toString()));
        }
        container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("YOUugXUCgslDZoA+JNHzMA=="), (String) resultMap.get(SecretStore.getInstance().decryptString("g/1a71llavOoU3Tn6FFv2G==")).toString()));
        container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), (String) resultMap.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==")).toString()));
        container.add(RemitTerms.createInfoField(SecretStore.getInstance().decryptString("4gB+BBgAUX30YjBe1AFNgG=="), (String) resultMap.get(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx==")).toString()));
        Button confirm = new Button(SecretStore.getInstance().decryptString("5m27uiIErf3M5Pfg6dSXPx=="));
        confirm.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
        confirm.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The confirm request is built from resultMap plus userId, a second fixed
                    // action value, mode and the product id. No input field from earlier pages is
                    // read here.
                    HashMap postData = new HashMap();
                    postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
                    postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("4huddirqTDxkWM4E++CAnG=="));
                    postData.put(SecretStore.getInstance().decryptString("lXe0AFM9dUwUATW0C91D1I=="), "" + mode);
                    // mode is read when the button is clicked, not when the page was built. It
                    // only differs if handleChoice or execute has run again in between.
                    if (mode == 1) {
                        postData.put(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF=="), (String) resultMap.get(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF==")).toString());
                        postData.put(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY="), (String) resultMap.get(SecretStore.getInstance().decryptString("JmCxgAvhyRAAaDwClrUMIqoeEYHGiFuyQrzHcJ+HRdY=")).toString());
                    } else {
                        postData.put(SecretStore.getInstance().decryptString("Eh0fR8IvCMoEQD6d5zUsDm=="), (String) resultMap.get(SecretStore.getInstance().decryptString("Eh0fR8IvCMoEQD6d5zUsDm==")).toString());
                    }
                    postData.put(SecretStore.getInstance().decryptString("Pcy/lssxFmWOQlc8gLlWQu=="), (String) resultMap.get(SecretStore.getInstance().decryptString("Pcy/lssxFmWOQlc8gLlWQu==")).toString());
                    postData.put(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g=="), (String) resultMap.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==")).toString());
                    postData.put(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx=="), (String) resultMap.get(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx==")).toString());
                    postData.put(SecretStore.getInstance().decryptString("9EVQS2Tyv28mUGn8EsHhZy=="), (String) resultMap.get(SecretStore.getInstance().decryptString("9EVQS2Tyv28mUGn8EsHhZy==")).toString());
                    postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
                    // The response is not read. What the user sees next comes from
                    // RemitTerms.getStatusMessage after the session check.
                    client.sendSecureRequest(postData);
                    boolean sessionExpired = RemitTerms.finishSession();
                    if (sessionExpired) {
                        return;
                    }
                    // Dialogs.show returns a boolean here. Only true opens ApplePayScreen and runs
                    // its execute; otherwise the listener simply ends.
                    boolean confirmed = Dialogs.show(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), RemitTerms.getStatusMessage(), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
                    if (confirmed == true) {
                        ApplePayScreen applePayScreen = new ApplePayScreen();
                        applePayScreen.execute();
                    }
                } catch (Exception e4) {
                    // Any failure in this listener, including a missing response key, goes only to
                    // WalletErrorHandler; this catch shows no dialog.
                    WalletErrorHandler.handleError(e4);
                }
            }
        });
        // A spacer row separates the info fields from the confirm button.
        container.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        container.add(confirm);
        refreshDisplay();
    }

    // Handles the chosen option and loads the matching form
    private void handleChoice(final String title) throws Exception {
        // Called with the clicked WalletPanel's header text. That text is shown in the title row
        // and sent as a request value in both branches, both for the initial fetch and on submit.
        Panel container = showDialog(getTitle());
        container.add(new FormRow(SecretStore.getInstance().decryptString("knj+Njig97bmxQcF+RYf5XR8E0MYTadyT4FG1jDtbSW="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
        GridSpec gridSpec = new GridSpec(1, 2);
        GridSpec.Cell cellSpec = gridSpec.cell();
        cellSpec.setPadding(38);
        gridSpec.setFilled(true);
        Panel row = null;
        FormRow fr = null;

        // Title row
        row = new Panel(new GridSpec(1, 2));
        row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
        row.getLayoutInfo().setAlignment(Alignment.center());
        container.add(row);
        FieldLabel titleLabel = new FieldLabel(title, SecretStore.getInstance().decryptString("caWJ5SCD0OOCdGgbLhIivI=="));
        fr = new FormRow(SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
        row.place(cellSpec, fr).add(titleLabel);

        Panel innerPanel = new Panel(new BorderLayout());
        // Only an exact match with the first choice's text selects mode 1; any other title takes
        // the mode 2 branch. mode is assigned before the request, so it changes even if the
        // session check then stops the method.
        if (title.equals(SecretStore.getInstance().decryptString("A9xkdibs2LIyBTw5OVuHHz0UVNNs4S0BmYH/FsoCXrX="))) {
            mode = 1;
            // Fetch the list of items for the first choice
            HashMap postData = new HashMap();
            postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), this.userId);
            postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("375S9eVryXaRvIu0K6IEmD=="));
            postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
            postData.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), title);
            // If finishSession returns true the method returns with only the title row added,
            // skipping both revalidate and refreshDisplay.
            Map resultMap = (Map) client.sendSecureRequest(postData);
            boolean sessionExpired = RemitTerms.finishSession();
            if (sessionExpired) {
                return;
            }
            // The response holds a plain list of strings. Each string becomes an option whose key
            // and text are the same, so getSelectedKeys on submit yields the item text itself.
            List issueList = (List) resultMap.get(SecretStore.getInstance().decryptString("+yL7dYpBLgm+gF8lFK+vgK=="));
            // Show the items as a selection
            row = new Panel(new GridSpec(1, 2));
            row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            row.getLayoutInfo().setAlignment(Alignment.center());
            container.add(row);
            Panel issuePanel = new Panel(new BorderLayout(2));
            final SelectionPanel select = new SelectionPanel(SecretStore.getInstance().decryptString("PhM/oIqEbW8+Es9KqzyrYJ=="), false);
            for (String item : (List<String>) issueList) {
                select.putOption(item, item);
            }
            issuePanel.place("Center", select);
            row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("PhM/oIqEbW8+Es9KqzyrYJ=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(issuePanel);

            // Submit button
            Button issueSubmit = new Button(SecretStore.getInstance().decryptString("8Xbd/2jGFscROiReAD5bog=="));
            issueSubmit.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            issueSubmit.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Only the selection is checked in this branch, since this page has no
                        // amount fields.
                        if (select.getSelectedKeys() == null) {
                            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("wpQR8Ty4MdEwoH2Z4zz7ewfuMOooM1ka4uJgUtJFVR1="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        } else {
                            HashMap postData = new HashMap();
                            postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
                            // The selected keys are sent under the same key that showSummary reads
                            // for its selected-item row, so the server's reply carries the choice
                            // back.
                            postData.put(SecretStore.getInstance().decryptString("/KzpbbbU7rBwm66gXq6EuF=="), select.getSelectedKeys());
                            postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("BNeb6f1pZB/QnoEcAr1j/Z=="));
                            postData.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), title);
                            postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
                            // On success the whole next page comes from showSummary(summaryMap),
                            // which reads several keys from this response.
                            Map summaryMap = (Map) client.sendSecureRequest(postData);
                            boolean sessionExpired = RemitTerms.finishSession();
                            if (sessionExpired) {
                                return;
                            }
                            showSummary(summaryMap);
                        }
                    } catch (Exception e2) {
                        Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        WalletErrorHandler.handleError(e2);
                    }
                }
            });
            innerPanel.place("Center", issueSubmit);
            container.add(innerPanel);
            container.revalidate();
        } else {
            // mode 2 covers every title other than the first choice's text.
            mode = 2;
            // Fetch the options for the other choice
            HashMap postData = new HashMap();
            postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
            postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
            postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("ls1RCyd8nEo2zbnjj70blC=="));
            postData.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), title);
            // The response carries the option map under the same key showSummary uses, and it is
            // listed the same way, in HashMap iteration order.
            Map typeMap = (Map) client.sendSecureRequest(postData);
            boolean sessionExpired = RemitTerms.finishSession();
            if (sessionExpired) {
                return;
            }
            HashMap disputeMap = (HashMap) typeMap.get(SecretStore.getInstance().decryptString("0Ekinx4M+GqQV65GQu2jLu=="));
            // Show the options as a selection
            row = new Panel(new GridSpec(1, 2));
            row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            row.getLayoutInfo().setAlignment(Alignment.center());
            container.add(row);
            Panel typePanel = new Panel(new BorderLayout(2));
            final SelectionPanel select = new SelectionPanel(SecretStore.getInstance().decryptString("R8KfnF0ALvSSmbH78BUnCL=="), false);
            Set<String> keys = disputeMap.keySet();
            for (String key : keys) {
                select.putOption(key, (String) disputeMap.get(key));
            }
            typePanel.place("Center", select);
            row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("R8KfnF0ALvSSmbH78BUnCL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(typePanel);

            // Amount field
            row = new Panel(new GridSpec(1, 2));
            row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            row.getLayoutInfo().setAlignment(Alignment.center());
            container.add(row);
            Panel descPanel = new Panel(new BorderLayout(2));
            FormRow desc = new FormRow("");
            descPanel.place("West", desc);
            // Same amount field and parsing rules as in showSummary. This path skips the summary
            // page, and its submit leads straight to showConfirmation.
            final AmountField descField = new AmountField("", SecretStore.getInstance().decryptString("WyeQB4blKAtk/+YJtwhTvd=="), 20, 5);
            descPanel.place("Center", descField);
            fr = new FormRow(SecretStore.getInstance().decryptString("NfoBlMnBNPtNEQKGmKt2wL=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="));
            row.place(cellSpec, fr).add(descPanel);

            // Text field
            row = new Panel(new GridSpec(1, 2));
            row.setName(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
            row.getLayoutInfo().setAlignment(Alignment.center());
            container.add(row);
            final AmountField feeField = new AmountField("", "", 60, 0);
            // Unlike the matching row in showSummary, the second field is wrapped with
            // BorderLayout.wrap before being added.
            row.place(cellSpec, new FieldLabel(SecretStore.getInstance().decryptString("4gB+BBgAUX30YjBe1AFNgG=="), SecretStore.getInstance().decryptString("qHBYZsNNV4iwxfiq+L0SrI=="))).add(BorderLayout.wrap(feeField));

            // Submit button
            Button disputeButton = new Button(SecretStore.getInstance().decryptString("8Xbd/2jGFscROiReAD5bog=="));
            disputeButton.setName(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
            disputeButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Same ordered checks as the showSummary submit. Only the no-selection
                        // message differs; the amount and second-field messages are the same.
                        if (select.getSelectedKeys() == null) {
                            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("BoRIgF8FoUnC8tIDp2Gl+hKtqV06wtwvgk03wwprT5h="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        } else if (descField.getText() == null || descField.getText().trim().length() == 0) {
                            Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp17TMRokX0BeoJoeoc0Im5g1Bt765nW8v7ADvTYJC0="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                        } else {
                            double amountVal = Double.parseDouble(descField.getText());
                            if (amountVal <= 0) {
                                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp17TMRokX0BeoJoeoc0Im5g1Bt765nW8v7ADvTYJC0="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                            } else if (feeField.getText() == null || feeField.getText().trim().length() == 0) {
                                Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("KwX8qvLeb/h5ari8Wyia8L0CGgjpLklisXejDKZe9te="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                            } else {
                                HashMap postData = new HashMap();
                                postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
                                postData.put(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g=="), "" + amountVal);
                                // The selected keys go under a key the mode 1 path never uses. No
                                // display values are sent here, unlike the showSummary submit.
                                postData.put(SecretStore.getInstance().decryptString("R3kcQ8eKdhGeiRGfmgsW6l=="), select.getSelectedKeys());
                                postData.put(SecretStore.getInstance().decryptString("krHFnMf+eJMHmIJU+z1Eqx=="), feeField.getText().trim());
                                postData.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), title);
                                // mode is 2 here unless another handleChoice call has run since
                                // this page was built.
                                postData.put(SecretStore.getInstance().decryptString("lXe0AFM9dUwUATW0C91D1I=="), "" + mode);
                                postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("NyMeApemMHGCR3RXJ4KhBH=="));
                                postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
                                Map summaryMap = (Map) client.sendSecureRequest(postData);
                                boolean sessionExpired = RemitTerms.finishSession();
                                if (sessionExpired) {
                                    return;
                                }
                                showConfirmation(summaryMap);
                            }
                        }
                    } catch (Exception e2) {
                        // This catch prints the stack trace and shows the generic error dialog but
                        // does not call WalletErrorHandler, unlike the other submit handlers.
                        e2.printStackTrace();
                        Dialogs.show(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp63UJHtbY1CqhChivx6XcfzWi5ScmPezJIlPD9oja3="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
                    }
                }
            });
            innerPanel.place("Center", disputeButton);
            container.add(innerPanel);
        }
        // Both branches meet here; in the mode 1 branch revalidate has already run once.
        container.revalidate();
        refreshDisplay();
    }

    // Main entry point for the dialog
    @Override
    public void execute() {
        // Builds the first page and sends an opening request. The two choices are added only if
        // finishSession then returns false.
        Panel container = showDialog(getTitle());
        container.add(new FormRow(SecretStore.getInstance().decryptString("knj+Njig97bmxQcF+RYf5XR8E0MYTadyT4FG1jDtbSW="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
        container.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        container.add(new FormRow("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
        // Resetting mode means a repeated execute does not carry over the choice from a previous
        // run.
        mode = 0;
        try {
            HashMap postData = new HashMap();
            postData.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), userId);
            postData.put(SecretStore.getInstance().decryptString("VDElrqq7j6FLuxbF+L8wCn=="), SecretStore.getInstance().decryptString("fbKKsRaO+CpG47JSt7rw7s=="));
            postData.put(SecretStore.getInstance().decryptString("MJKP4B6TWZT+XJfb2lM3EQ=="), "" + secondaryArg.getProductId());
            // The response is not kept; this request only comes before the session check that
            // decides whether the choices appear.
            client.sendSecureRequest(postData);
            // If it returns true, execute returns before refreshDisplay, so the page holds only
            // the heading and two spacer rows.
            boolean sessionExpired = RemitTerms.finishSession();
            if (sessionExpired) {
                return;
            }
            // initPanel is handed to showOptions first and then added to the page below its own
            // heading row.
            Panel initPanel = new Panel(new BorderLayouts(2));
            showOptions(initPanel);
            container.add(new FormRow(SecretStore.getInstance().decryptString("Dq5kn3ST2S/owxcMUilV2J=="), BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
            container.add(initPanel);
        } catch (Exception e) {
            // Any exception, from the request or from showOptions, goes to WalletErrorHandler.
            // refreshDisplay still runs afterwards, showing whatever rows were added.
            WalletErrorHandler.handleError(e);
        }
        refreshDisplay();
    }
}
