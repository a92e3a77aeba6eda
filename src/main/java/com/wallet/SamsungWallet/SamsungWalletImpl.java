/*
 * Talks to the Samsung Pay partner SDK and turns its callback-based requests into blocking
 * methods. The constructor builds one PartnerInfo and from it a CardManager and a SamsungPay
 * manager. isSupported, getSpayStatus, isCardAlreadyAdded, getWalletId and getDeviceId each start
 * an SDK request, wait on the shared lock until their listener sets a done flag, and then return a
 * result field that the listener wrote. handleSpayStatus turns a status code into an action or a
 * message, while addCard starts provisioning without waiting and reports its outcome through
 * SpayCallbacks instead.
 */
package com.wallet.SamsungWallet;

import android.os.Bundle;
import android.util.Log;

import com.codename1.impl.android.AndroidNativeUtil;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import g2.v_2;

import java.util.ArrayList;
import java.util.List;

import wallet.SpayCallbacks;
import wallet.SpayApi;

class SamsungWalletImpl implements SpayApi {

    private String serviceId;
    private String serviceName;
    private PartnerInfo partnerInfo;
    private CardManager cardManager;
    private SamsungPay spayManager;
    /**
     * The result fields here are written by SDK listeners while they hold lock, and they are read
     * by the calling method after its wait ends. They keep their values between calls, so a call
     * whose listener does not overwrite one returns whatever an earlier call left.
     */
    private int spayStatus;
    private boolean lastResult;
    private String walletId;
    private String deviceId;
    /**
     * This is the monitor shared by every blocking method: the caller waits on it, and the
     * listener calls notifyAll on it after setting its done flag.
     */
    private final Object lock;

    SamsungWalletImpl() {
        this.spayStatus = 0;
        this.walletId = null;
        this.deviceId = null;

        // The partner bundle carries the APP2APP service type and the API level and is wrapped
        // into PartnerInfo with the service id. That PartnerInfo must exist before either manager
        // is built, because both take it.
        SpaySdk.ServiceType pst = SpaySdk.ServiceType.APP2APP;
        Bundle initParam = new Bundle();
        initParam.putString("PartnerServiceType",pst.toString());
        initParam.putString("PartnerSdkApiLevel", "LEVEL_2");

        
        this.serviceId = "YOUR_SERVICE_ID";
        System.out.println("Service ID: "+this.serviceId);
        this.serviceName = "Sample Push Provisioning";
         System.out.println("Service name: "+this.serviceName);
        this.partnerInfo = new PartnerInfo(this.serviceId, initParam);
        // Both managers are tied to the activity that AndroidNativeUtil returns at construction
        // time.
        this.cardManager = new CardManager(AndroidNativeUtil.getActivity(), this.partnerInfo);
        this.spayManager = new SamsungPay(AndroidNativeUtil.getActivity(), this.partnerInfo);
        this.lastResult = false;
        
        this.lock = new Object();
    }

    /**
     * Maps the four codes it knows to readable text. Any other value, including 2 (the ready code
     * from getSpayReadyStatusCode), falls through to the generic unknown-code message.
     */
    private String describeErrorCode(int code) {
        switch (code) {
            case -350:
                return "This Device Doesnot Support Samsung Wallet";
            case -302:
                return "Samsung Pay service is unavailable for this region";
            case -21:
                return "Network error while communicating with Samsung Pay service";
            case -1:
                return "Internal Samsung Pay error occurred";
            default:
                return "Unknown Samsung Pay error code";
        }
    }

    /**
     * Sends the exception's message to SpayCallbacks; string concatenation turns a null message
     * into the text null rather than failing.
     */
    private static void logException(Exception exception) {
    SpayCallbacks.notifyMessage("Exception: " + exception.getMessage());
}
  
