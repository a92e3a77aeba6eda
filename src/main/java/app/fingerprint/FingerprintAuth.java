package app.fingerprint;

import widgets.AppExecutors;
import widgets.AppRuntime;
import widgets.Button;
import widgets.ButtonFactory;
import widgets.Dialogs;
import widgets.FormRow;
import widgets.Panel;

import natives.ServiceRegistry;

import com.codename1.ui.events.ActionEvent;

import components.FieldLabel;

import layouts.BorderLayout;
import layouts.BorderLayouts;

import biometrics.FingerprintBridge;
import biometrics.FingerprintScanner;

import util.async.ExtendedCallback;
import util.async.ResultCallback;
import util.async.SettableFuture;

public class FingerprintAuth {

  static {
    FingerprintBridge.scanSucceeded();
    FingerprintBridge.scanFailed();
    FingerprintBridge.scanFailedWith(null, null);
    FingerprintBridge.failRequest(0, null);
    FingerprintBridge.completeRequest(0, true);
    FingerprintBridge.resolveRequest(0, null);
  }

  private static FingerprintScanner scanner;

  private static class BooleanAuthResult extends SettableFuture<Boolean> {

    private int requestId;
    private boolean promptRequested;
    private boolean retried;

    /**
     * Cancels the native request by its latest id as well as the future. The id stays 0 if nothing
     * was registered.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      scanner.cancelRequest(requestId);
      return super.cancel(mayInterruptIfRunning);
    }
  }

  private static class StringAuthResult extends SettableFuture<String> {

    private int requestId;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      scanner.cancelRequest(requestId);
      return super.cancel(mayInterruptIfRunning);
    }
  }

  /**
   * Registers a username and password for a key.
   *
   * @param key key name
   * @param username username
   * @param password password
   * @return future
   */
  public static SettableFuture<Boolean> addPassword(String key, String username, String password) {
    return addPasswordWithPrompt(key, username, password, shouldShowDialog());
  }


  /**
   * Registers a username and password for a key.
   *
   * @param key key name
   * @param username username
   * @param password password
   * @param showPrompt if `true`, a prompt dialog is shown on Android
   * @return future
   */
  public static SettableFuture<Boolean> addPasswordWithPrompt(String key, String username, String password,
                                                              boolean showPrompt) {
    BooleanAuthResult future = new BooleanAuthResult();

    // On iOS, when scanning is available and the prompt property is enabled, a scan is requested before adding.
    if (isFingerprintAvailable() && "ios".equals(
        AppExecutors.getPlatform())
        && !AppExecutors.isSimulator()  && "true".equals(AppExecutors.getProperty("ios.Fingerprint.addPassword.prompt",
        "false"))) {
      // This flag makes addPasswordImpl scan first and store the password only after a successful
      // scan.
      future.promptRequested = true;
    }

    return addPasswordImpl(future, key, username, password, showPrompt);
  }

  private static SettableFuture<Boolean> addPasswordImpl(final BooleanAuthResult future, final String key,
                                                  final String username, final String password,
                                                  final boolean showPrompt) {
    if (!isFingerprintAvailable()) {
      future.setException(new IllegalStateException("Fingerprint scanning not available"));
      return future;
    }

    // Each pass registers again, so after a retry the future holds a new request id.
    future.requestId = FingerprintBridge.register(future);

    // showPromptDialog does anything only on Android. On iOS, where promptRequested can be set,
    // this call has no effect.
    if (showPrompt) {
      showPromptDialog(key, future);
    }

    if (future.promptRequested && !future.retried) {
      FingerprintAuth.scan(key, result -> retryAddPassword(future, key, username, password, showPrompt, result),
          new ExtendedCallback<Object>() {
        @Override
        public void onError(Object result, Throwable error, int responseCode, String responseMessage) {
          // Marking retried stops a later call from scanning again, and the future completes with
          // the scan error.
          future.retried = true;
          future.setException(error);
        }
      });
    } else {
	    scanner.addPassword(future.requestId, key, username, password);
    }

    return future;
  }

  /**
   * Removes a username and password registered for a key.
   *
   * @param key key name
   * @param username username
   * @return future
   */
  public static SettableFuture<Boolean> deletePassword(String key, String username) {
    BooleanAuthResult future = new BooleanAuthResult();

    if (!isFingerprintAvailable()) {
      future.setException(new IllegalStateException("Fingerprint scanning not available"));
      return future;
    }

    future.requestId = FingerprintBridge.register(future);

    scanner.deletePassword(future.requestId, key, username);

    return future;
  }

  /**
   * Retrieves a username and password registered for a key.
   *
   * @param reason the text the scanner shows
   * @param account the account the password is registered under
   * @return future
   */
  public static SettableFuture<String> getPassword(String reason, String account) {
    return getPasswordWithPrompt(reason, account, shouldShowDialog());
  }

