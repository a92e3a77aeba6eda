/*
 * Holds one notification setting parsed from a string-keyed property map: event type, description,
 * two push flags, an editing flag and an optional amount. groupByKey turns ordered groups of such
 * maps into ordered lists of events by calling fromMap on each map. Identity rests on the event
 * type alone, since equals, hashCode and compareTo all look only at it, and compareTo puts higher
 * types first.
 */
package app.screens;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class NotificationEvent implements Comparable<NotificationEvent> {
    /**
     * These defaults stand whenever fromMap finds an optional key absent: editingDisabled and
     * amountFieldRequired stay false and amount stays 0.0.
     */
    private int eventType = 0;
    private String description = "";
    private boolean pushNotificationEnabled = false;
    private boolean pushNotificationSubscribed = false;
    private boolean editingDisabled = false;
    private boolean amountFieldRequired = false;
    private double amount = 0.0;

    /**
     * The result keeps the input key order because it is a LinkedHashMap. A key whose list is
     * empty gets no entry at all, because a list is created only when its first item arrives.
     */
    public static LinkedHashMap<String, LinkedList<NotificationEvent>> groupByKey(LinkedHashMap<String, List<HashMap<String,Object>>> groups) {
        final LinkedHashMap<String, LinkedList<NotificationEvent>> result = new LinkedHashMap<String, LinkedList<NotificationEvent>>();
        for (String key : groups.keySet()) {
            List<HashMap<String,Object>> group = groups.get(key);
            for (HashMap<String,Object> item : group) {
                LinkedList<NotificationEvent> categoryList = result.get(key);
                if (categoryList == null) {
                    categoryList = new LinkedList<NotificationEvent>();
                    result.put(key,categoryList);
                }
                categoryList.add(NotificationEvent.fromMap(item));
            }
        }
        return result;
    }

    public static NotificationEvent fromMap(HashMap<String, Object> properties) {
        final NotificationEvent obj = new NotificationEvent();
        // The value is parsed as a double and then truncated, so "3" and "3.0" both give 3, and
        // "2.9" gives 2.
        obj.setEventType((new Double(Double.parseDouble(properties.get("eventType").toString()))).intValue());
        // The keys eventType, description, isPushNotificationEnabled and
        // isPushNotificationSubscribed must be present. A missing one makes get return null, and
        // the toString call then throws a NullPointerException.
        obj.setDescription(properties.get("description").toString());
        // Only a case-insensitive "true" counts as true, so "True" gives true while "yes" or "1"
        // give false.
        obj.setPushNotificationEnabled(properties.get("isPushNotificationEnabled").toString().equalsIgnoreCase("TRUE"));
        obj.setPushNotificationSubscribed(properties.get("isPushNotificationSubscribed").toString().equalsIgnoreCase("TRUE"));
        if(properties.get("isEditingDisabled")!=null){
            obj.setEditingDisabled(properties.get("isEditingDisabled").toString().equalsIgnoreCase("TRUE"));
        }
        // The amount is read whenever isAmountFieldRequired is present, even when its value is
        // false. In that case amount must also be present and numeric, or parsing throws.
        if(properties.get("isAmountFieldRequired")!=null){
            obj.setAmountFieldRequired(properties.get("isAmountFieldRequired").toString().equalsIgnoreCase("TRUE"));
            obj.setAmount(Double.parseDouble(properties.get("amount").toString()));
        }
        return obj;
    }

    public int compareTo(NotificationEvent item) {
        // The ordering is descending: type 5 against type 3 returns -1, so 5 sorts first. Equal
        // types return 0, which agrees with equals.
        return ((this.getEventType() > item.getEventType()) ? -1 : ((this.getEventType() == item.getEventType()) ? 0 : 1));
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Two events with the same type are equal even if their description, flags or amount differ.
     */
    public boolean equals(Object object) {
        if (!(object instanceof NotificationEvent)) {
            return false;
        }
        NotificationEvent event = (NotificationEvent) object;
        return this.eventType == event.getEventType();
    }

    /**
     * The event type is returned as the hash, so hash-based collections agree with equals and keep
     * one event per type.
     */
    public int hashCode() {
        return eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isAmountFieldRequired() {
        return amountFieldRequired;
    }

    public boolean isEditingDisabled() {
        return editingDisabled;
    }

    public boolean isPushNotificationEnabled() {
        return pushNotificationEnabled;
    }

    public boolean isPushNotificationSubscribed() {
        return pushNotificationSubscribed;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountFieldRequired(boolean amountFieldRequired) {
        this.amountFieldRequired = amountFieldRequired;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEditingDisabled(boolean editingDisabled) {
        this.editingDisabled = editingDisabled;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPushNotificationEnabled(boolean pushNotificationEnabled) {
        this.pushNotificationEnabled = pushNotificationEnabled;
    }

    public void setPushNotificationSubscribed(boolean pushNotificationSubscribed) {
        this.pushNotificationSubscribed = pushNotificationSubscribed;
    }

    public String toString() {
        return this.getDescription() + "[" + getEventType()+"]: " + "Push Notification Enabled:" + isPushNotificationEnabled()
                + ": Push Notification Subscribed:" + isPushNotificationSubscribed() + ": Editing Disabled:"
                + isEditingDisabled() + ": Amount Field Required:" + isAmountFieldRequired() + ": Amount :"
                + this.getAmount();
    }
}
