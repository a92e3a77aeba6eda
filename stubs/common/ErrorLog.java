package common;

import app.core.WalletErrorHandler;

/** Stand-in for app.core.WalletErrorHandler (the project's error handler, under another name). */
public class ErrorLog {
    /** WalletErrorHandler.handleError(Exception) */
    public static void log(Exception ex) {
        WalletErrorHandler.handleError(ex);
    }
}
