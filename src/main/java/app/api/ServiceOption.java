package app.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One service option of an account (web option): its number, name, type and order. It also
 * forwards the server calls of that option, sending its number as the web option number.
 */
public class ServiceOption {
    /**
     * Option numbers of type 3 that TypeFactory can build a screen for. Other type-3 options are
     * left out of the services list.
     */
    public static final Set<Integer> ALLOWED_ACTIONS = new HashSet<Integer>(Arrays.asList(
            5, 59, 70, 71, 74, 75, 94, 100, 123, 124, 125, 143, 145, 146, 147, 155, 156, 167, 177,
            188, 191, 221, 226, 230, 248, 334));

    /**
     * Option numbers that have their own button on the account screen (details, card settings,
     * card limits, Smart Teller), so the services list leaves them out.
     */
    public static final Set<Integer> HIDDEN_ACTIONS = new HashSet<Integer>(Arrays.asList(
            1, 2, 52, 56, 184, 309));

    private ApiClient apiClient;
    private int appId;
    private String name;
    private int type;
    private int order;
    private boolean debug;

    public ServiceOption() {
        apiClient = ApiClient.getInstance();
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 3 opens the screen TypeFactory builds for the option number, 2 the detail screen; any other
     * type lists the records fetched for the account.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Set on options built by hand; the server's options leave it false.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Records of this option for the account.
     */
    public Map fetch(int accountId) {
        return apiClient.requestStatus(String.valueOf(appId), String.valueOf(accountId));
    }

    /**
     * The option's list for the account under the given command.
     */
    public Map queryList(String command, int accountId) {
        return apiClient.requestAccountLookup(String.valueOf(appId), command, String.valueOf(accountId));
    }

    /**
     * Saves the given fields for the account under the given command.
     */
    public Map reportItem(String command, int accountId, Map fields) {
        return apiClient.requestRemittance(String.valueOf(appId), command, String.valueOf(accountId), fields);
    }

    /**
     * Details of one card of the account.
     */
    public Map fetchSummary(String command, String cardNumber, String accountId) {
        return apiClient.submitAccountRequest(String.valueOf(appId), command, cardNumber, accountId);
    }

    /**
     * Sends the account and the two values given, and returns the reply.
     */
    public Map sendAction(String command, int accountId, String first, String second) {
        return apiClient.requestAccountDetails(String.valueOf(appId), command, String.valueOf(accountId), first, second);
    }

    /**
     * Entries between two dates; more asks for the next page of the same search.
     */
    public Map fetchStatus(String command, int accountId, String fromDate, String toDate, boolean more) {
        return apiClient.submitRegistrationDetails(String.valueOf(appId), command, String.valueOf(accountId), fromDate, toDate, more);
    }

    /**
     * Entries matching the search text.
     */
    public Map searchEntries(String command, int accountId, String text) {
        return apiClient.sendUserRequest(String.valueOf(appId), command, String.valueOf(accountId), text);
    }

    /**
     * Entries between two dates.
     */
    public Map searchEntriesByDate(String command, int accountId, String fromDate, String toDate) {
        return apiClient.submitPaymentRequest(String.valueOf(appId), command, String.valueOf(accountId), fromDate, toDate);
    }

    /**
     * One page of details: the entry chosen, the page, the amount and the fields entered.
     */
    public Map fetchDetails(int accountId, String entry, String page, String amount, Map fields) {
        return apiClient.submitPaymentDetails(String.valueOf(appId), String.valueOf(accountId), entry, page, amount, fields);
    }

    /**
     * One page of a payment flow: the value chosen, the page, the payment type and a second value.
     */
    public Map loadDetails(int accountId, String selected, String page, String paymentType, String secondary) {
        return apiClient.submitAccountUpdate(String.valueOf(appId), String.valueOf(accountId), selected, page, paymentType, secondary);
    }
}
