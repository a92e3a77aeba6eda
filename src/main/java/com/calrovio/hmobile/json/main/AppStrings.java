/*
 * Shared string constants for the screens. Most are decrypted through SecretStore once, in
 * declaration order, when the class is initialised. Many aliases point at the same String object
 * as another constant. dateFormat is the only mutable field. urlWithBase reads AppConfig.baseUrl
 * at initialisation time, so its value depends on whether an AppConfig was constructed before this
 * class was first touched.
 */
package com.calrovio.hmobile.json.main;

import app.core.SecretStore;

import format.DateFormatter;
import format.DateFormatter2;

public final class AppStrings {
 
/**
 * If any decryptString call here throws an unchecked exception, initialisation of the whole class
 * fails with ExceptionInInitializerError, and every later access to AppStrings fails too.
 */
public static final String valueA = SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T==");
public static final String valueB = SecretStore.getInstance().decryptString("jHx5reu9dTs0nOuHzCweNm==");
public static final String valueC = SecretStore.getInstance().decryptString("dbsCTcVCnJdXCzlYV72iPp==");
public static final String valueD = SecretStore.getInstance().decryptString("qUp+JuTh8VNAAPFhe5FWUc==");
public static final String valueE = SecretStore.getInstance().decryptString("xq0CDdcqgzJjHMqoEXbxKs==");
public static final String valueF = SecretStore.getInstance().decryptString("Ei5wyyRjLU1hf84uei6t0U==");
public static final String valueG = SecretStore.getInstance().decryptString("2yiaJsFQOXshsy9Et+e+vg==");
public static final String valueH = SecretStore.getInstance().decryptString("sVpjbSq/su1UhsOxU40Q0K==");
public static final String valueI = SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK==");
public static final String valueJ = SecretStore.getInstance().decryptString("IroQPeoxte9DuwKRLzv42m==");
public static final String valueK = SecretStore.getInstance().decryptString("JQWTMmnlG/5kOJ+Q9FB7LimLkLLIeAYIsaAhb4I0TX6=");
public static final String valueL = SecretStore.getInstance().decryptString("lBC7G+mKoIkX996hH7PvRWh5HCPX6Pbctj1gNNH6o8nSdSXwJiJsKKKHhW/IMpuTf0aaClcqIqaCkcS1UTJ+YK==");
public static final String valueM = SecretStore.getInstance().decryptString("I8zgGDQvBGVue40ru3cJ+X+Z8z+OObbjgTJ/blWs0L7KOJNiNLbC7OzFLSGGHhJF");
public static final String valueN = SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu==");
public static final String valueO = SecretStore.getInstance().decryptString("BUdp8TgtCOS2y83UYVmsN2MU7+RumqGKOME2BmriTeP=");
/**
 * The hmobile.server property, when set, replaces the whole URL and AppConfig.baseUrl is not used.
 * Otherwise baseUrl is read once, at class initialisation. If no AppConfig has been constructed by
 * then, string concatenation embeds the text "null" in its place.
 */
public static final String urlWithBase = System.getProperty("hmobile.server", SecretStore.getInstance().decryptString("7gmzLBSAM/r03gXbo+KT5Y==")+AppConfig.baseUrl+SecretStore.getInstance().decryptString("4TWap+UhAJwHWUBALOw+To=="));
/**
 * The decrypted suffix is appended even when urlWithBase came from the hmobile.server property.
 */
public static final String urlWithBaseSuffix = urlWithBase + SecretStore.getInstance().decryptString("KLWjP7UIgp65vs+U9IZ5amAoeRJ7S1KiKGbBJsoCDSh=");
public static final String valueR = SecretStore.getInstance().decryptString("P/0GUvaxmKr+UUWbuC2b47G8HezrghXF0nwZQus9Ay0=");
public static final String valueS = SecretStore.getInstance().decryptString("xbUWR/8KLbJM9crqnhUqmGE4gZUaeXge2YGq+VPZBhy=");
public static final String valueT = SecretStore.getInstance().decryptString("goKYgObNUQwmyKWmMsDfuw==");
public static final String valueU = SecretStore.getInstance().decryptString("+QQh57h+aXkRks4uwgc9mvw8HAGqLEzqnmPeQxvz0BG=");
/**
 * Not final and shared by every caller, so reassigning it changes date formatting everywhere. The
 * pattern gives a two-digit day, an abbreviated month name and a four-digit year.
 */
public static DateFormatter dateFormat = new DateFormatter2("dd-MMM-yyyy");
public static final String valueW = SecretStore.getInstance().decryptString("PntsfITUa7bY2hKcl0L/XNYV8EEu5tol2sRhV7znHL9=");
/**
 * Dialog titles. The error title and the message title reuse the constants the screens pass
 * for the same titles (valueI, valueN); the alert title is the one of the date checks.
 */
public static final String errorTitle = valueI;
/**
 * These six titles and valueN are the same String object, so a change to valueN changes all of
 * them.
 */
public static final String messageTitle = valueN;
public static final String noticeTitle = valueN;
public static final String dialogTitle = valueN;
public static final String infoTitle = valueN;
public static final String noDataTitle = valueN;
public static final String noRecordsTitle = valueN;
/**
 * Decrypted on its own, unlike the titles above, which are aliases.
 */
public static final String alertTitle = SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS==");
/**
 * The affirmative button of a dialog: the constant the screens pass for it.
 */
public static final String okLabel = SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v==");
/**
 * Aliases of okLabel, so all four affirmative-button names show the same text.
 */
public static final String okText = okLabel;
public static final String okButton = okLabel;
public static final String okButtonText = okLabel;
/**
 * Plain literals, unlike the decrypted constants above; submitText aliases this one.
 */
public static final String submitLabel = "Submit";
public static final String submitText = submitLabel;
public static final String buttonLabel = "Update";
public static final String errorMessage = "Error Processing the request, Please try again later";
public static final String genericErrorMessage = "Something Went Wrong! Contact Support.";
public static final String networkErrorMessage = "Please check your internet connection!";
public static final String noDataMessage = "No records found.";
/**
 * Three aliases of noDataMessage.
 */
public static final String noRecordsMessage = noDataMessage;
public static final String noRecordsText = noDataMessage;
public static final String emptyListText = noDataMessage;
public static final String noDevicesText = "No devices found.";
public static final String accountDetailsTitle = "Account Details";
public static final String balanceLabel = "Balance";
public static final String cardDetailLabel = "Card Details";
public static final String cardSettingsLabel = "Card Settings";
public static final String cardLimitsLabel = "Card Limits";
public static final String servicesLabel = "Services";
/**
 * The account under which the biometric password is stored (PinSetupDialog adds and deletes it
 * under valueW).
 */
public static final String biometricAccount = valueW;
/**
 * The same String object as biometricAccount and valueW.
 */
public static final String fingerprintPrompt = valueW;
/**
 * Service codes of the bill-payment catalogue (the command ApiClient sends for it) and of the
 * mobile bundles (ServiceRequests.bundleList).
 */
public static final String defaultServiceCode = SecretStore.getInstance().decryptString("+k0oT2W+YXTGtFweMdSbKfDuv0eWVeG2jOhqK+jxp1X=");
/**
 * A plain literal, while the bill-payment code above is decrypted.
 */
public static final String bundleServiceCode = "BundleService";
}