    @Override
    public boolean isSupported() {
        System.out.println("Inside isSupported");
        try {
            System.out.println("Inside isSupported Try");
            // Cleared first, so an earlier call's true cannot leak out if the request throws or
            // the wait is interrupted.
            this.lastResult = false;
            // A one-element array lets the anonymous listener flip a flag that the waiting code
            // reads, because captured locals must be effectively final. A fresh array per call
            // keeps a late callback from an older request from ending this wait.
            final boolean[] done = new boolean[1];
            StatusListener getSpayStatusListener = new StatusListener() {
                @Override
                public void a(int i, Bundle bundle) {
                    System.out.println("Error While Checking Supported");
                    // Handle the error case
                    synchronized(lock){      
                        System.out.println("Inside Synchronized OnFailed");
                        lastResult = false;
                        System.out.println("Inside Notify OnFailed");
                        done[0] = true;
                        lock.notifyAll();
                        System.out.println("Finished Notify OnFailed");
                    }
                }
    
                @Override
                public void b(int i, Bundle bundle) {
                    System.out.println("Inside isSupported OnSuccess");
                    synchronized(lock){
                        System.out.println("Inside Synchronized OnSuccess");
                        // Any non-zero status counts as supported, so 2 gives true and 0 gives
                        // false; callback a always yields false.
                        lastResult = i != 0;
                        done[0] = true;
                        System.out.println("Calling Notify ALL OnSuccess");
                        lock.notifyAll();
                        System.out.println("Finished Notify ALL OnSuccess");
                    }
                }
            };
            System.out.println("Getting Status");
            this.spayManager.getSamsungPayStatus(getSpayStatusListener);
            System.out.println("Getting Status 2");
            synchronized(this.lock){
                // The wait loop re-checks done after every wake-up, so spurious wake-ups or
                // notifications meant for another method waiting on the same lock do not end it
                // early. It also skips waiting entirely if the listener finished before the lock
                // was taken.
                try {
                    System.out.println("Calling Wait");
                    while (!done[0]) this.lock.wait();
                    System.out.println("Wait Finish");
                } catch (InterruptedException e) {
                    // An interrupt abandons the wait, and the method returns whatever lastResult
                    // holds at that moment.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
                System.out.println("Some error while Get Status");
                e.printStackTrace();
                System.out.println("Some error while Get Status 2");
            }
        System.out.println("_________________________________Returning Result of SPAY___________________________________ Result: "+this.lastResult);
        return this.lastResult;
    }
    
    @Override
    public int getSpayStatus() {
        System.out.println("Checking is SPAY Status");
        try {
            final boolean[] done = new boolean[1];
            StatusListener getSpayStatusListener = new StatusListener() {
                @Override
                public void a(int i, Bundle bundle) {
                    System.out.println("Error While Checking Supported");
                    done[0] = true;
                    synchronized(lock){      
                        System.out.println("Inside Notify OnFailed");
                        lock.notifyAll();
                        System.out.println("Finished Notify OnFailed");
                    }
                }
    
                @Override
                public void b(int i, Bundle bundle) {
                    synchronized(lock){
                        System.out.println("Inside Synchronized OnSuccess");
                        // Only status 2, the value getSpayReadyStatusCode reports, is stored
                        // directly; any other status is replaced by the bundle's errorReason.
                        // Callback a leaves spayStatus untouched, so the method then returns the
                        // previous value, which is 0 before any success.
                        if (i == 2) {
                                spayStatus = i;
                            } else {
                                spayStatus = bundle.getInt("errorReason");
                            }
                            System.out.println("Calling Notify ALL OnSuccess");
                            done[0] = true;
                            lock.notifyAll();
                        System.out.println("Finished Notify ALL OnSuccess");
                    }
                }
            };
            System.out.println("Calling Is SPay Ready");
            spayManager.getSamsungPayStatus(getSpayStatusListener);
            synchronized(lock){
                try {
                    System.out.println("Calling Wait");
                    while (!done[0]) lock.wait();
                    System.out.println("Wait Finish");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
            }
        return this.spayStatus;
    }
    @Override
    public int getSpayReadyStatusCode() {
        // This fixed code equals the one status value that getSpayStatus keeps as is instead of
        // swapping in an errorReason.
        return 2;
    }
    
   
    
    @Override
    public String handleSpayStatus(int spayStatus) {
        System.out.println("Handling SPay Status");
        // Starts empty and stays empty for the two codes handled by calls into spayManager, so
        // callers get message text only for other codes.
        String err = "";
        try{
           switch(spayStatus){
            case -357:
               Log.e("Error", "Need to Update");
               spayManager.E();
               break;
            case -356:
               Log.e("Error", "Setup Not Completed");
               spayManager.B();
               break;
            default:
               err = describeErrorCode(spayStatus);
               Log.e("Error", err);
               break; 
           }
        }catch(Exception e){e.printStackTrace();};
        return err;
    }
    
    /** Helper to extract the last 4 digits from card info string */
    private String extractLast4(String raw) {
        try {
            // Looks for last4Fpan first and falls back to last4Dpan only when it is absent. For
            // raw text containing last4Fpan=1234, last4Dpan=5678}, the text from just after the
            // first marker up to the next comma is taken, giving 1234.
            String marker = "last4Fpan=";
            int idx = raw.indexOf(marker);
    
            if (idx != -1) {
                int start = idx + marker.length();// last4Fpan= and last4Dpan= both are 10 characters 

                int end = raw.indexOf(",", start);
                // When the field is the last one before the closing brace, no comma follows it, so
                // the brace ends the value. If neither follows, substring gets -1 and throws, and
                // the catch below leads to null.
                if (end == -1) end = raw.indexOf("}", start);
                return raw.substring(start, end).trim();
            }
    
            marker = "last4Dpan=";
            idx = raw.indexOf(marker);
            if (idx != -1) {
                int start = idx + marker.length();
                int end = raw.indexOf(",", start);
                if (end == -1) end = raw.indexOf("}", start);
                return raw.substring(start, end).trim();
            }
        }catch (Exception e) {
                e.printStackTrace();
            }
    
        // Also reached when neither marker is present or raw is null.
        return null;
    }

    @Override
    public boolean isCardAlreadyAdded(String last4) {
        // Reset so that a failed or empty card fetch reports false rather than a previous call's
        // result.
        this.lastResult = false;
        try {
            final boolean[] done = new boolean[1];
            GetCardListener getSpayStatusListener = new GetCardListener() {
                @Override
                public void onFail(int i, Bundle bundle) {
                    synchronized (lock){
                        System.out.println("Failed to fetch cards");
                        lastResult = false;
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
                @Override
                public void onSuccess(List<Card> cards) {
                    synchronized (lock) {
                        System.out.println("Cards received: " + cards);
        
                        // A null or empty list counts as not added, but the listener still sets
                        // done and notifies.
                        if (cards == null || cards.isEmpty()) {
                            System.out.println("No cards registered.");
                        } else {
                            for (Card card : cards) {
                                // Compare last4 digits manually
                                // using the card's toString output.
                                String raw = card.toString();
                                System.out.println("Card Raw: " + raw);
                                // Matching relies on the card's toString text carrying last4Fpan
                                // or last4Dpan. Because equals is called on the extracted text, a
                                // null last4 never matches, and the loop stops at the first match.
                                String extracted = extractLast4(raw);
                                System.out.println("Extracted Last4: " + extracted);
                                if (extracted != null && extracted.equals(last4)) {
                                    System.out.println("Match found using last 4 digits");
                                    lastResult = true;
                                    break;
                                }
                            }
                        }
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            };
            // An empty Bundle is passed as the request options, and the card list arrives in the
            // listener above.
            cardManager.getAllCards(new Bundle(), getSpayStatusListener);
            synchronized(lock){
                try {
                    while (!done[0]) lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
                e.printStackTrace();
            }
        return this.lastResult;  
    }
    
    
    @Override
    public String getWalletId(){
        // Only the walletUserId key is requested. If callback a fires, walletId is not changed, so
        // the return is null before any success, or else the id that an earlier getWalletId or
        // getDeviceId stored.
        List<String> keys = new ArrayList<String>();
            keys.add("walletUserId");
            try{

                final boolean[] done = new boolean[1];
                StatusListener getSpayStatusListener = new StatusListener() {
                    @Override
                    public void a(int i, Bundle bundle) {
                        System.out.println("Error While Checking GetWalletId");
                        // Handle the error case
                        done[0] = true;
                        synchronized(lock){      
                            System.out.println("Inside Notify OnFailed");
                            lock.notifyAll();
                            System.out.println("Finished Notify OnFailed");
                        }
                    }
        
                    @Override
                    public void b(int i, Bundle bundle) {
                        synchronized(lock){
                            System.out.println("Inside Synchronized OnSuccess GetWalletId");
                            walletId = bundle.getString("walletUserId");
                            System.out.println("fetched Wallet Id: "+walletId);
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                };
                System.out.println("Calling GetWalletId");
                spayManager.getWalletInfo(keys, getSpayStatusListener);
                synchronized(lock){
                    try {
                        System.out.println("Calling Wait");
                        while (!done[0]) lock.wait();
                        System.out.println("Wait Finish");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return walletId;
    }
    
    @Override
    public String getDeviceId(){
        // Requests deviceId together with walletUserId, so a successful call refreshes walletId as
        // well, and getWalletId will return that value later if its own request fails.
        List<String> keys = new ArrayList<String>();
            keys.add("deviceId");
            keys.add("walletUserId");
            try{

                final boolean[] done = new boolean[1];
                StatusListener getSpayStatusListener = new StatusListener() {
                    @Override
                    public void a(int i, Bundle bundle) {
                        System.out.println("Error While Checking GetDevicetId");
                        // Handle the error case
                        done[0] = true;
                        synchronized(lock){      
                            System.out.println("Inside Notify OnFailed");
                            lock.notifyAll();
                            System.out.println("Finished Notify OnFailed");
                        }
                    }
        
                    @Override
                    public void b(int i, Bundle bundle) {
                        synchronized(lock){
                            System.out.println("Inside Synchronized OnSuccess GetDeviceId");
                            deviceId = bundle.getString("deviceId");
                            walletId = bundle.getString("walletUserId");
                            System.out.println("fetched Wallet Id: "+walletId);
                            System.out.println("fetched Device Id: "+deviceId);
                            done[0] = true;
                            lock.notifyAll();
                        }
                    }
                };
                System.out.println("Calling GetDevicetId");
                spayManager.getWalletInfo(keys, getSpayStatusListener);
                synchronized(lock){
                    try {
                        System.out.println("Calling Wait");
                        while (!done[0]) lock.wait();
                        System.out.println("Wait Finish");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deviceId;
    }

  

    /**
     * Starts provisioning and returns without waiting. The outcome reaches the app only through
     * SpayCallbacks: notifyMessage on failure or exception, notifyReady on success.
     */
    @Override
    public void addCard(String payload) {
        try {
            Bundle extraCardInfo = new Bundle();
            // The caller's payload travels under the provisionPayload key inside the AddCardInfo
            // extras, alongside fixed card type and network strings.
            extraCardInfo.putString("provisionPayload", payload);

            AddCardInfo cardInfo = new AddCardInfo("PAYMENT", "VI", extraCardInfo);

            AddCardListener listener = new AddCardListener() {
                private static void logMessage(String message) {
                    SpayCallbacks.notifyMessage(message);
                }
                private static void logSuccess() {
                    SpayCallbacks.notifyReady();
                }
                @Override
                public void onFail(int resultCode, Bundle resultData) {
                    // The result bundle's text becomes the message when present, else a fixed
                    // fallback is used; it is copied into a final local so the lambda can capture
                    // it.
                    String message = (resultData != null) 
                            ? resultData.toString() : "Provisioning failed";
                    Log.e("SamsungPay", "Failed to add card: " + message);
                   final String capturedMessage = message;
            
                    // The notification is wrapped in a lambda handed to v_2.h0().q rather than
                    // called directly from the listener.
                    v_2.h0().q(() -> logMessage(capturedMessage));
                }

                @Override
                public void onSuccess(int resultCode, Card card) {
                    Log.e("SamsungPay", "Card added successfully");
                    v_2.h0().q(() -> logSuccess());
                }
    
                // Progress updates are ignored, so nothing is reported until onSuccess or onFail.
                @Override
                public void onProgress(int resultCode, int errorCode, Bundle resultData) {
                    // Not needed for this integration
                }
            };
    
            // Launch Samsung Pay provisioning flow
            this.cardManager.addCard(cardInfo, listener);

        } catch (Exception e) {
            e.printStackTrace();
            // The catch parameter is effectively final, so the lambda can capture it and report
            // the exception's message through logException.
            v_2.h0().q(() -> {logException(e);});
        }
    }
}
