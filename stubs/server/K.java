/** Stand-in for the bank's server: the map keys and values it shares with the app, computed as the app computes them. */
package server;

import app.core.SecretStore;

/**
 * Every key and value here is what the app's own {@code SecretStore.decryptString} returns for the
 * constant the app uses at the same place (the app's StringLookup, Texts and StringDecryptor hand
 * on to the same function). Both sides therefore agree whatever that function returns. The field
 * names give the role each key plays in the protocol (map/protocol.md); no constant is decoded here.
 */
final class K {
    private K() {
    }

    /** The app's string function on one of the app's constants. */
    static String ss(String constant) {
        return SecretStore.getInstance().decryptString(constant);
    }

    // ---- envelope (protocol.md 3.1) -------------------------------------------------------------
    static final String CMD = ss("BNtGnWzIE4CkOGgvsvv++K==");
    /** The command key under the other spelling (PinSetupDialog). */
    static final String CMD2 = ss("BNnOvSoPA6KxHIrcbyd++Q==");
    static final String TOK = ss("PZWLokJ7PE5VrhBeuPt6Aj==");
    /** The token key under the other spelling (HomeMenu, PinSetupDialog). */
    static final String TOK2 = ss("PZRJqyQ9NV1KwpEgwTg1Ng==");
    static final String ACT = ss("6eD2PgoY1vGBNXqaiVpZAS==");
    static final String ACT_CAP = ss("q6Wpg1/FtOAfXx9PuO/Dai==");
    /** The Action key under the other spelling (PinSetupDialog). */
    static final String ACT_CAP2 = ss("q6Qjc6/ZnTLsDs7TeH/Ztw==");
    static final String ACT3 = ss("VDCkrtz2d7RVqonK+S4uJv==");
    static final String WO = ss("v9A2ujWTdvdAOSW1mFIKGo==");
    static final String CONT = ss("lksIeNTrjnfv7wf2oOsV6Q==");
    static final String ACC = ss("bvUsYI6N80Guq8WBDCO1rc==");
    static final String ID = ss("MJPL1J4ZSKS+JJjo1oE0AE==");
    static final String DEV = ss("TJ6EzxPXKQ4iCb5qfBSZnK==");
    /** The device key under the other spelling (PinSetupDialog). */
    static final String DEV2 = ss("BiJB86GHT5GcmAA0+OkFHw==");
    static final String BUF = ss("yPicaQ7xXr8p11QIUmBtPL==");
    static final String ST = ss("eUAN5nHOYdNIFKjtf8BOsy==");
    /** The status key under the other spelling (PinSetupDialog.isConfigured). */
    static final String ST2 = ss("eUMG3eBJAfWDORkrl1DSkg==");
    static final String MSG = ss("qreM+X6cHj37PPK0NGRPrk==");
    static final String RAW = ss("dfEqpdLgwruZ+oskbK1UiA==");
    static final String VER = ss("TR3XaaT838+kvBJQrrwqGs==");
    static final String MARK = ss("h40p9KcbFZ6aa2wajEwIUs==");
    static final String TXT = ss("vn9VtOT14AsLJzd/kXaIqT==");
    static final String CODE = ss("L5fcMPNUmmEA7XqBTlv6HB==");

    // ---- status values ----------------------------------------------------------------------------
    static final String V_OK = ss("td3sWP7TGobeO71Rdcl/0h==");
    /** The ok value under the other spelling (PinSetupDialog compares the status with it). */
    static final String V_OK2 = ss("td8fGF2GCijvJ45Uify/7w==");
    static final String V_ERR = ss("HBnnznEdsAdczhIvuge5eW==");
    static final String V_REJ = ss("HvHEjUHmzt0AsG827D0HLM==");
    static final String V_EXP = ss("w6QycwVzUf9HbtpSOMibFo==");
    static final String V_ALERT = ss("eCoWvFpbej+U23cs+1I8cV==");

