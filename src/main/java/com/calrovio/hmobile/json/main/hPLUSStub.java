/*
 * Hosts the application inside an Android activity and forwards its lifecycle to a single
 * OobMessageHandler. onCreate maps each service interface to a native implementation in the
 * registry and sets runtime properties. onResume sets the build and notification-channel
 * properties while the runtime is uninitialized, creates the handler once and wires push and
 * local-notification callbacks, then queues run on the runtime thread. The first run initializes
 * the handler and requests an FCM token; later runs re-show the form captured in onPause. The
 * static firstTime, appInstance and stubInstance outlive a recreated activity, and currentForm is
 * read and written under LOCK.
 */
package com.calrovio.hmobile.json.main;

import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.codename1.camerakit.impl.CameraNativeAccessStub;
import com.codename1.ext.codescan.NativeCodeScannerStub;
import com.codename1.ext.filechooser.FileChooserNativeStub;
import com.codename1.ext.jailbreak.JailbreakDetectNativeStub;
import com.codename1.fingerprint.impl.InternalFingerprintStub;
import com.codename1.impl.android.CodenameOneActivity;
import com.codename1.security.certfingerprint.impl.CheckCertInternalStub;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wallet.GoogleWallet.GoogleWalletNativeStub;
import com.wallet.SamsungWallet.SamsungWalletNativeStub;
import com.wallet.impl.InternalDigitalWalletStub;

import app.scanner.QrScanner;

import ui.RequestHandler;

import googlewallet.GoogleWalletApi;

import wallet.SpayApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.littlemonkey.connectivity.NativeConnectivityStub;
import org.littlemonkey.qrscanner.NativeScannerStub;

import fingerprint.FingerprintAccess;

import notifications.LocalNotificationListener;

import push.PushActionProvider;
import push.PushListener;

import utils.MonitorUtils;
import utils.Notifier;

public class hPLUSStub extends CodenameOneActivity {
/**
 * Static, so the handler's initialize and the token request happen once per process rather than
 * once per activity instance.
 */
private static boolean firstTime = true;
/**
 * Created lazily in onResume, so getApp and getAppInstance return null until the first resume.
 */
private static OobMessageHandler appInstance;
/**
 * Points at the most recently constructed activity, even if an older one has not been destroyed
 * yet.
 */
private static hPLUSStub stubInstance;
private static final Object LOCK = new Object();
/**
 * Holds the form captured in onPause until the Runnable built in onResume copies it; it is then
 * cleared.
 */
private com.codename1.ui.Form currentForm;
/**
 * True from onResume until onPause, onStop or onDestroy; isRunning reads it through stubInstance.
 */
private boolean running;
public static final String BUILD_KEY = "OTE6M2Q+MWkkOT1oOSM7c3VxPiwkdCE1eHsqKXt7KREURBQU";
public static final String PACKAGE_NAME = "com.example.hmobile.json.main";
public static final String BUILT_BY_USER = "aWB5aWpkbmRsSmNtb2dtcnB8eDp2eXo=";
public static final String LICENSE_KEY = "null";
String[] consumable = new String[]{}; 
public hPLUSStub() {
stubInstance = this;
}
public static hPLUSStub getInstance() {
return stubInstance;
}
/**
 * Returns false before any activity has been constructed.
 */
public static boolean isRunning() {
return stubInstance != null && stubInstance.running;
}
public String decodeString(String str) {
return MonitorUtils.decode(str);
}
@Override
protected Object getApp() {
return appInstance;
}

@Override
public String getBase64EncodedPublicKey(){
return decodeString(LICENSE_KEY);
}

/**
 * Copies the array into a list only to call contains. While the array is empty, the result equals
 * whatever the superclass reports.
 */
@Override
public boolean isConsumable(String sku) {
boolean superConsumable = super.isConsumable(sku);
List<String> consumableList = new ArrayList<String>();
java.util.Collections.addAll(consumableList, consumable);
return superConsumable || consumableList.contains(sku);
}

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);

ca.weblite.fridablocker.FridaDetector.scheduleCheck();
// Hook native interfaces used by the app
registry.ServiceRegistry.register(
    certcheck.CertificateCheck.class, CheckCertInternalStub.class);
registry.ServiceRegistry.register(
    jailbreak.JailbreakDetection.class, JailbreakDetectNativeStub.class);
