/*
 * Turns a list of server maps into Shipment objects, choosing which fields to read from a category
 * value held in SessionStore. parseList compares that value with two decrypted strings: the first
 * match reads every field, including code and the nested item list built by
 * ProductSummary.fromMaps; the second reads only type, title, enabled, priority and hidden. Any
 * other category, or none, yields an empty list. The rest of the class holds the parsed values;
 * priority, enabled and hidden can be set but are not read back here.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.SecretStore;
import app.util.SessionStore;

public class Shipment {
    private String title;
    private byte type;
    private String code;
    private byte priority;
    private boolean active;
    private boolean hidden;
    private boolean enabled;

    private List<ProductSummary> items;

    public static List<Shipment> parseList(List<Map<String,Object>> result)
    {
        List<Shipment> shipping = new ArrayList<>();

        // This is the same SessionStore entry that Session.getEncodedUser reads.
        String category = (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));

        // The decrypted string is the receiver of equals, so a null category fails both tests
        // instead of throwing.
        if(SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(category))
        {
            for(Map<String,Object> aResult:result)
            {
                Shipment shipment = new Shipment();
                // Numbers pass through Double parsing and then byteValue, so "2.0" gives 2 and
                // values above 127 wrap, for example 200.0 gives -56. Any missing key makes
                // toString throw NullPointerException.
                shipment.setType(Double.valueOf(aResult.get(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF==")).toString()).byteValue());
                shipment.setTitle(aResult.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")).toString());
                shipment.setEnabled(Boolean.valueOf(aResult.get(SecretStore.getInstance().decryptString("DfVNrQUsvoTDhpME0etxp2TgQFqpCZMTfSkoFj//Qye=")).toString()));
                shipment.setPriority(Double.valueOf(aResult.get(SecretStore.getInstance().decryptString("7sKcacnZpctevJo9AiQ9uG==")).toString()).byteValue());
                shipment.setActive(Boolean.valueOf(aResult.get(SecretStore.getInstance().decryptString("iAEeXMz3g3csrHUHxMHNUJ==")).toString()));
                shipment.setHidden(Boolean.valueOf(aResult.get(SecretStore.getInstance().decryptString("LU9nS9jU1sMeG9IO0+16oSduhNtib84MZq0MYRDSIu5=")).toString()));
                shipment.setCode(aResult.get(SecretStore.getInstance().decryptString("xXiU/NH0DqU20hUBMGdqGaq5KvxCBj3ldnRRK7ID+KS=")).toString());
                // Unchecked cast of the nested list; ProductSummary.fromMaps receives it as it is,
                // including null when the key is absent.
                shipment.setItems(ProductSummary.fromMaps((List<Map<String, Object>>) aResult.get(SecretStore.getInstance().decryptString("Q0PkDIUf1KxiVQ6kNtmvCS=="))));

                // add to list
                shipping.add(shipment);
            }
        }
        else if(SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(category))
        {
            // This branch leaves code and items null and active false on each shipment, so callers
            // of getCode and getItems must allow null.
            for(Map<String,Object> aResult:result)
            {
                Shipment shipment = new Shipment();
                shipment.setType(Double.valueOf(aResult.get(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF==")).toString()).byteValue());
                shipment.setTitle(aResult.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")).toString());
                shipment.setEnabled(Boolean.valueOf(aResult.get(SecretStore.getInstance().decryptString("DfVNrQUsvoTDhpME0etxp2TgQFqpCZMTfSkoFj//Qye=")).toString()));
                shipment.setPriority(Double.valueOf(aResult.get(SecretStore.getInstance().decryptString("7sKcacnZpctevJo9AiQ9uG==")).toString()).byteValue());
                shipment.setHidden(Boolean.valueOf(aResult.get(SecretStore.getInstance().decryptString("LU9nS9jU1sMeG9IO0+16oSduhNtib84MZq0MYRDSIu5=")).toString()));

                // add to list
                shipping.add(shipment);
            }
        }

        // A new list each call, empty when the category matched neither branch or result held no
        // maps.
        return shipping;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public byte getType() {
        return type;
    }

    public List<ProductSummary> getItems() {
        return items;
    }

    public boolean isActive() {
        return active;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setItems(List<ProductSummary> items) {
        this.items = items;
    }
}