    // ---- fixed marker values ----------------------------------------------------------------------
    /** The usual value of the marker key, also the first activation marker and the captcha option. */
    static final String MARK_A = ss("OYaBUJUlDfcA1OnL1gUedJ==");
    /** The second marker value ("Yes" retry of the activation, sendUserRequest). */
    static final String MARK_B = ss("ezlxGmMi+6uYKuBaskKGpU==");

    // ---- session, login, enrolment ----------------------------------------------------------------
    static final String C_OPEN_SESSION = ss("f634j/NXD1NPNJ5vccUBXQ==");
    static final String SESSION_URL = ss("9s0ze6aPVMtInXqEID3usB==");
    static final String C_LOGIN = ss("20zh+ftzduEDQleRdtqLyA==");
    static final String LOGIN_USER = ss("EO13Q/YxI45OFvfC/Vdrin==");
    static final String LOGIN_PASSWORD = ss("vkiBUsu5gtQMlHjU8IKdfX==");
    static final String LOGIN_CAPTCHA = ss("MEJnpPpPN9ixe212xrCv/y==");
    static final String LOGIN_BIOMETRIC = ss("6t1pDFEs6LZyGsRsUCkMbj==");
    static final String LOGIN_MODE = ss("zZsSNsqJPWwLSSP3v1HXnw==");
    static final String LOGIN_OPTION = ss("P9AJBo1bautkbDQ3tL8Fmv==");
    static final String CHECKSUM_CHARSET = ss("eRw4SL9FJtcOCXX14Qlw5G==");
    static final String C_LOGOUT = ss("pQ2T8lAQNBxnidT82nUEpT==");
    static final String C_CAPTCHA = ss("MmKdX9ytZMTrPYVL547qim==");
    static final String C_BINARY = ss("Z8sInkuyaQU8GmmR/A0k7s==");
    static final String BINARY_TYPE = ss("ECFJ9gra8QCfwSIS82Td9D==");
    static final String WO_CERTIFICATE = ss("wGlcPELSw4jlSKS29Kcvaj==");
    static final String TYPE_CERTIFICATE = ss("sRV1lGB7adh1JnKCiqd11W==");
    static final String C_ACTIVATE = ss("oumHBnrM8hUGxC7mrVZ8Gf==");
    static final String C_DOWNLOAD_CERTIFICATE = ss("HVx8Vc52N/hmKw65WuN1TBDIhIYPsPXzbShblMnIreB=");
    static final String C_CARD_CODE = ss("f5o1zxGbyAzoEnCf1z/04X==");
    static final String A_SEND_CODE = ss("DnlroDmAMdKklUr1g+55ww==");
    static final String C_SECURE_VALUE = ss("WCF5VKGu+iXAidhDnUJNIg==");
    static final String SECURE_VALUE = ss("Hi39UnGk/1avnc3GmUNUrX==");
    static final String C_CUSTOMER_STATUS = ss("iVQahPb3NBhri+mbH07wGT==");
    static final String C_BIOMETRIC_TOKEN = ss("mVUO4Oe5XJkK0W2CFUtjxHzt1VOUkO1I5rO55bQhShc=");
    static final String BIOMETRIC_TYPE = ss("pOXgKnm/X5FF7Ao8O4Z1EA==");
    static final String BIOMETRIC_BLOB = ss("PnouaRWIz5bF6bXdz7L/LHXR0MIy3grj7gUdN9ncOG2=");
    /** PinSetupDialog's command value that switches biometric login off. */
    static final String C_BIOMETRIC_OFF = ss("CMvemnIXhECx0O1nCmqDJaCFERFJ78n9koyHiH71e9M=");

