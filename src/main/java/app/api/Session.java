/*
 * Keeps the state of one signed-in session in a lazily created singleton: tokens, cached accounts
 * and menus, a page buffer, captcha text, rates and many server-driven flags. getInstance builds
 * the instance on first use, resetSession replaces it, and endSession drops it after showing the
 * login screen, so a later getInstance call starts with fresh defaults. Login and transaction
 * calls are handed to the ApiClient; getAccounts and getMenus ask it to load when their field is
 * null and then return whatever the field holds. Tokens live in two places: the token field,
 * backed by Preferences, and an entry in SessionStore.
 */
package app.api;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrovio.hmobile.json.main.Preferences;

import app.core.CryptoHelper;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.screens.LoginScreen;
import app.ui.Dialogs;

import app.util.Notifier;
import app.util.SessionStore;

public final class Session {
    private String token;
    private String extraKey;
    private ArrayList<Product> accounts;

    private final ApiClient api;

    /**
     * Holds the page id text that ChequeUploadRequest sends as PageID; setBuffer and clearBuffer
     * rewrite it in place rather than replacing the object.
     */
    private StringBuffer buffer;

    /**
     * Package-visible; holds whatever saveKey last received.
     */
    byte[] keyBytes = null;
    private ArrayList<ProductAttributes> menus;
    /**
     * setCache takes a raw HashMap, so its entries are not type-checked when stored.
     */
    private HashMap<String,ArrayList<Category>> cache;
    private String captcha;

    private boolean flagI;
    private boolean flagJ;

    private String sessionKey;
    private String userName;
    private String pendingValue;

    private List<Map<String, String>> records;

    private int count;

    private boolean flagQ;

    private List<Double> rates;

    private boolean flagS;
    private boolean flagT;
    private boolean flagU;
    private boolean flagV;
    private boolean flagW;
    private boolean flagX;
    private boolean flagY;
    private boolean flagZ;
    private boolean flagA;
    private boolean flagB;

    private boolean flagC;
    /**
     * Set by getInstance on first use, replaced by resetSession and set to null by endSession.
     */
    private static Session instance;

    // fresh session without a stored token
    private static void initSession()
    {
        instance = new Session();
        // Writes a null token into SessionStore, so hasUserToken reports false for the new session
        // even if an earlier session left a token there.
        instance.storeToken(null);
        instance.clearBuffer();
        // Sends a Notifier message with a null payload; resetSession does not send one.
        Notifier.send(SecretStore.getInstance().decryptString("TQ8ljegopVAa6VSxpNo3Ms=="),null);
    }

    // fresh session; also clears the crypto key
    public static void resetSession()
    {
        instance = new Session();
        instance.storeToken(null);
        instance.clearBuffer();
        // Unlike initSession, this also clears the CryptoHelper key and sends no notification.
        CryptoHelper.getInstance().setKey(null);
    }

    public static Session getInstance()
    {
        // A session is created only when none exists, so repeated calls return the same object
        // until endSession or resetSession runs.
        if(instance == null)
            initSession();
        return instance;
    }

    /**
     * Checks the SessionStore entry, not the token field that loadKey and saveKey manage.
     */
    public boolean hasUserToken()
    {
        return getStoredToken()!=null;
    }


    /**
     * Private, so instances come only from initSession and resetSession. Strings start empty
     * rather than null, the later flag fields rely on Java's false default, and the 7 is only the
     * buffer's initial capacity, which grows as needed.
     */
    private Session()
    {
        this.api = ApiClient.getInstance();
        this.userName = "";
        this.sessionKey = "";
        this.token = "";
        this.extraKey = "";
        this.pendingValue = "";
        this.captcha = "";

        this.flagI = false;
        this.flagJ = false;
        this.count = 0;
        this.flagQ = false;
        this.rates = new ArrayList<Double>();
        flagS = false;
        flagT = false;
        flagU = false;
        flagV = false;
        flagW = false;
        flagX = false;
        flagY = false;
        flagZ = false;
        flagA = false;
        flagB = false;
        flagC = false;
        buffer = new StringBuffer(7);
    }

    public boolean isFlagJ() {
        return flagJ;
    }

    public boolean isFlagW() {
        return flagW;
    }

