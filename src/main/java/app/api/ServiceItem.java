/*
 * Builds service entries from server result maps and compares them by number, description and
 * name. fromMaps walks a list of maps and, by each map's serviceTypeId, sends it either to fromMap
 * or to Customer.fromMap2, keeping the result order. fromMap reads every field through a key
 * string obtained from SecretStore.decryptString at call time, converting numbers through Double
 * parsing and flags through Boolean parsing. describe joins label and note into one display
 * string.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.core.SecretStore;
import app.screens.Customer;

public class ServiceItem {
    private String name;
    private int number;
    private String label;
    private int count;
    private String note;

    private String description;
    private byte level;
    private boolean flagM;
    private boolean flagN;
    private boolean flagP;
    private byte code2;

    private String reference;
    private List<Integer> tags;
    private String extra;

    /**
     * String fields start empty, not null, so equals, hashCode and describe work on a new item;
     * reference and tags get no default and start null.
     */
    public ServiceItem()
    {
        this.name = "";
        this.number = 0;
        this.label = "";
        this.count = 0;
        this.note = "";
        this.description = "";
        this.level = 0;
        this.extra = "";
    }

    public static List<ServiceItem> fromMaps(List<HashMap<String,Object>> result)
    {
        List<ServiceItem> items = new ArrayList<ServiceItem>();

        for(HashMap<String,Object> mapResult : result)
        {
            // Parsing through Double accepts both "8" and "8.0"; either becomes 8 and sends the
            // map to Customer.fromMap2. A missing serviceTypeId makes toString throw
            // NullPointerException.
            int typeId = Double.valueOf(mapResult.get("serviceTypeId").toString()).intValue();

            if(typeId != 8) {
                items.add(fromMap(mapResult));
            }
            else items.add(Customer.fromMap2(mapResult));
        }

        return items;
    }

    /**
     * Each lookup calls toString on the value, so any key missing from the map throws
     * NullPointerException. Whole numbers are cut, not rounded: "3.9" gives 3. Byte fields narrow
     * further, so 300.0 becomes 44. Boolean.valueOf yields true only for "true" in any letter
     * case; anything else gives false.
     */
    public static ServiceItem fromMap(HashMap<String,Object> result)
    {
        ServiceItem item = new ServiceItem();

        item.setDescription(result.get(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B==")).toString());
        item.setName(result.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")).toString());
        item.setNumber(Double.valueOf(result.get(SecretStore.getInstance().decryptString("xCMh07C0bFB63uIOOADpiL==")).toString()).intValue());
        item.setLabel(result.get(SecretStore.getInstance().decryptString("b1w/hvJ+TxE+jQNl9oCH7V==")).toString());
        item.setCount(Double.valueOf(result.get(SecretStore.getInstance().decryptString("FWOV/dUw/M31RMyG3QmnokTVhfceLo136pBfJxVXnZ7=")).toString()).intValue());
        item.setNote(result.get(SecretStore.getInstance().decryptString("bkJ8fS7Fhzq3zerVy9wfvfnpcZLzGhbMARQsmGBcdnQ=")).toString());
        item.setLevel(Double.valueOf(result.get(SecretStore.getInstance().decryptString("4+nZ5BFLC10FUZe4vWk/MU==")).toString()).byteValue());
        item.setFlagM(Boolean.valueOf(result.get(SecretStore.getInstance().decryptString("5crE2nGIlyiMrV0eNQV7MdYnKsnYGzRpTK50UnS0KJ8=")).toString()));
        item.setFlagN(Boolean.valueOf(result.get(SecretStore.getInstance().decryptString("+7onqJbcaZoWAHYn6ACAvj==")).toString()));
        item.setCode(Double.valueOf(result.get(SecretStore.getInstance().decryptString("7sKcacnZpctevJo9AiQ9uG==")).toString()).byteValue());
        item.setReference(result.get(SecretStore.getInstance().decryptString("2nGSP5FIXnRSlFy4odiQ0k==")).toString());
        // Unchecked cast: the list elements are not inspected here, and a missing key stores null
        // rather than throwing.
        item.setTags((List<Integer>) result.get(SecretStore.getInstance().decryptString("Ym0RivgOmXg05G++HlC3Rp==")));
        item.setFlagP(Boolean.valueOf(result.get(SecretStore.getInstance().decryptString("oFt3HCl1IDwgj6L74OYJ/icWOUUqgiU4Ac91HqVoKe0=")).toString()));

        return item;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Returns the code2 field that setCode fills.
     */
    public byte getCode() {
        return code2;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses non-short-circuit &, so all three comparisons run even after a mismatch; a null
     * description or name on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceItem)) return false;
        ServiceItem t = (ServiceItem) obj;
        boolean result;

        result = this.number == t.getNumber();
        result = result & this.description.equals(t.getDescription());
        result = result & this.name.equals(t.getName());

        return result;
    }

    public String getExtra() {
        return extra;
    }


    /**
     * Appends the trimmed note in brackets when it has non-blank text: label "Water" with note "
     * A12 " gives "Water [A12]", while a blank note leaves the label alone.
     */
    public String describe()
    {
        String desc = getLabel();
        if(getNote().trim().length()>0)
            desc+=" ["+getNote().trim()+"]";
        return desc;
    }

    public byte getLevel() {
        return level;
    }

    /**
     * Hashes the same three fields that equals compares, so equal items share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(number,description,name);
    }

    public String getNote() {
        return note;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getNumber() {
        return number;
    }

    public boolean isFlagM() {
        return flagM;
    }

    public boolean isFlagP() {
        return flagP;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setCode(byte code) {
        this.code2 = code;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setFlagM(boolean flagM) {
        this.flagM = flagM;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFlagN(boolean flagN) {
        this.flagN = flagN;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlagP(boolean flagP) {
        this.flagP = flagP;
    }
}