    // ---- accounts (loginUser, statements, OTP) ----------------------------------------------------
    static final String C_ACCOUNTS = ss("zhGuw+5Zq2+YrdLMwUTNCN==");
    static final String A_LIST = ss("vvYcwweZ5BpI1JE04GxRGB==");
    static final String ACCOUNT_LIST = ss("f+ZmTuLuNNtmMMB+cysqaw==");
    static final String A_NUMBER = ss("M0n2dm7XUp7iRhGGbETnYq==");
    static final String A_NAME = ss("CmggKGDOlPDjxRfLumLvkA==");
    static final String BALANCE = ss("ggn1Lk604pvAzd31TcoW9v==");
    static final String CURRENCY = ss("HAramzDAgCZmAjzDNWv/qA==");
    static final String A_TYPE = ss("2FqNFlCbgbZ6YHgtRdyFPh==");
    static final String A_BRANCH = ss("7XST6DiPYJi4qLCiCUit8y==");
    static final String A_ID = ss("B4LMWCQOhCFcK9m1F9L/dR==");
    /** The account flag the app's Product reads as "credit card" ("true"/"false"). */
    static final String A_CREDIT_CARD = ss("gvo3d1iXcB55fKURBu88SA==");
    static final String A_OPTIONS = ss("+vzUFH/YrXAom6NUX/Io+L==");
    static final String O_ID = ss("DcYVEzpQwvPWHQRMD+bmVw==");
    static final String NAME = ss("lgani2xYzPQGWh81fTYv1h==");
    static final String O_TYPE = ss("AjhXxareCrcUKGCqDX1SMB==");
    static final String O_ORDER = ss("DQ1WFxuhh9+gMoEbOIKPoI==");
    static final String USER_DISPLAY_NAME = ss("xvL7qd7bYU/lgMqjGVSITe==");
    static final String LAST_LOGIN = ss("zuNEQxG4OP1p/FG1BuP59r==");
    static final String USER_COUNTRY = ss("TBnLLkkVoitQim7CbUQ8pe==");
    static final String A_VERIFY_OTP = ss("PEJmMw1ErVaHBslk6gvufZ==");
    static final String A_HISTORY = ss("oJSai1Rg8GLJThYF5qWomT==");
    static final String H_TYPE = ss("bpEJSdDb8rIeqpGWU1BK1p==");
    static final String H_FROM = ss("Siz10OOoLgLuMbkj8x6niu==");
    static final String H_TO = ss("Ch8JKgdhl8QWrs/OkzSwtM==");
    static final String H_LIST = ss("t2nqv87JaZIk85kH6MQnLK==");
    static final String T_DATE = ss("krQRbLz+bORMoEPX+b5Abh==");
    static final String T_DESCRIPTION = ss("KdyYe4wFzjHMrpUKXCEbLsTsbAq7jlRDCPadPo3U3FT=");
    static final String T_REFERENCE = ss("IxqDJgrYPFl7MatUhYxGOQ==");
    static final String AMOUNT = ss("yMPmmlruapLNjKRtkKYj+g==");
    static final String T_TYPE = ss("mUQ66TpFvknKkGCEGXvkGZ==");
    static final String A_PROFILES = ss("oLb4XacKVG4XbRqAKOH3lDhVARrMNhURivcvSFUdSt6=");
    static final String PROFILE_LIST = ss("uA73gJ8lpjh86pR5yyPT2KF6epso81STBVY12r01FDo=");
    static final String P_CODE = ss("kjrxoLcbUd9P11vugMzMpd==");
    static final String P_NAME = ss("XlPuLWYIhjxAyqmzdu+zpA==");
    static final String P_ADDRESS = ss("g7BlY8dFD2gU0eTH6eQ3Lj==");
    static final String P_CITY = ss("QWZI/vjZdso2OvNrnrkZMA==");
    static final String P_PHONE = ss("cIfkG0FDjhNLIA8A/1sOwl==");
    static final String P_EMAIL = ss("vrPIoZUV7KWYcsdZ9VMSfi==");
    static final String P_STATUS = ss("5GFYC4XMsZI0697pqxd5sL==");
    static final String P_LIMIT = ss("xAK5PStE5BoVNA33VR88Mo==");
    static final String P_CATEGORY = ss("PktNPW6Rm/dJvNc4IoOZQM==");
    static final String P_GROUP = ss("Huyz3Kv7b5Oo796hPMAstI==");
    static final String P_DETAILS = ss("GUTuvGMhji3Gmg/dCfpaON==");
    static final String D_NUMBER = ss("lQGidoE6kZZsqFRsY172Dm==");
    static final String D_NAME = ss("yetVaSRWWkOHYgF45rUIPu==");
    static final String D_BALANCE = ss("oYWHMA2SuOBnM9m+UheWZE==");
    static final String D_AVAILABLE = ss("xKNic4PG5Hu76u2mAPDN2450xIZAPAn3GVEQZU5Y8/1=");
    static final String D_STATUS = ss("r1Js/YCMCTiRxttCZ3DNvz==");
    static final String D_BRANCH = ss("zyi0ByrlMEOJFQV5ylc4dw==");
    static final String D_IBAN = ss("WFpToq946qhI1pll+lxSONM7mHj53sjJvPtzkMiYmqj=");
    static final String D_DESCRIPTION = ss("12ASkV1Pcve5/mdk7FvREO==");
    static final String A_ATTRIBUTES = ss("1eyE3EpYMXwtEBiFpmlTsS==");
    static final String ATTRIBUTES = ss("dZwlTgrpWB86vAuDoe0RAr==");
    static final String A_RECORDS = ss("rkGSzSHnyumjj74hU2/5Gl==");
    static final String RECORDS_TITLE = ss("nnIXD96w5I2Lm8FNmOll6d==");