  /**
   * Retrieves a username and password registered for a key.
   *
   * @param reason the text the scanner shows
   * @param account the account the password is registered under
   * @param showPrompt if `true`, a prompt dialog is shown on Android
   * @return future
   */
  public static SettableFuture<String> getPasswordWithPrompt(String reason, String account, boolean showPrompt) {
    StringAuthResult future = new StringAuthResult();

    if (!isFingerprintAvailable()) {
      future.setException(new IllegalStateException("Fingerprint scanning not available"));
      return future;
    }

    future.requestId = FingerprintBridge.register(future);

    if (showPrompt) {
      showPromptDialog(reason, future);
    }

    scanner.getPassword(future.requestId, reason, account);

    return future;
  }

  /**
   * Checks whether fingerprint scanning is supported and available.
   *
   * @return true if scanning can be used
   */
  public static boolean isFingerprintAvailable() {
    // The scanner is created lazily here. Other methods call this check first, so scanner is
    // non-null when they use it.
    if (scanner == null) {
      scanner = ServiceRegistry.create(FingerprintScanner.class);
    }
    return scanner != null && scanner.isSupported() && scanner.isAvailable();
  }

  /**
   * Checks whether scanning is available and the {@code Fingerprint.types} property lists face.
   *
   * @return true/false
   */
  public static boolean hasFaceId() {
    // Plain substring match, e.g. "face,touch" makes both hasFaceId and hasTouchId true.
    return isFingerprintAvailable() && AppExecutors.getProperty("Fingerprint.types", "").indexOf("face") != -1;
  }

  /**
   * Checks whether scanning is available and the {@code Fingerprint.types} property lists touch.
   *
   * @return true/false
   */
  public static boolean hasTouchId() {
    return isFingerprintAvailable() && AppExecutors.getProperty("Fingerprint.types", "").indexOf("touch") != -1;
  }

  private static void retryAddPassword(BooleanAuthResult future, String key, String username, String password,
                                       boolean showPrompt, Object result) {
    // Second pass: retried skips the scan branch and goes straight to scanner.addPassword.
    future.retried = true;
    FingerprintAuth.addPasswordImpl(future, key, username, password, showPrompt);
  }

  /**
   * Starts a fingerprint scan for the given key.
   *
   * @param key key name
   * @param callback success callback
   * @param errorCallback error callback, also called when scanning is not available
   */
  public static void scan(String key,
                          ResultCallback<Object> callback,
                          ExtendedCallback<Object> errorCallback) {
    final ExtendedCallback<Object> externalErrorCallback = errorCallback;
    // errorCallback may be null. In that case an unavailable scanner returns silently.
    if (!isFingerprintAvailable()) {
      if (externalErrorCallback != null) {
        externalErrorCallback.onError(null,
                                           new IllegalStateException("Fingerprint scanning not available"),
                                           0,
                                           "Fingerprint scanning not available");
      }
      return;
    }

    FingerprintBridge.setScanCallbacks(key, callback, errorCallback, true);
    scanner.scan(key);
  }

	private static void onDialogCancel (SettableFuture f, Dialogs dg, ActionEvent e){
		// Cancelling an already completed future is skipped. The dialog is disposed either way.
		if (!f.isDone()){
			f.cancel(true);
		}
		dg.dispose();
	}
	private static void closeDialog (Dialogs dg, Object o, Throwable t){
		dg.dispose();
	}

	private static void showPromptDialog(String reason, SettableFuture f) {
		// The dialog shows the reason the scanner is given, or the default text when it is null.
		if (AppRuntime.getInstance().getPlatformName().equals("and")){
			String rs = reason;
			if (rs == null){
				rs ="Authenticate for server login";
			}
			Dialogs dg = new Dialogs(new BorderLayout());
			FormRow title = new FormRow("", "DialogBody");
			Panel pnl = new Panel(BorderLayouts.create());
			pnl.add(title);
			title.getStyle().setFgColor(0xff5722);
			FieldLabel t1 = new FieldLabel(rs, "DialogBody");
			ButtonFactory.applyIcon(title, '\ue90d', 7);
			dg.addAt("Center", BorderLayouts.enclose(pnl, t1));
			Button cancel = new Button("Cancel");
			cancel.addActionListener(e -> onDialogCancel(f, dg, e));
			dg.addAt("South", cancel);
			dg.showPacked("Center", false);
			// The dialog closes on any completion, whether the result is a success, an error or a
			// cancel.
			f.onComplete((e, t) -> closeDialog(dg, e, t));
		}
	}

  private static boolean shouldShowDialog() {
    // When the override property is set, it alone decides. Any value other than "true" gives
    // false.
    if (AppExecutors.getProperty("FingerprintScanner.showDialogOnAndroid.override", null) != null) {
      return "true".equals(AppExecutors.getProperty("FingerprintScanner.showDialogOnAndroid.override", null));
    }
    // Creates the scanner before the Android property is read.
    FingerprintAuth.isFingerprintAvailable();
    return "true".equals(AppExecutors.getProperty("FingerprintScanner.showDialogOnAndroid", "false"));
  }
}
