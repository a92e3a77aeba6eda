package data;

import app.api.ApiClient;
import app.api.Session;

/** Stand-in for app.api.Session (the project's session, under another name). */
public class DataStore {
    private final Session session;

    private DataStore(Session session) {
        this.session = session;
    }

    /** Session.getInstance() */
    public static DataStore getInstance() {
        return new DataStore(Session.getInstance());
    }

    /** Session.getApi() */
    public Settings getSettings() {
        return new Settings(session.getApi());
    }

    /** Stand-in for app.api.ApiClient (the session's service, whose status message is the confirmation text). */
    public static class Settings {
        private final ApiClient api;

        Settings(ApiClient api) {
            this.api = api;
        }

        /** ApiClient.getStatusMessage() */
        public String getConfirmationText() {
            return api.getStatusMessage();
        }
    }
}
