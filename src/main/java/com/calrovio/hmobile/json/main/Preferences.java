/*
 * A static facade over the SessionStore singleton. Every setter goes through putValue to
 * SessionStore.put, and every getter except getLong goes through getValue and casts the result.
 * Keys are either fixed literals, decrypted constants, or a caller key lowercased and trimmed with
 * a decrypted suffix appended; as a result, " Main" and "main" reach the same entry. Reading an
 * entry as a type other than the one stored throws ClassCastException. Unset entries come back as
 * null, "", false or 0, depending on the getter, except the two splash flags, which default to
 * true.
 */
package com.calrovio.hmobile.json.main;

import java.util.ArrayList;

import app.core.SecretStore;

import storage.SessionStore;

public class Preferences {

    /**
     * Only getInstance uses this; every other member is static, so the instance carries no state.
     */
    private static Preferences instance;
    /**
     * The decrypted keys are computed once, at class initialisation. keyA to keyD serve as
     * suffixes for caller keys, and keyE and keyF serve as whole keys.
     */
    private static final String keyA = SecretStore.getInstance().decryptString("lgeq8h47w51TcVLFH4dl7s==");
    private static final String keyB = SecretStore.getInstance().decryptString("HtqW2Lq0y6TtoQiLcYl7lG==");
    private static final String keyC = SecretStore.getInstance().decryptString("Gk27Sriitivfo2juhe7FxA==");
    /**
     * Public, so other classes can build the same keyD-suffixed keys that setBlob, getBytes and
     * hasBlob use.
     */
    public static final String keyD = SecretStore.getInstance().decryptString("hNV6j6h/n1dPe/SmG7a0bY==");
    private static final String keyE = SecretStore.getInstance().decryptString("2cnEdT/LP2r31e4YofcHGb==");
    private static final String keyF = SecretStore.getInstance().decryptString("WdNouP5lRNP6JFS8MT9glNTtAN2b12wd+pwAEYh+4UC=");

    private static final String sessionKey = SecretStore.getInstance().decryptString("cQklrhZMRVScKAFA0XwOTV==");

    private Preferences() {

    }

    public static void setSessionKey(String val) {
        putValue(sessionKey, val);
    }

    public static void setDevicePushKey(String val) {
        putValue("devicePushKey", val);
    }

    public static void setPNKey(ArrayList<ArrayList<Object>> val) {
        putValue("PNKey", val);
    }

    public static void setPushCertificate(String val) {
        putValue("pushCertificate", val);
    }

    public static void setUnreadPNKey(ArrayList<ArrayList<Object>> val) {
        putValue("UnreadPNKey", val);
    }

    public static void setFlagValue(boolean val) {
        putValue(keyF, val);
    }

    public static void setSecretValue(String val) {
        putValue(keyE, val);
    }

    public static void setNamedFlag(String key, boolean val) {
        putValue(key, val);
    }

    public static void setInAppSplashSession(String val) {
        putValue("inAppSplshScrnValSession", val);
    }

    public static void setInAppSession(String val) {
        putValue("inAppValSession", val);
    }

    public static void setMpinPrivateKey(String key, String val) {
        // The caller key is lowercased and trimmed before it is appended; for example, " Main "
        // gives "mpinPrivateKeymain". A null key throws NullPointerException.
        putValue("mpinPrivateKey" + key.toLowerCase().trim(), val);
    }

    public static void setPnSession(String val) {
        putValue("pnValSession", val);
    }

    public static void setPushEnabled(boolean val) {
        putValue("pushEnabledFlag", val);
    }

    public static void setShowInAppSplash(boolean val) {
        putValue("showInAPPSplshScrnFlag", val);
    }

    public static void setShowPNSplash(boolean val) {
        putValue("showPNSplshScrnFlag", val);
    }

    public static void setSingleDevicePushEnabled(boolean val) {
        putValue("singleDevicePushEnabled", val);
    }

    public static void setSuffixedFlag(String key, boolean val) {
        // Paired with isSuffixedFlagSet, which builds the same keyC-suffixed key.
        putValue(key.toLowerCase().trim() + keyC, val);
    }

    /**
     * The only instance getter. It reads the keyA entry that setBlobPair writes, and returns null
     * when that entry is unset.
     */
    public String getPrefString(String key) {
        return (String) getValue(key.toLowerCase().trim() + keyA);
    }

    /**
     * Writes two entries under the same normalised key with different suffixes. getPrefString
     * reads the String, and getBlob reads the byte array.
     */
    public static void setBlobPair(String key, String valA, byte[] valB) {
        putValue(key.toLowerCase().trim() + keyA, valA);
        putValue(key.toLowerCase().trim() + keyB, valB);
    }

