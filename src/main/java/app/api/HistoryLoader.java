/*
 * Passes history requests to the shared ApiClient and returns its fetchRecords result for the
 * option id unchanged.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryLoader {
    private ApiClient apiClient;

    public HistoryLoader()
    {
        apiClient = ApiClient.getInstance();
    }

    public ArrayList<HashMap<String,String>> loadHistory(int optionId)
    {
        return apiClient.fetchRecords(optionId);
    }
}
