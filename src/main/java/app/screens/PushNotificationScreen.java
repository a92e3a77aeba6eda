/*
 * Lets the user pick an account, tick which notification event types to subscribe to, and send the
 * changes to the server. The dialog can also show stored notifications and a terms page whose "I
 * Agree" box subscribes the whole device. setArgs opens the account screen, which fetches event
 * types, builds the checkbox grid and validates amounts on Proceed. confirmChanges then compares
 * each checkbox with the server's subscribed flag, shows a summary and adds a Save button that
 * sends the request through sendSubscriptionRequest. The fields eventTypes, accountSelector and
 * selectedAccount are shared by these steps and rebuilt when the account changes. The static
 * methods read and write push-related values in Preferences.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.Preferences;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SelectionPanel;
import app.core.WalletErrorHandler;

import ui.AmountField;
import ui.Button;
import ui.Dialogs;
import ui.FormRow;
import ui.Frame;
import ui.Icon;
import ui.ImageView;
import ui.LayoutConstraints;
import ui.Panel;
import ui.RequestHandler;
import ui.Spacer;

import com.codename1.ui.events.ActionEvent;
import events.ActionListener;

import components.FieldLabel;
import components.RowPanel;

import layouts.BorderLayout;
import layouts.BorderLayouts;
import layouts.GridLayout;

import util.async.AsciiEncoder;

import io.Log2;
import io.SessionStore;

import text.DateFormatter2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class PushNotificationScreen extends ArgDialog {

    /**
     * Event list for the account now on screen. populateEventTypes replaces it, and the Proceed
     * handler reads this field, not a captured copy, so it always passes the current account's
     * list to confirmChanges.
     */
    private LinkedList<NotificationEvent> eventTypes;
    /**
     * Its selected key is passed to Integer.parseInt both here and in confirmChanges, so account
     * keys must be numeric strings.
     */
    private SelectionPanel accountSelector;
    /**
     * Starts as the server's "selectedAccount" value and is overwritten whenever the selector
     * fires populateEventTypes.
     */
    int selectedAccount = 0;

    /**
     * confirmChanges and enableDevicePush both treat a null or blank result as "no device push
     * key" and stop with an error.
     */
    public static String getDevicePushKey() {
        return Preferences.getDevicePushKey();
    }

    /**
     * Keeps an event's amount field in step with its checkbox. Checking the box enables the field
     * and leaves its text alone. Unchecking it disables the field and resets it to "0.0". Events
     * without an amount field, or a null map, are left unchanged.
     */
    private void applySubscriptionState(Spacer checkbox, NotificationEvent event, LinkedHashMap<Integer, AmountField> amounts) {
        if (checkbox.isChecked()) {
            if (amounts != null && amounts.get(event.getEventType()) != null) {
                ((AmountField) amounts.get(event.getEventType())).setEnabled(true);
            }
            return;
        }
        // "0.0" passes the Proceed check, because the positive-amount rule only applies to checked
        // rows.
        if (amounts != null && amounts.get(event.getEventType()) != null) {
            ((AmountField) amounts.get(event.getEventType())).setEnabled(false);
            ((AmountField) amounts.get(event.getEventType())).setText("0.0");
        }
    }

    /**
     * Reads the PnSession preference, which saveDeviceKey writes.
     */
    public static String getDeviceKey() {
        return Preferences.getPnSession();
    }

    public static String getCertificate() {
        return Preferences.getPushCertificate();
    }

    /**
     * Reads the SingleDevicePushEnabled preference, which setNotificationsEnabled writes.
     */
    public static boolean isPushEnabled() {
        return Preferences.isSingleDevicePushEnabled();
    }

    /**
     * Reads the PushEnabled preference, which setPushEnabled writes.
     */
    public static boolean isSubscribed() {
        return Preferences.isPushEnabled();
    }

    /**
     * Reads the ShowPNSplash preference, which setSubscribed writes.
     */
    public static boolean isUnsubscribed() {
        return Preferences.isShowPNSplash();
    }

    /**
     * Action of the Save button built in confirmChanges. The request map was fully built
     * beforehand, so the event itself is not used.
     */
    private void onTransactionRequest(HashMap transactionRequest, ActionEvent actionEventTime) {
        sendSubscriptionRequest(transactionRequest);
    }

    private void onAccountEventSelected(NotificationEvent event, LinkedHashMap amounts, ActionEvent actionEventTime) {
        applySubscriptionState((Spacer) actionEventTime.getSource(), event, amounts);
    }

    /**
     * Change listener on the account selector. It rebuilds the checkbox grid for the newly
     * selected account in the same way showAccountSelection builds it first. The key is parsed and
     * stored first, so selectedAccount follows the selector.
     */
    private void populateEventTypes(Panel panelEventTypes, LinkedHashMap checkBoxTypes, LinkedHashMap tempAmount, LinkedHashMap eventTypeMap, ActionEvent actionEventTime) {
        selectedAccount = Integer.parseInt(accountSelector.getSelectedKeys());
        // The maps are cleared in place rather than replaced. The change listeners, the Proceed
        // handler and confirmChanges all hold these same instances, and leftover entries from the
        // previous account would otherwise be validated and compared against the new event list.
        panelEventTypes.removeAll();
        checkBoxTypes.clear();
        tempAmount.clear();
        // eventTypeMap here is the grouped map, keyed by account ID strings, that
        // showAccountSelection passes in.
        eventTypes = ((LinkedList) eventTypeMap.get(accountSelector.getSelectedKeys()));
        for (NotificationEvent eventType : eventTypes) {
            // Events with push disabled get no checkbox and so no map entry. confirmChanges skips
            // them.
            if (eventType.isPushNotificationEnabled()) {
                Spacer eventTypeChk = new Spacer(eventType.getDescription().trim());
                eventTypeChk.addChangeListener((actionEvent) -> {
        onAccountEventSelected(eventType, tempAmount, actionEvent);
                });
                eventTypeChk.getStyle().setPaddingTop(5);
                eventTypeChk.getStyle().setPaddingBottom(5);

                // An event that is already subscribed and has editing disabled is shown checked
                // and locked, so the user cannot unsubscribe it here.
                if (eventType.isPushNotificationSubscribed()) {
                    eventTypeChk.setChecked(true);
                    if (eventType.isEditingDisabled()) {
                        eventTypeChk.setEnabled(false);
                    }
                }
                checkBoxTypes.put(eventType.getEventType(), eventTypeChk);
                panelEventTypes.add(eventTypeChk);
                if (eventType.isAmountFieldRequired()) {
                    // Prefilled by string concatenation of the stored amount, so 250.0 shows as
                    // "250.0".
                    Icon amountField = new AmountField(eventType.getAmount() + "", "", 16, 5);
                    // The field starts enabled only when the box is checked, which matches what
                    // applySubscriptionState does on later toggles.
                    if (eventTypeChk.isChecked()) {
                        amountField.setEnabled(true);
                    } else {
                        amountField.setEnabled(false);
                    }
                    panelEventTypes.add(amountField);
                    tempAmount.put(eventType.getEventType(), amountField);
                }
                panelEventTypes.revalidate();
            }
        }
    }

    /**
     * Change listener for checkboxes built by showAccountSelection. Its behaviour is the same as
     * onAccountEventSelected.
     */
    private void onEventRowSelected(NotificationEvent eventType, LinkedHashMap amounts, ActionEvent actionEventTime) {
        applySubscriptionState((Spacer) actionEventTime.getSource(), eventType, amounts);
    }

    /**
     * Action of the "I Agree" box on the terms screen. A non-blank device push key asks the server
     * to subscribe all events (append = true). Otherwise only an error is shown.
     */
    private static void enableDevicePush(ActionEvent actionEventTime) {
        String devicePushKey = getDevicePushKey();
        if ((devicePushKey != null) && (devicePushKey.trim().length() > 0)) {
            subscribeDevice(devicePushKey, true);
            return;
        }
        Dialogs.showMessage("Error", "Unable to generate the Device Push Key !", "OK", null);
    }

    /**
     * Sends the prepared makeTransaction request. Success needs a non-empty response whose Status
     * equals "OK", ignoring case. A non-blank Certificate in the response is saved. Without one, a
     * certificate stored earlier must be present, or the method fails with an error. On success it
     * shows a confirmation and runs ApplePayScreen. Any other response, or any exception, shows an
     * error message.
     */
    private void sendSubscriptionRequest(HashMap<String, Object> request) {
        try {
            Map response = ApiClient.getInstance().sendSecureRequest(request);
            // Checked straight after the call and before the response is read. A true result ends
            // the method with no message.
            if (RemitTerms.finishSession()) {
                return;
            }
            if ((response != null) && (response.size() > 0) && (response.get("Status") != null) && (response.get("Status").toString().equalsIgnoreCase("OK"))) {
                String certificate = "";
                if (response.get("Certificate") != null) {
                    certificate = response.get("Certificate").toString();
                }
                // For example, an empty Certificate in the response while the stored certificate
                // is blank shows the error and saves nothing.
                if (certificate.trim().length() > 0) {
                    saveCertificate(certificate);
                } else if (getCertificate().trim().length() <= 0) {
                    Dialogs.showMessage("Error", "Unable to subscribe for the Push Notification service.", "OK", null);
                    return;
                }

                Dialogs.showMessage("Message", "Your subscription for Push Notification service is accepted.", "OK", null);
                (new ApplePayScreen()).execute();
                return;
            }
            Dialogs.showMessage("Error", "Error while making the transaction !! Please try after some time !", "OK", null);
        } catch (Exception ex) {
            ex.printStackTrace();
            Dialogs.showMessage("Error", "Unable to subscribe for the Push Notification service.", "OK", null);
        }
    }

    /**
     * Writes the DevicePushKey preference, which getDevicePushKey reads.
     */
    public static void setDeviceKey(String deviceKey) {
        Preferences.setDevicePushKey(deviceKey);
    }

    public static void saveCertificate(String certificate) {
        Preferences.setPushCertificate(certificate);
    }

    /**
     * Writes PnSession, which getDeviceKey reads. subscribeDevice calls it with the stored session
     * token after an unsubscribe-all.
     */
    public static void saveDeviceKey(String deviceKey) {
        Preferences.setPnSession(deviceKey);
    }

    public static void setPushEnabled(boolean enable) {
        Preferences.setPushEnabled(enable);
    }

    /**
     * Writes the ShowPNSplash preference, which isUnsubscribed reads.
     */
    public static void setSubscribed(boolean isSubscribed) {
        Preferences.setShowPNSplash(isSubscribed);
    }

    public static void setNotificationsEnabled(boolean enable) {
        Preferences.setSingleDevicePushEnabled(enable);
    }

    /**
     * Compares each event's checkbox with its server-side subscribed flag and builds two lists of
     * "eventType$amount" pairs. A row that was subscribed and is now unchecked is unsubscribed
     * with amount 0.0. Every checked row goes into the subscribe list with its current amount, but
     * it only counts as a change when it is newly subscribed or its amount differs. If nothing
     * changed, an error is shown. Otherwise a summary and a Save button that sends the request are
     * shown.
     */
    private void confirmChanges(LinkedList<NotificationEvent> eventTypes, LinkedHashMap<Integer, Spacer> checkBoxTypes, LinkedHashMap<Integer, AmountField> tempAmount, int accountID) {
        Panel panel = showDialog("Cofirm");
        FormRow titleRow = new FormRow("Confirm", "heading5");
        panel.add(titleRow);
        LinkedHashMap infoMap = new LinkedHashMap();
        // The account is added to infoMap first, so it is listed first in the summary, before the
        // events in list order.
        infoMap.put("Account", this.accountSelector.getSelectedValues());
        // Both lists are encoded as ",eventType$amount" entries
        String eventTypesToSubscribe = "";
        String eventTypesToUnsubscribe = "";

        boolean hasSubscribedEvent = false;
        boolean hasUnsubscribedEvent = false;

        Iterator<NotificationEvent> it = eventTypes.iterator();
        while (it.hasNext()) {
            NotificationEvent ev = it.next();
            // Events without a checkbox, meaning push is disabled for them, are left out of both
            // lists.
            if (checkBoxTypes.get(ev.getEventType()) == null) {
                continue;
            }
            boolean wasPreviouslySubscribed = ev.isPushNotificationSubscribed();
            String amountTextTemp = "0.0";
            // A change from subscribed to unchecked goes only into the unsubscribe list. The
            // continue stops it from also reaching the subscribe branch.
            if ((wasPreviouslySubscribed) && (!((Spacer) checkBoxTypes.get(ev.getEventType())).isChecked())) {
                infoMap.put(ev.getDescription(), "Un-subscribed");
                eventTypesToUnsubscribe = eventTypesToUnsubscribe + "," + ev.getEventType() + "$" + "0.0";
                hasUnsubscribedEvent = true;
                continue;
            }
            // Every checked row, changed or not, is added to the subscribe string below. For
            // example, event 3 already subscribed at 100.0 and a new event 7 with no amount field
            // give ",3$100.0,7$0.0".
            if (((Spacer) checkBoxTypes.get(ev.getEventType())).isChecked()) {
                if (!ev.isPushNotificationSubscribed()) {
                    String subscribeStatus = "Subscribed";
                    if (ev.isAmountFieldRequired()) {
                        subscribeStatus = subscribeStatus + "[Amount:" + ((AmountField) tempAmount.get(ev.getEventType())).getText() + "]";
                    }
                    infoMap.put(ev.getDescription(), subscribeStatus);
                    hasSubscribedEvent = true;
                } else if ((ev.isAmountFieldRequired()) && (ev.getAmount() != Double.parseDouble(((AmountField) tempAmount.get(ev.getEventType())).getText()))) {
                    String subscribeStatus = "Subscribed";
                    if (ev.isAmountFieldRequired()) {
                        subscribeStatus = subscribeStatus + "[Amount:" + ((AmountField) tempAmount.get(ev.getEventType())).getText() + "]";
                    }
                    infoMap.put(ev.getDescription(), subscribeStatus);
                    hasSubscribedEvent = true;
                }
                // Events without an amount field keep the "0.0" default.
                if ((tempAmount != null) && (tempAmount.get(ev.getEventType()) != null)) {
                    amountTextTemp = tempAmount.get(ev.getEventType()).getText();
                }
                eventTypesToSubscribe = eventTypesToSubscribe + "," + ev.getEventType() + "$" + amountTextTemp;
            }
        }

        // Rows that are only sent again unchanged do not set either flag, so a form with no real
        // edits stops here.
        if ((!hasUnsubscribedEvent) && (!hasSubscribedEvent)) {
            Dialogs.showMessage("Error", "No event types are subscribed/unsubscribed !", "OK", null);
            return;
        }
        // Logs the summary map, including the chosen account and each changed event's new status.
        Log2.write("User Input:" + infoMap.toString(), 2);

        // Entries with blank values are skipped.
        Iterator it2 = infoMap.keySet().iterator();
        while (it2.hasNext()) {
            String key = (String) it2.next();
            if (((String) infoMap.get(key)).toString().trim().length() > 0) {
                panel.add(RemitTerms.createInfoField(key, ((String) infoMap.get(key)).toString()));
            }
        }

        // Drops the leading comma, so ",3$100.0,7$0.0" becomes "3$100.0,7$0.0". An empty list
        // stays "".
        String eventTypeString = eventTypesToSubscribe.trim().length() > 0 ? eventTypesToSubscribe.substring(1) : eventTypesToSubscribe;
        String unsubscribeTypes = eventTypesToUnsubscribe.trim().length() > 0 ? eventTypesToUnsubscribe.substring(1) : eventTypesToUnsubscribe;

        HashMap transactionRequest = new HashMap();
        transactionRequest.put("Command", "PushNotificationService");
        transactionRequest.put("Action", "makeTransaction");
        transactionRequest.put("accountID", accountID);
        transactionRequest.put("subscribedEventTypes", eventTypeString);
        transactionRequest.put("unSubscribedEventTypes", unsubscribeTypes);

        // The device push key is required. Without it the method returns after the summary has
        // been added, before the Save button is created.
        String devicePushKey = getDevicePushKey();
        if ((devicePushKey != null) && (devicePushKey.trim().length() > 0)) {
            transactionRequest.put("devicePushKey", devicePushKey);
        } else {
            Dialogs.showMessage("Error", "Unable to get the Device Push Key !", "OK", null);
            return;
        }
        // Here "deviceKey" carries the session token, not the device push key.
        transactionRequest.put("deviceKey", Session.getInstance().getToken());

        Button button = new Button("Save", "loginBtn");
        // The request is only built here. Nothing is sent until Save is pressed.
        button.addActionListener((actionEvent) -> onTransactionRequest(transactionRequest, actionEvent));
        panel.add(button);
        refreshDisplay();
    }

    /**
     * Fetches event types and accounts with a getEventTypes request and builds the account
     * selector, the checkbox grid and a Proceed button. The server call is made directly on this
     * path, before any dialog is shown.
     */
    private void showAccountSelection() {
        accountSelector = new SelectionPanel("Select Account");

        HashMap request = new HashMap();
        request.put("Command", "PushNotificationService");
        request.put("Action", "getEventTypes");
        request.put("deviceKey", Session.getInstance().getToken());
        Map response = ApiClient.getInstance().sendSecureRequest(request);

        LinkedHashMap eventTypeMap = (LinkedHashMap) response.get("eventTypeMap");
        LinkedHashMap accountsMap = (LinkedHashMap) response.get("accounts");
        // Parsed before the emptiness check, so the response must include "selectedAccount" even
        // when there are no event types.
        selectedAccount = Integer.parseInt(response.get("selectedAccount").toString());
        // The result is looked up by account ID strings, both here and in populateEventTypes.
        LinkedHashMap eventTypeByAccount = NotificationEvent.groupByKey(eventTypeMap);

        // With no event types, only a message is shown and no dialog is built.
        if (eventTypeMap.size() <= 0) {
            Dialogs.showMessage("Message", "No event types subscribed !", "OK", null);
            return;
        }
        Log2.write(eventTypeByAccount.toString(), 2);
        Panel panel = showDialogWith("Select Event Types", new BorderLayout());
        panel.setLayout(new BorderLayout());
        accountSelector.setOptions(accountsMap);
        // The account is preselected only for a positive ID. Its label comes from the accounts map
        // under the same string key.
        if (selectedAccount > 0) {
            accountSelector.setSelection(String.valueOf(selectedAccount), (String) accountsMap.get(String.valueOf(selectedAccount)));
        }
        panel.addAt("North", accountSelector);

        LinkedHashMap checkBoxTypes = new LinkedHashMap();
        // Maps each event type to its amount field. The same instance is shared by the change
        // listeners, the account listener, the Proceed handler and confirmChanges.
        LinkedHashMap ths = new LinkedHashMap();
        Log2.write("String.valueOf(selectedAccount):" + String.valueOf(selectedAccount), 2);
        eventTypes = (LinkedList) eventTypeByAccount.get(String.valueOf(selectedAccount));
        // One column, with as many rows as the first account's list has events.
        GridLayout gridLayout = new GridLayout(eventTypes.size(), 1);
        Panel eventTypesPanel = new Panel(gridLayout);
        eventTypesPanel.setOpaque(true);
        // Changing the account rebuilds eventTypesPanel and both maps in place.
        accountSelector.addListener((actionEvent) -> {
        populateEventTypes(eventTypesPanel, checkBoxTypes, ths, eventTypeByAccount, actionEvent);
        });

        for (NotificationEvent eventType : eventTypes) {
            if (eventType.isPushNotificationEnabled()) {
                Spacer eventTypeChk = new Spacer(eventType.getDescription().trim());
                eventTypeChk.addChangeListener((actionEvent) -> {
                onEventRowSelected(eventType, ths, actionEvent);
                });
                eventTypeChk.getStyle().setPaddingTop(5);
                eventTypeChk.getStyle().setPaddingBottom(5);

                if (eventType.isPushNotificationSubscribed()) {
                    eventTypeChk.setChecked(true);
                    if (eventType.isEditingDisabled()) {
                        eventTypeChk.setEnabled(false);
                    }
                }
                checkBoxTypes.put(eventType.getEventType(), eventTypeChk);
                eventTypesPanel.add(eventTypeChk);
                if (eventType.isAmountFieldRequired()) {
                    Icon amountField = new AmountField(eventType.getAmount() + "", "", 16, 5);
                    if (eventTypeChk.isChecked()) {
                        amountField.setEnabled(true);
                    } else {
                        amountField.setEnabled(false);
                    }
                    eventTypesPanel.add(amountField);
                    ths.put(eventType.getEventType(), amountField);
                }
            }
        }

        panel.addAt("Center", eventTypesPanel);

        Button button = new Button("Proceed", "loginBtn");

        // Checks every amount field before confirming, including those on unchecked rows. A blank
        // field is rejected. Commas are removed before parsing, and a non-positive amount is
        // rejected only when its box is checked. The cleaned text is written back so
        // confirmChanges can parse it. For example, "1,250.50" becomes "1250.50", and an unchecked
        // row holding "0.0" passes.
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Iterator it = ths.keySet().iterator();
                while (it.hasNext()) {
                    Integer amountKey = (Integer) it.next();
                    if ((ths.get(amountKey) == null)
                            || (((AmountField) ths.get(amountKey)).getText().trim().length() <= 0)) {
                        Dialogs.showMessage("Error", "Kindly enter valid amount !", "OK", null);
                        return;
                    }
                    try {
                        String amount = AsciiEncoder.replace(((AmountField) ths.get(amountKey)).getText(), ",", "");
                        if ((Double.parseDouble(amount) <= 0.0) && ((Spacer) checkBoxTypes.get(amountKey)).isChecked()) {
                            Dialogs.showMessage("Error", "Kindly enter valid amount !", "OK", null);
                            return;
                        }
                        ((AmountField) ths.get(amountKey)).setText(amount);
                    } catch (Exception ex) {
                        Dialogs.showMessage("Error", "Invalid amount found, Please check", "OK", null);
                        return;
                    }
                }
                // Uses eventTypes and the selector's current key, so this step follows the most
                // recent account change.
                confirmChanges(eventTypes, checkBoxTypes, ths, Integer.parseInt(accountSelector.getSelectedKeys()));
            }
        });
        panel.addAt("South", button);
        refreshDisplay();
    }

    /**
     * Subscribes the device to all events (append = true) or unsubscribes it from all, and returns
     * true only on success. Success needs Status "OK" and a certificate, either new or stored
     * earlier, checked the same way as in sendSubscriptionRequest. The request keys here are
     * capitalised "DevicePushKey"/"DeviceKey", unlike the lower-case keys confirmChanges sends.
     * Exceptions go to WalletErrorHandler and return false.
     */
    public static boolean subscribeDevice(String devicePushKey, boolean append) {
        try {
            HashMap request = new HashMap();
            request.put("Command", "PushNotificationService");
            if (append) {
                request.put("Action", "subscribeAll");
            } else {
                request.put("Action", "unsubscribeAll");
            }
            request.put("DevicePushKey", devicePushKey);
            request.put("DeviceKey", Session.getInstance().getToken());
            try {
                Map response = ApiClient.getInstance().sendSecureRequest(request);
                if ((response != null) && (response.get("Status") != null) && (response.containsKey("Status")) && (response.get("Status").toString().equalsIgnoreCase("OK"))) {
                    String certificate = "";
                    if (response.get("Certificate") != null) {
                        certificate = response.get("Certificate").toString();
                    }
                    if (certificate.trim().length() > 0) {
                        saveCertificate(certificate);
                    } else if (getCertificate().trim().length() <= 0) {
                        Dialogs.showMessage("Error", "Unable to enable the push notification", "OK", null);
                        return false;
                    }

                    if (append) {
                        Dialogs.showMessage("Message", "Your subscription for Push Notification service is accepted.", "OK", null);
                    } else {
                        Dialogs.showMessage("Message", "Your un-subscription for Push Notification service is accepted.", "OK", null);
                    }

                    // Writes PushEnabled, which isSubscribed reads back: true after subscribe-all,
                    // false after unsubscribe-all.
                    setPushEnabled(append);
                    if (!append) {
                        // Only after unsubscribe-all, the stored session token is saved as
                        // PnSession and ShowPNSplash is set to true.
                        saveDeviceKey(Session.getInstance().getStoredToken().trim());
                        setSubscribed(true);
                    }

                    (new ApplePayScreen()).execute();
                    return true;
                }
                Dialogs.showMessage("Error", "Unable to enable the push notification", "OK", null);
                return false;
            } catch (Exception ex) {
                WalletErrorHandler.handleError(ex);
                return false;
            }
        } catch (Exception ex) {
            WalletErrorHandler.handleError(ex);
        }
        return false;
    }

    /**
     * A new DateFormatter2 is built on each call with the given pattern.
     */
    public String formatDate(Date date, String pattern) {
        DateFormatter2 dateFormat = new DateFormatter2(pattern);
        return dateFormat.format(date);
    }

    public String getTitle2() {
        return "Manage Push Notification";
    }

    /**
     * Adds the unread count to the title, so 3 unread entries give "Notifications (3)". A null
     * unread list is treated as empty.
     */
    @Override
    public String getTitle() {
        ArrayList unreadPNKey = Preferences.getUnreadPNKey();
        if (unreadPNKey == null) {
            unreadPNKey = new ArrayList();
        }
        String title = "Notifications";
        if (unreadPNKey.size() > 0) {
            title = title + " (" + unreadPNKey.size() + ")";
        }
        return title.trim();
    }

    /**
     * Shows unread notifications first, on a tinted background, then the read ones. In each stored
     * row, index 0 must be a Date and index 1 the message text. isSingleScreen true builds and
     * shows a separate screen, and false fills the current dialog. Once rendered, unread entries
     * are moved into the read list and persisted, so the next call shows them without
     * highlighting.
     */
    public void showNotifications(boolean isSingleScreen) {
        try {
            ArrayList<ArrayList<Object>> unreadPNKey = Preferences.getUnreadPNKey();
            if (unreadPNKey == null) {
                unreadPNKey = new ArrayList();
            }
            ArrayList<ArrayList<Object>> notifications = Preferences.getPNKey();
            if (notifications == null) {
                notifications = new ArrayList();
            }
            // Only returns early when both lists are empty.
            if ((notifications.size() <= 0) && (unreadPNKey.size() <= 0)) {
                Dialogs.showMessage("Message", "No notifications to show !", "OK", null);
                return;
            }

            RequestHandler requestHandler = new RequestHandler(new BorderLayout(0));
            Panel dialogFrame;
            if (isSingleScreen) {
                dialogFrame = buildDialogPanel("Notification", requestHandler);
            } else {
                dialogFrame = showDialog("Notification");
            }
            dialogFrame.setLayout(new BorderLayout());
            // getTitle is called before the unread list is cleared below, so the heading still
            // shows the unread count.
            FormRow titleRow = new FormRow(getTitle(), "heading5");
            dialogFrame.addAt("North", titleRow);

            Panel notificationListContainer = new Panel(new BorderLayouts(2));
            notificationListContainer.setName("MainContainer");
            notificationListContainer.setOpaque(true);

            notificationListContainer.setVisible(false);

            FieldLabel chatFieldLabel2 = new FieldLabel("Last " + 20 + " notifications will be available here. Timestamp displayed below is not the actual date & time of transaction.", "heading7");
            notificationListContainer.add(chatFieldLabel2);

            // Unread notifications come first and are highlighted
            Iterator it = unreadPNKey.iterator();
            while (it.hasNext()) {
                ArrayList row = (ArrayList) it.next();

                RowPanel notificationItem = new RowPanel();

                Panel centerDialogPanel = new Panel(new BorderLayouts(2));
                Panel dialogPanel1 = new Panel(new BorderLayout());
                dialogPanel1.addSlot("South", centerDialogPanel);

                FieldLabel chatFieldLabel1 = new FieldLabel(formatDate((Date) row.get(0), "yyyy-MMM-dd HH:mm:ss"));
                chatFieldLabel1.getConstraints().setConstraints(LayoutConstraints.of(0, 1, 0));
                FieldLabel chatFieldLabelPop = new FieldLabel(row.get(1).toString().trim());
                chatFieldLabelPop.getConstraints().setConstraints(LayoutConstraints.of(0, 0, 8));
                notificationItem.addSlot("Center", dialogPanel1);
                dialogPanel1.addSlot("Center", chatFieldLabel1);
                centerDialogPanel.addChild(chatFieldLabelPop);

                chatFieldLabel1.setStyleName("Line1");
                chatFieldLabelPop.setStyleName("Line2");
                notificationItem.setBorderVisible(false);
                notificationItem.getAllStyles().setBgColor(0xD6F5D6, true);
                notificationListContainer.add(notificationItem);
            }
            it = notifications.iterator();
            while (it.hasNext()) {
                ArrayList row = (ArrayList) it.next();

                RowPanel notificationItem = new RowPanel();
                Panel centerDialogPanel = new Panel(new BorderLayouts(2));
                Panel dialogPanel1 = new Panel(new BorderLayout());
                dialogPanel1.addSlot("South", centerDialogPanel);

                FieldLabel chatFieldLabel1 = new FieldLabel(formatDate((Date) row.get(0), "yyyy-MMM-dd HH:mm:ss"));
                chatFieldLabel1.getConstraints().setConstraints(LayoutConstraints.of(0, 1, 0));
                FieldLabel chatFieldLabelPop = new FieldLabel(row.get(1).toString().trim());
                chatFieldLabelPop.getConstraints().setConstraints(LayoutConstraints.of(0, 0, 8));

                notificationItem.addSlot("Center", dialogPanel1);
                dialogPanel1.addSlot("Center", chatFieldLabel1);
                centerDialogPanel.addChild(chatFieldLabelPop);

                chatFieldLabel1.setStyleName("Line1");
                chatFieldLabelPop.setStyleName("Line2");
                notificationItem.setBorderVisible(false);
                notificationListContainer.add(notificationItem);
            }
            // Move the unread notifications to the front of the read list
            if (unreadPNKey.size() > 0) {
                // Inserting at index 0 keeps the unread entries ahead of older ones: read [A,B]
                // with unread [C] becomes [C,A,B].
                notifications.addAll(0, unreadPNKey);
                Preferences.setPNKey(notifications);
                unreadPNKey.clear();
                Preferences.setUnreadPNKey(unreadPNKey);
            }

            dialogFrame.addAt("Center", notificationListContainer);

            if (isSingleScreen) {
                requestHandler.show();
                return;
            }
            refreshDisplay();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log2.write("Exception:" + ex.getMessage(), 2);
        }
    }

    /**
     * Opens a separate screen that loads the terms page for the session's "userCountry" with
     * JavaScript turned off. For example, "US" loads base + "US_PN_TC.html". Ticking "I Agree"
     * runs enableDevicePush. The method returns true as soon as the screen is shown, whatever the
     * user does.
     */
    public boolean showTermsAndConditions() {
        RequestHandler requestHandler = new RequestHandler(new BorderLayout());
        buildDialogPanel("Terms & Conditions", requestHandler);

        String userCountry = (String) SessionStore.getInstance().get("userCountry");

        Frame webview = new Frame();
        webview.setSetting("JavaScriptEnabled", Boolean.FALSE);
        String baseUrl = AppStrings.urlWithBase;
        Log2.write(baseUrl + userCountry + "_PN_TC.html", 2);
        webview.load(baseUrl + userCountry + "_PN_TC.html");
        requestHandler.addAt("Center", webview);

        Panel dialogPanel1 = new Panel(new BorderLayout(1));
        Spacer chatFieldLabel = new Spacer("I Agree");
        chatFieldLabel.getStyle().setPaddingTop(5);
        chatFieldLabel.getStyle().setPaddingBottom(5);
        dialogPanel1.addAt("Center", chatFieldLabel);

        requestHandler.addAt("South", dialogPanel1);
        chatFieldLabel.addActionListener((actionEvent) -> {
        enableDevicePush(actionEvent);
        });
        requestHandler.show();
        return true;
    }

    @Override
    public ImageView getLayout() {
        // Loads the home icon and resizes it to 75 by 75.
        ImageView homeImage = BaseDialog.getContext().loadImage("icon_home.png");
        return homeImage.resize(75, 75);
    }

    /**
     * The arguments are ignored. Each call starts a new account selection, including a fresh
     * getEventTypes request.
     */
    @Override
    public void setArgs(Object... objects) {
        showAccountSelection();
    }
}