registry.ServiceRegistry.register(
    codescan.CodeScanner.class, NativeCodeScannerStub.class);
registry.ServiceRegistry.register(
    filechooser.FileChooserAccess.class, FileChooserNativeStub.class);
registry.ServiceRegistry.register(
    FingerprintAccess.class, InternalFingerprintStub.class);
registry.ServiceRegistry.register(
    camerakit.CameraAccess.class, CameraNativeAccessStub.class);
registry.ServiceRegistry.register(
    GoogleWalletApi.class, GoogleWalletNativeStub.class);
registry.ServiceRegistry.register(
    digitalwallet.DigitalWalletAccess.class, InternalDigitalWalletStub.class);
registry.ServiceRegistry.register(
    SpayApi.class, SamsungWalletNativeStub.class);
registry.ServiceRegistry.register(
    connectivity.ConnectivityAccess.class, NativeConnectivityStub.class);
registry.ServiceRegistry.register(
    QrScanner.class, NativeScannerStub.class);
// Set on every onCreate, unlike the onResume properties, which are set only while the runtime is
// uninitialized.
ui.AppRuntime.getInstance().setProperty("IncludeGPlayServices", "true");

com.codename1.social.GoogleImpl.init();

// The listener object added here is the one removed in onDestroy, so the two calls must stay
// paired.
com.codename1.impl.android.AndroidNativeUtil.addLifecycleListener((com.codename1.impl.android.LifecycleListener)com.codename1.social.a_2.getInstance());
ui.AppRuntime.getInstance().setProperty("StatusbarHidden", "true");
ui.AppRuntime.getInstance().setProperty("DisableScreenshots", "true");
}


public static OobMessageHandler getAppInstance()
{
    return appInstance;
}

@Override
protected void onDestroy() {
com.codename1.impl.android.AndroidNativeUtil.removeLifecycleListener((com.codename1.impl.android.LifecycleListener)com.codename1.social.a_2.getInstance());
super.onDestroy();
// Queued after super.onDestroy. It dereferences appInstance, which is non-null only if onResume
// has run at least once in this process.
ui.AppRuntime.getInstance().runLater(new Runnable() {
public void run() {
appInstance.clearSession();
}
});
com.codename1.impl.android.c_2.G8(this);
running = false;
}
@Override
public boolean onKeyDown(int keyCode, final KeyEvent keyEvent) {
return super.onKeyDown(keyCode, keyEvent);
}


@Override
protected void onPause() {
super.onPause();
// Captures the visible form so the next onResume can restore it.
synchronized(LOCK) {
currentForm = ui.AppRuntime.getInstance().getCurrent();
}
running = false;
}


