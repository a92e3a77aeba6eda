package app.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.SecretStore;

/**
 * One saved beneficiary template as listed by BeneficiaryTemplateScreen: name, account number,
 * reference (the template id sent back to delete it), bank name and status. Entries sort by name.
 */
public class BeneficiaryEntry implements Comparable<BeneficiaryEntry> {
    /**
     * List fields, under the keys BeneficiaryTemplateScreen sends when it saves a template; the
     * reference is the id it sends to delete one.
     */
    private static final String nameKey = SecretStore.getInstance().decryptString("X91uZIwEk0Sr05dLnoZt2s==");
    private static final String accountNumberKey = SecretStore.getInstance().decryptString("ZkDymfUueIRIGLwPy3kFcO0K4kvoFhWIFLToXOD7bBc=");
    private static final String bankNameKey = SecretStore.getInstance().decryptString("tdIyUFtmVFZN7mA0dzcXXs==");
    private static final String referenceKey = SecretStore.getInstance().decryptString("2fxXxdRDm3vS+UcXZ7EUYM==");
    private static final String statusKey = "Status";

    private String name;
    private String accountNumber;
    private int reference;
    private String bankName;
    private int status;

    public BeneficiaryEntry() {
    }

    /**
     * Builds one entry per map of the server list. The reference and status are numeric strings;
     * a bad one throws NumberFormatException.
     */
    public static List<BeneficiaryEntry> fromList(List list) {
        List<BeneficiaryEntry> entries = new ArrayList<>();
        for (Object item : list) {
            Map map = (Map) item;
            BeneficiaryEntry entry = new BeneficiaryEntry();
            entry.setName((String) map.get(nameKey));
            entry.setAccountNumber((String) map.get(accountNumberKey));
            entry.setReference(Integer.parseInt(map.get(referenceKey).toString()));
            entry.setBankName((String) map.get(bankNameKey));
            entry.setStatus(Integer.parseInt(map.get(statusKey).toString()));
            entries.add(entry);
        }
        return entries;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getReference() {
        return reference;
    }

    public void setReference(int reference) {
        this.reference = reference;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(BeneficiaryEntry other) {
        return name.compareToIgnoreCase(other.name);
    }
}