    public boolean isFlagY() {
        return flagY;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public boolean isFlagZ() {
        return flagZ;
    }

    public boolean isFlagX() {
        return flagX;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean isFlagS() {
        return flagS;
    }

    /**
     * Reads the token saved under key in Preferences. Returns true only for a token of two or more
     * characters: null, "" and "x" all give false. The key stays set even on false, so a following
     * saveKey writes under it.
     */
    public boolean loadKey(String key)
    {
        this.sessionKey = key;
        this.token  = Preferences.getInstance().getPrefString(this.sessionKey);
        return this.token!=null&&this.token.length() > 1;
    }

    public boolean isFlagV() {
        return flagV;
    }

    public boolean isFlagU() {
        return flagU;
    }

    public boolean isFlagT() {
        return flagT;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public boolean isFlagQ() {
        return flagQ;
    }

    /**
     * Only asks the ApiClient to load account info; no field of this session is cleared here.
     */
    public void clearCacheAll()
    {
        api.loadAccountInfo();
    }

    public void relogin()
    {
        api.loginUser("true");
    }

    /**
     * The next getAccounts call then triggers a load through loginUserDefault.
     */
    public void clearAccounts()
    {
        this.accounts = null;
    }

    public void clearBuffer()
    {
        this.buffer.delete(0,this.buffer.length());
    }

    public void setAccounts(ArrayList<Product> accounts) {
        this.accounts = accounts;
    }

    public void setCache(HashMap cache) {
        this.cache = cache;
    }

    public void setMenus(ArrayList<ProductAttributes> menus) {
        this.menus = menus;
    }

    public void setFlagJ(boolean flagJ) {
        this.flagJ = flagJ;
    }

    public void setFlagW(boolean flagW) {
        this.flagW = flagW;
    }

    /**
     * Same as authenticateWith with mustPass fixed to true.
     */
    public boolean authenticate(String username, String password, String message,String p1) {
        return api.loginWithCredentials(username,password,message,p1,true);
    }

    public void setRecords(List<Map<String, String>> records) {
        this.records = records;
    }

    public boolean authenticateWith(String p0, String p1, String p2, String p3, boolean mustPass) {
        return api.loginWithCredentials(p0,p1,p2,p3,mustPass);
    }

    public void setRates(List<Double> rates) {
        this.rates = rates;
    }

    /**
     * Same as queryWith with the last argument fixed to true.
     */
    public boolean queryWithDefaults(String start, String end, String currency, boolean xref, int by, int page) {
        return api.loginWithPinDetails(start,end,currency,xref,by,page,true);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean queryWith(String start, String end, String currency, boolean xref, int by, int page,boolean flag) {
        return api.loginWithPinDetails(start,end,currency,xref,by,page,flag);
    }

    public void setFlagY(boolean flagY) {
        this.flagY = flagY;
    }

    /**
     * Always passes force, so the user is prompted before the session ends.
     */
    public boolean logout() {
        return endSession(true);
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    /**
     * With force, a prompt is shown first, and a true answer from Dialogs.showPrompt keeps the
     * session and returns false. Otherwise the ApiClient's onShow runs only when a stored token
     * exists, the singleton is dropped, the login screen is built, and true is returned. Passing
     * false skips the prompt.
     */
    public boolean endSession(boolean force)
    {
        boolean result = true;

        if(force && Dialogs.showPrompt(SecretStore.getInstance().decryptString("H0qklKf0Senw5NkIHRzPLX=="), SecretStore.getInstance().decryptString("xOpEzR0uH9suzkKm9G4eB7xuzcKC4hoY5obw2z24HyXm142s48Lc9M0Cf1mQNzUc"), SecretStore.getInstance().decryptString("8/ApoR/NxRMe+sJzZCmm4L=="), SecretStore.getInstance().decryptString("oi0JCxuHA9vOaTgmhqjZQH=="))) {
            result = false;
        }

        if(result)
        {
            if(hasUserToken())
                api.onShow();
            instance = null; // wipe session

            // back to the login screen
            new LoginScreen().buildMainScreen();
        }

        return result;
    }

    public void setFlagZ(boolean flagZ) {
        this.flagZ = flagZ;
    }

    /**
     * Adds this session's extraKey as the third argument to confirmTransaction.
     */
    public boolean sendRequest(String code, String message, String otp) {
        return api.confirmTransaction(code,message, extraKey, otp);
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    /**
     * Tries one load when accounts is null; the result can still be null if that load does not
     * call setAccounts, a case hasAccountWith handles.
     */
    public ArrayList<Product> getAccounts() {
        if(this.accounts == null)
             api.loginUserDefault();
        return this.accounts;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    /**
     * Reads a value from SessionStore and maps it through RemitTerms.getLookupText;
     * Shipment.parseList reads the same SessionStore entry.
     */
    public String getEncodedUser()
    {
        return RemitTerms.getLookupText((String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g==")));
    }

    public void setFlagX(boolean flagX) {
        this.flagX = flagX;
    }

    public HashMap<String,ArrayList<Category>> getCache() {
        return cache;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Like getAccounts: one loadNotifications call when menus is null, then the field is returned
     * as it stands.
     */
    public ArrayList<ProductAttributes> getMenus() {
        if(menus == null)
            api.loadNotifications();
        return menus;
    }

    public void setFlagI(boolean flagI) {
        this.flagI = flagI;
    }

    public InputStream getCaptchaStream()
    {
        // The ApiClient may return null bytes, in which case this method returns a null stream, so
        // callers must check before reading.
        byte[] data = api.fetchBinaryData(SecretStore.getInstance().decryptString("MmPvK7xzPQHaIYUW439hij=="),SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="),"$captcha$");
        InputStream stream;

        if(data!=null)
            stream = new ByteArrayInputStream(data);
        else stream = null;

        return stream;
    }

    /**
     * Null becomes empty, so getBuffer never returns null; the old content is cleared before
     * appending.
     */
    public void setBuffer(String session)
    {
        if(session==null)
            session = "";

        this.clearBuffer();
        buffer.append(session);
    }

    /**
     * Returns the Preferences-backed token field, which can differ from getStoredToken.
     */
    public String getToken()
    {
        return this.token;
    }

    public void setFlagS(boolean flagS) {
        this.flagS = flagS;
    }

    public List<Map<String, String>> getRecords() {
        return records;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    // store token and key bytes to preferences
    public void saveKey(String token, byte[] keyBytes)
    {
        this.token = token;
        this.keyBytes = keyBytes;
        // Writes under the current sessionKey, so loadKey or setSessionKey must run first for the
        // pair to land under the intended key.
        Preferences.setBlobPair(this.sessionKey,this.token,this.keyBytes);
    }

    public List<Double> getRates() {
        return rates;
    }

    public void setFlagV(boolean flagV) {
        this.flagV = flagV;
    }

    public int getCount() {
        return count;
    }

    public void setFlagU(boolean flagU) {
        this.flagU = flagU;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setFlagT(boolean flagT) {
        this.flagT = flagT;
    }

    public String getUserName() {
        String username;
        username = userName;
        return username;
    }

    // stores token
    public void storeToken(String token)
    {
        // The token goes only to SessionStore; the token field keeps its value.
        SessionStore.getInstance().put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="),token);
    }

    public boolean isFlagI() {
        return flagI;
    }

    public void storeKeyed(String token)
    {
        // Builds the entry name from the current singleton's session key plus two decrypted
        // suffixes; getStoredKey builds the same name to read the value back.
        String value = Session.getInstance().getSessionKey() + SecretStore.getInstance().decryptString("KCRhQz8i/lXG2qpGMweI3a==") + SecretStore.getInstance().decryptString("9d02/qepsQeUyxMu2KumlA==");
        SessionStore.getInstance().put(value,token);
    }

    public String getBuffer() {
        return buffer.toString();
    }

    public void setFlagQ(boolean flagQ) {
        this.flagQ = flagQ;
    }

    public ApiClient getApi()
    {
        return this.api;
    }
    
    public void setSessionKey(String key)
    {
        this.sessionKey = key;
    }

    // retrieves token

    public String getStoredToken()
    {
        // Null when no token was stored, and right after initSession or resetSession stored null.
        return (String) SessionStore.getInstance().get(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="));
    }

    public String getStoredKey()
    {
        // Same entry name as storeKeyed, built from the current singleton's session key.
        String value = Session.getInstance().getSessionKey() + SecretStore.getInstance().decryptString("KCRhQz8i/lXG2qpGMweI3a==") + SecretStore.getInstance().decryptString("9d02/qepsQeUyxMu2KumlA==");
        String key = (String) SessionStore.getInstance().get(value);

        if(key==null)
            key = userName; // nothing stored, fall back to user name

        return key;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public boolean hasAccountWith(int optionId)
    {
        // Returns false when no accounts load; otherwise true as soon as one account has the
        // option. Example: accounts with options {2} and {52} and optionId 52 give true at the
        // second account.
        ArrayList<Product> accounts = getAccounts();
        boolean result = false;

        if(accounts == null)
            return result;

        // iterate accounts
        for(Product account : accounts)
        {
            if(account.hasOptionId(optionId))
            {
                result = true;
                break;
            }
        }

        return result;
    }

    // Flags read from the server's replies (getContext, loadAccountInfo, reValidateDeviceChecks)
    // and set by the screens during the session. They start false in every new session.
    private boolean otpVerified;
    private boolean deviceBound;
    private boolean mpinConfigured;
    private boolean oobEnabled;
    private boolean otpEnabled;
    private boolean subscriptionAvailable;
    private boolean staffFlagPresent;
    private boolean staffEnabled;
    /**
     * Has a setter but no getter in this class.
     */
    private boolean termsAccepted;
    private boolean oobPreferred;
    private boolean passwordChangeRequired;
    private boolean deviceResetRequired;
    private boolean biometricResetRequired;
    private boolean passwordUpdated;

    /**
     * True once the user has passed an OTP (or out-of-band) check in this session, so later
     * protected actions skip it.
     */
    public boolean isOtpVerified() {
        return otpVerified;
    }

    public void setOtpVerified(boolean otpVerified) {
        this.otpVerified = otpVerified;
    }

    /**
     * The server's isBounded: this device is bound to the user for out-of-band approval.
     */
    public boolean isDeviceBound() {
        return deviceBound;
    }

    public void setDeviceBound(boolean deviceBound) {
        this.deviceBound = deviceBound;
    }

    /**
     * The server's isConfigured: an MPIN is set for this device.
     */
    public boolean isMpinConfigured() {
        return mpinConfigured;
    }

    public void setMpinConfigured(boolean mpinConfigured) {
        this.mpinConfigured = mpinConfigured;
    }

    /**
     * The server's isOOBEnabled.
     */
    public boolean isOobEnabled() {
        return oobEnabled;
    }

    public void setOobEnabled(boolean oobEnabled) {
        this.oobEnabled = oobEnabled;
    }

    /**
     * The server's OTPEnabled: the user may continue with an OTP instead.
     */
    public boolean isOtpEnabled() {
        return otpEnabled;
    }

    public void setOtpEnabled(boolean otpEnabled) {
        this.otpEnabled = otpEnabled;
    }

    /**
     * The server's SubscriptionAvailable: the user has a push subscription.
     */
    public boolean isSubscriptionAvailable() {
        return subscriptionAvailable;
    }

    public void setSubscriptionAvailable(boolean subscriptionAvailable) {
        this.subscriptionAvailable = subscriptionAvailable;
    }

    /**
     * Whether the server sent isStaffEnabled at all.
     */
    public boolean isStaffFlagPresent() {
        return staffFlagPresent;
    }

    public void setStaffFlagPresent(boolean staffFlagPresent) {
        this.staffFlagPresent = staffFlagPresent;
    }

    /**
     * The server's isStaffEnabled.
     */
    public boolean isStaffEnabled() {
        return staffEnabled;
    }

    public void setStaffEnabled(boolean staffEnabled) {
        this.staffEnabled = staffEnabled;
    }

    /**
     * Set when the user accepts the terms before configuring the MPIN.
     */
    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    /**
     * True once a push approval of this session was approved, so later steps offer push approval
     * first.
     */
    public boolean isOobPreferred() {
        return oobPreferred;
    }

    public void setOobPreferred(boolean oobPreferred) {
        this.oobPreferred = oobPreferred;
    }

    /**
     * The notice shown under the last-login row of the home screen. Nothing fills it yet, so it
     * stays empty.
     */
    public String getNotice() {
        return pendingValue;
    }

    /**
     * The server's PasswordChangeNeeded.
     */
    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    /**
     * The server's ResetDeviceRegistration.
     */
    public boolean isDeviceResetRequired() {
        return deviceResetRequired;
    }

    public void setDeviceResetRequired(boolean deviceResetRequired) {
        this.deviceResetRequired = deviceResetRequired;
    }

    /**
     * The server's ResetBiometricLogin.
     */
    public boolean isBiometricResetRequired() {
        return biometricResetRequired;
    }

    public void setBiometricResetRequired(boolean biometricResetRequired) {
        this.biometricResetRequired = biometricResetRequired;
    }

    /**
     * The server's ResetAuthenticator: the password was changed through web banking, so the
     * device, biometric login and authenticator must be set up again.
     */
    public boolean isPasswordUpdated() {
        return passwordUpdated;
    }

    public void setPasswordUpdated(boolean passwordUpdated) {
        this.passwordUpdated = passwordUpdated;
    }
}