@Override
protected void onResume() {
// Set before super.onResume, so isRunning already reports true while the superclass resumes.
running = true;
super.onResume();
// When returning from a permission dialog, the flag is cleared and the rest is skipped, so no form
// is re-shown and run is not queued.
if(isWaitingForPermissionResult()) {
setWaitingForPermissionResult(false);
return;
}

if (!ui.AppRuntime.isInitialized()) {
com.codename1.impl.android.c_2.F8(this);
ui.AppRuntime.getInstance().setProperty("gcm.sender_id", "YOUR_GCM_SENDER_ID");
    ui.AppRuntime.getInstance().setProperty("build_key", decodeString(BUILD_KEY));
    ui.AppRuntime.getInstance().setProperty("package_name", PACKAGE_NAME);
    ui.AppRuntime.getInstance().setProperty("built_by_user", decodeString(BUILT_BY_USER));
                                
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.id", "cn1-channel");
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.name", "Notifications");
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.description", "Remote notifications");
    // Channel settings are stored as strings. IMPORTANCE_HIGH becomes "4" and Color.RED becomes
    // "-65536".
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.importance", "" + NotificationManagerCompat.IMPORTANCE_HIGH);
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.enableLights", "" + true);
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.lightColor", "" + Color.RED);
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.enableVibration", "" + false);
    ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.vibrationPattern", null);
    // If the default notification sound cannot be resolved, the exception is swallowed and
    // soundUri stays unset.
    try {
        ui.AppRuntime.getInstance().setProperty("android.NotificationChannel.soundUri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
    } catch (Exception ex) {
    }
} else {
com.codename1.impl.android.c_2.F8(this);
}
// Push listener registration and c8 happen only when the handler is created, not on later resumes.
if (appInstance == null) {
appInstance = new OobMessageHandler();
if (appInstance instanceof PushListener) {
core.Platform.setPushListener(appInstance);
}
if (appInstance instanceof PushActionProvider) {
try {
com.codename1.impl.android.c_2.c8((PushActionProvider) appInstance);
} catch (IOException ex) {
ex.printStackTrace();
}
}
}
if (appInstance instanceof PushListener) {
com.codename1.impl.android.c_2.A7(appInstance, this);
}
if(appInstance instanceof LocalNotificationListener) {
// The extra is removed before the callback, so a later resume with the same intent does not
// deliver the notification twice.
Intent i = getIntent();
if(i != null) {
if(i.getExtras() != null) {
if(i.getExtras().containsKey("LocalNotificationID")) {
String id = i.getExtras().getString("LocalNotificationID");
i.removeExtra("LocalNotificationID");
((LocalNotificationListener)appInstance).onLocalNotification(id);
}
}
}
}
// The instance initializer snapshots currentForm on the UI thread, before the clear below. run
// then prefers the runtime's current form and falls back to the snapshot.
ui.AppRuntime.getInstance().runLater(new Runnable() {
private boolean formWasNull;
private com.codename1.ui.Form savedForm;
{
formWasNull = currentForm == null;
savedForm = currentForm;
}
public void run() {
com.codename1.ui.Form current = ui.AppRuntime.getInstance().getCurrent();
hPLUSStub.this.run(current == null? savedForm : current, formWasNull); 
}
});
// Cleared after the snapshot, so a resume with no preceding onPause passes formWasNull as true.
synchronized(LOCK) {
currentForm = null;
}
}


@Override
protected void onStop() {
com.codename1.impl.android.c_2.P8(this);
super.onStop();
// While a result is pending, the activity stops without clearing currentForm and without calling
// showOobProcess.
if(isWaitingForResult()) {
return;
}
synchronized(LOCK) {
currentForm = null;
}
// A one-element array serves both as a mutable flag shared with the Runnable and as its monitor.
final boolean[] done = new boolean[1];
ui.AppRuntime.getInstance().runLater(new Runnable() {
public void run() {
appInstance.showOobProcess();
synchronized(done) {
try {
done[0] = true;
done.notify();
} catch(Exception e) {}
}
}
});
// Each wait times out after 500 ms and then re-checks the flag, so a notify sent before the wait
// starts cannot block forever. onStop returns only once showOobProcess has completed on the
// runtime thread.
while(!done[0]) {
synchronized(done) {
try {
done.wait(500);
} catch(Exception e) {}
}
}
running = false;
}


/**
 * callback is the form to restore; formWasNull tells whether no form had been captured.
 */
public void run(final com.codename1.ui.Form callback, final boolean formWasNull) {
if(firstTime) {
firstTime = false;
appInstance.initialize(this);

FirebaseMessaging.getInstance().getToken()
.addOnCompleteListener(new OnCompleteListener<String>() {
@Override
public void onComplete(Task<String> task) {
// On failure no token is stored, and the error goes to c with 0.
if (!task.isSuccessful()) {
if (appInstance instanceof PushListener) {
                    appInstance.c("Failed to register push: " + task.getException().getMessage(), 0);
                }
return;
}

// Get new FCM registration token
String token = task.getResult();
                try {
                    // The token is stored and passed on with a prefix: a token "abc" becomes
                    // "cn1-fcm-abc".
                    Notifier.put("push_key", "cn1-fcm-" + token);
                    if (appInstance instanceof PushListener) {
                        appInstance.b("cn1-fcm-" + token);
                    }
                } catch(Exception err){
                   if (appInstance instanceof PushListener) {
                        appInstance.c("Failed to register push: " + err.getMessage(), 0);
                    }
                    System.out.println("Failed to get fcm token.");
                    err.printStackTrace();
                }
}
});

} else {
synchronized(LOCK) {
// A captured Dialog is shown modeless and any other form with show. Pending intent results are
// then delivered, and the method returns without dismissing the OOB process.
if(!formWasNull){
if(callback instanceof com.codename1.ui.Dialog){
((com.codename1.ui.Dialog)callback).showModeless();
}else{
callback.show();
}
fireIntentResult();
setWaitingForResult(false);
return;
}
}
}
// Reached on the first run and whenever no form had been captured; it pairs with showOobProcess in
// onStop.
appInstance.dismissOobProcess();
}
}