    // ---- transfers and beneficiaries --------------------------------------------------------------
    static final String C_TRANSFER = ss("pNUuQ77+vB5PSjNzjxTCY6aserFUdKieJq3AQuydaYt=");
    static final String A_TRANSFER_TYPES = ss("H9G49HF7VejWgo56YylPCA==");
    static final String ENTRY_ID = ss("mv5zgqMWdAa17qtmWx7ziG==");
    static final String TRANSFER_CODE = ss("dLibtaue2NxC3fPc/DzghS==");
    static final String SEARCH = ss("okU2B7FLr/crj5LH2608Yr==");
    static final String BENE_ACCOUNT = ss("JiXFmUq4/6PEsO/2lBGWoB==");
    static final String PAGE = ss("BjEYmi7W+OAVOMManb0Nxc==");
    static final String PAGE_SIZE = ss("MvJ+ToI0baK/LvpEY+MFwT==");
    static final String BENE_LIST = ss("P+fGaPAmKZqO+jCUDMaZsA==");
    static final String A_FORM = ss("Z17eTWv6XHg5KPGtobfW2B==");
    static final String A_VALIDATE = ss("4hgekgumUPvhQJ4O++SDtT==");
    static final String A_SAVE = ss("J3pMNEcKUSPOQOh/ISgZUJpI+F4ohkBL7jjEnFLRQcr=");
    static final String A_EXPORT = ss("gHM+mMZuwItK36/zY1vHes==");
    static final String FORM_ACCOUNT = ss("9LTKz2rtidA3hZz0V3MJKb==");
    static final String FORM_CODE = ss("xLYuD3Ay98IBNK6hyiB9BJ==");
    static final String FORM_LABELS = ss("cmEgVNftvb3M9b6FQoj9KC==");
    static final String FORM_DATA = ss("GkQcr4Pmx1D6fKwKwZst/D==");
    static final String FORM_OPTIONS = ss("nZOUVFzFpBtwvLf0q5AEoH8RGuheKjnHCGERKTIZFJt=");
    static final String MOBILE_LIST = ss("H5XAEiaJdAGqWqnlqKATXC==");
    static final String MOBILE_MIN = ss("Pcglzpc0Lj1A1GTUYvyunZ==");
    static final String MOBILE_MAX = ss("1S+3Z4CsGoRwMsIO8pj9Lo==");
    static final String MOBILE_CURRENCY = ss("mbPA00aVQGVxrDmMMq2zdp==");
    static final String MOBILE_DECIMALS = ss("I8X5URMSaLOvTRYUtyekvaByi/5SVySogMiDwU9itav=");