    /**
     * Stored under keyD, so getBytes and hasBlob read it, not getBlob, which reads keyB.
     */
    public static void setBlob(String key, byte[] val) {
        putValue(key.toLowerCase().trim() + keyD, val);
    }

    public static void setLong(String key, long val) {
        // The key is used as given, with no lowercasing or suffix. getLong must receive exactly
        // the same key.
        SessionStore.getInstance().put(key, val);
    }

    protected static void putValue(String key, Object val) {
        SessionStore.getInstance().put(key, val);
    }

    public static byte[] getBytes(String key) {
        return (byte[]) getValue(key.toLowerCase().trim() + keyD);
    }

    public static String getSessionKey() {
        return (String) getValue(sessionKey);
    }

    public static String getSecretValue() {
        String value = (String) getValue(keyE);
        // Treats whitespace-only values like null; for example, "   " is returned as "".
        if (value == null || value.trim().length() <= 0) {
            value = "";
        }
        return value;
    }

    public static byte[] getBlob(String key) {
        return (byte[]) getValue(key.toLowerCase().trim() + keyB);
    }

    public static String getDevicePushKey() {
        String value = (String) getValue("devicePushKey");
        if (value == null || value.trim().length() <= 0) {
            value = "";
        }
        return value;
    }

    public static boolean isFlagSet(String key) {
        Boolean value = (Boolean) getValue(key);
        // value is checked for null before the comparison with false unboxes it, so a missing
        // entry returns false without a NullPointerException.
        if (value == null || value == false) {
            return false;
        } else {
            return true;
        }
    }

    public static String getInAppSplashSession() {
        String value = (String) getValue("inAppSplshScrnValSession");
        // Only null becomes "", so a whitespace-only value is returned unchanged, unlike in
        // getSecretValue.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getInAppSession() {
        String value = (String) getValue("inAppValSession");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public static String getMpinPrivateKey(String key) {
        return (String) getValue("mpinPrivateKey" + key.toLowerCase().trim());
    }

    public static ArrayList<ArrayList<Object>> getPNKey() {
        return (ArrayList<ArrayList<Object>>) getValue("PNKey");
    }

    public static String getPnSession() {
        String value = (String) getValue("pnValSession");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static String getPushCertificate() {
        String value = (String) getValue("pushCertificate");
        if (value == null || value.trim().length() <= 0) {
            value = "";
        }
        return value;
    }

    public static boolean isSuffixedFlagSet(String key) {
        // The key is normalised like in setSuffixedFlag, so a flag set for "Card" is read back for
        // " card ".
        Boolean value = (Boolean) getValue(key.toLowerCase().trim() + keyC);
        if (value == null || value == false) {
            return false;
        } else {
            return true;
        }
    }

    public static ArrayList<ArrayList<Object>> getUnreadPNKey() {
        return (ArrayList<ArrayList<Object>>) getValue("UnreadPNKey");
    }

    public static boolean hasBlob(String key) {
        return getValue(key.toLowerCase().trim() + keyD) != null;
    }

    public static boolean isFlagEnabled() {
        Boolean value = (Boolean) getValue(keyF);
        if (value == null || value == false) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isPushEnabled() {
        Boolean value = (Boolean) getValue("pushEnabledFlag");
        if (value == null || value == false) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isShowInAppSplash() {
        Boolean value = (Boolean) getValue("showInAPPSplshScrnFlag");
        // Unset means true, so only an explicitly stored false turns the splash off.
        if (value == null) {
            value = true;
        }
        return value;
    }

    public static boolean isShowPNSplash() {
        Boolean value = (Boolean) getValue("showPNSplshScrnFlag");
        if (value == null) {
            value = true;
        }
        return value;
    }

    public static boolean isSingleDevicePushEnabled() {
        Boolean value = (Boolean) getValue("singleDevicePushEnabled");
        if (value == null || value == false) {
            return false;
        } else {
            return true;
        }
    }

    public static Long getLong(String key) {
        // When the entry is missing, the ternary yields long 0, which is boxed, so callers get 0L
        // rather than null. A stored value that is not a Long throws ClassCastException.
        return SessionStore.getInstance().get(key) != null ? (Long) SessionStore.getInstance().get(key) : 0;
    }

    /**
     * The single read path for the other getters, so all of them share SessionStore's behaviour
     * for missing keys.
     */
    protected static Object getValue(String key) {
        return SessionStore.getInstance().get(key);
    }

}
