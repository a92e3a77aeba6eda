/*
 * Represents a menu item as a numeric code plus a label, and also serves as a thin front for
 * ApiClient fund-transfer, beneficiary, statement and disclosure requests. Most fetch methods pass
 * their arguments straight through; fetchItems and fetchDetails add this entry's own code.
 * buildMenu assembles a list for one account from server disclosures, then appends local entries
 * for internal transfer and RTC depending on the account's option ids.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.SessionStore;

public class MenuEntry {
    private ApiClient apiClient;
    private int code;
    private String label;

    public MenuEntry()
    {
        apiClient = ApiClient.getInstance();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sends this entry's code as the first argument and a fixed 20 ahead of maxResults, so callers
     * cannot change that value.
     */
    public ArrayList<MenuEntry> fetchItems(String matching, int optionId, int maxResults, boolean latestFirst)
    {
        return apiClient.requestBeneficiaries(code, matching, optionId, 20, maxResults, latestFirst);
    }

    public int getCode() {
        return code;
    }

    public Map fetchSummary(int optionId,int timeMillis)
    {
        return apiClient.requestFundTransferList(optionId, timeMillis);
    }

    public Map fetchReport(int method, int deliverBy, boolean requestOnly, String start, String end)
    {
        return apiClient.requestFundTransferRetrieve(method,deliverBy,requestOnly,start,end);
    }

    /**
     * Pairs this entry's code with the tracker's code, so tracker must be non-null.
     */
    public Map fetchDetails(int optionId,MenuEntry tracker)
    {
        return apiClient.requestTransactionDetails(optionId,this.code,tracker.getCode());
    }

    /**
     * Example: an account with options 52 and 2 whose server list has codes 28 and 5 yields 28, 5,
     * 3, 4. Without option 52 the list starts empty, so only code 3 can be added and RTC is not.
     * If fetchDisclosures returns null, both local additions are skipped and null is returned.
     */
    public ArrayList<MenuEntry> buildMenu(Product account)
    {
         ArrayList<MenuEntry> menus = new ArrayList<MenuEntry>();

        if(account.hasOptionId(52))
        {
            // menu from the server only if option 52 is available
            menus = apiClient.fetchDisclosures(account);
        }

        // if internal transfer menu available
        if(menus!=null)
        if(account.hasOptionId(2))
        {
            // show new label for internal payment
            String label = (String) SessionStore.getInstance().get("userCountry");

            // Any userCountry other than "AE", including a missing value, gets the plain label.
            if("AE".equals(label))
                label = "FX Buy/Sell (Internal Funds Transfer)";
            else label = "Internal Funds Transfer";

            menus.add(new MenuEntry(3,label));
        }

        // show Fund Transfer RTC
        boolean showRTC = false;

        // Checked again because menus can still be null here; the scan stops at the first entry
        // with code 28, and the code 3 entry added above never matches.
        if(menus!=null)
        for(MenuEntry entry : menus)
        {
            if(entry.getCode() == 28)
            {
                showRTC = true;
                break;
            }
        }

        if(showRTC)
        {
            menus.add(new MenuEntry(4,"Fund Transfer RTC"));
        }

        return menus;
    }

    public Map fetchPayment(int byOption, int forCategory, String toCurrency, boolean isRetrieved, String amount, String fromCurrency, boolean showFeesOnly)
    {
        return apiClient.submitFundTransfer(byOption,forCategory,toCurrency,isRetrieved,amount,fromCurrency,showFeesOnly);
    }

    public Map submitPayment(int byOption, int forCategory, String toCurrency, boolean isRetrieved, String amount, String fromCurrency, boolean showFeesOnly, String beneId, String accountId, String rtcCode)
    {
        return apiClient.submitFundTransferFull(byOption,forCategory,toCurrency,isRetrieved,amount,fromCurrency,showFeesOnly,beneId,accountId, rtcCode);
    }

    public Map fetchCheque(int optionId,int custom, HashMap<String,String> params)
    {
        return apiClient.sendSecureRequestWithMap(optionId,custom,params);
    }

    public Map fetchStatement(int optionId, int custom, HashMap<String,String> params)
    {
        return apiClient.requestSecureForm(optionId,custom,params);
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Map fetchRecords(int optionId, int custom, HashMap<String,String> params)
    {
        return apiClient.sendDisclosureRequest(optionId, custom, params);
    }

    /**
     * Calls this() first so the entry also gets the shared ApiClient before code and label are
     * set.
     */
    public MenuEntry(int code, String label)
    {
        this();
        this.code = code;
        this.label = label;
    }
}