    // ---- bill-payment catalogue --------------------------------------------------------------------
    static final String C_BILLERS = ss("+k8mJ8H+RYCFrBbwKaKdUyTvq2hUKxM6xUrxB+ayb6Q=");
    static final String BILLER_ID = ss("aJXLQQfhf9brMkHL5gz/eB==");
    static final String CATEGORY_LIST = ss("kwKVBc7/n4kcgMJ96dY6/E==");
    static final String CATEGORY_NAME = ss("5EYXv5x/DLaYUbUCrt1lKi==");
    static final String A_BILLER_PROPERTIES = ss("dCA8DzK5JmBvxqYHwo1njU==");
    static final String BILLER_DATE = ss("UrqfVoqChI6iJyZ29R3vai==");
    static final String BILLER_PROPERTIES = ss("K8CAUBFrvLSZF7De1hot7K==");
    static final String A_PAY = ss("Wo2cgCtQjIc5NADnoLExpL==");
    static final String PAY_AMOUNT = ss("lC5NNDOc/kMO2BR2JnAdPS==");

    // ---- trading -------------------------------------------------------------------------------------
    static final String C_TRADE = ss("EvofGgVd4whoat2hBS9jdb==");
    static final String HISTORY_LIST = ss("lWSXFZQadFz45Ifb3fvk3p==");

    private static final int[] COUNTRY_IDS = {1, 2, 3, 4, 7, 9, 12};
    private static final String[] COUNTRY_CODES = {
            ss("d+icSNxmtRbduGeawRX9LP=="), ss("EnnoM/T+s07wy/HHv3zJPY=="), ss("d8R2WgANvYNLm/PiSAG7af=="),
            ss("GGoYyTOGzd9AXLocqNzGll=="), ss("auQIs7ptU7kbxOPSldbrmg=="), ss("MJWM1ax9ORtqMoYri7hfmG=="),
            ss("StTyzafnqFEDsIpAkDc38Q==")};

    /**
     * The country code the app uses for a country id (the codes RemitTerms.codeToId maps back to
     * these ids and the keys StartupDialog stores). Null for an id the app does not know.
     */
    static String countryCode(int id) {
        for (int i = 0; i < COUNTRY_IDS.length; i++) {
            if (COUNTRY_IDS[i] == id) {
                return COUNTRY_CODES[i];
            }
        }
        return null;
    }

    /**
     * The bank's own country code as the login replies carry it (loginUser's country and AccountInfo's
     * "country"): RemitTerms.storeCountry turns it into the app's country key (id 2 has no code of its own:
     * storeCountry stores that country for any code it does not list, so it gets its app key).
     */
    static String bankCountryCode(int id) {
        for (int i = 0; i < BANK_COUNTRY_IDS.length; i++) {
            if (BANK_COUNTRY_IDS[i] == id) {
                return BANK_COUNTRY_CODES[i];
            }
        }
        return countryCode(id);
    }

    private static final int[] BANK_COUNTRY_IDS = {3, 4, 7, 12, 9, 1};
    private static final String[] BANK_COUNTRY_CODES = {
            ss("Qo8eUuwBz6f+cYEx/7lNpa=="), ss("87etKVxR8kVdkPUl84eeim=="), ss("4Hj5PAfa0Gq8/wNbnuBX4U=="),
            ss("XR1Kd6VwP3NTWdsvgtUUCy=="), ss("02FJf9wSTWXSf/R1/CRicf=="), ss("OYaBUJUlDfcA1OnL1gUedJ==")};

    /** The country id for a country code, -1 when unknown. */
    static int countryId(String code) {
        for (int i = 0; i < COUNTRY_IDS.length; i++) {
            if (COUNTRY_CODES[i].equals(code)) {
                return COUNTRY_IDS[i];
            }
        }
        return -1;
    }
}
