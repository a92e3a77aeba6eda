/*
 * Holds the server settings as static fields. Four sealed strings are decrypted through
 * SecretStore when the class loads. baseUrl and fullUrl are filled in only by the constructor.
 * fullUrl is a decrypted prefix, then baseUrl, then a decrypted suffix, unless the hmobile.server
 * system property replaces the whole value.
 */
package com.calrovio.hmobile.json.main;

import app.core.SecretStore;

public final class AppConfig {

    
    public static AppConfig instance;
    public static String baseUrl ;
    public static String fullUrl;
    public static client.ServiceHandler requestHandler;
    
    public static final String sealedB = SecretStore.getInstance().decryptString("045e7j4oW41UXzoTaRDbAGuGN5rdu8vzHmgn4AGqlXA=");
    public static final String sealedC = SecretStore.getInstance().decryptString("ffgYqDLwdfzQulwL0AhsqAFjRPIdwP+U7dLtYUUvjlc=");
    public static final String sealedD = SecretStore.getInstance().decryptString("wL6eH05A5DUpbf3n631U54PypJn6L3pLjVoA80grY2n=");
    public static final String sealedE = SecretStore.getInstance().decryptString("Ja1uo4g0NH+VPSTOZ7KXMI==");

    public AppConfig(){
        // baseUrl is set only here, so any code that reads it before the first construction sees
        // null.
        baseUrl = sealedC;
        
        fullUrl = SecretStore.getInstance().decryptString("7gmzLBSAM/r03gXbo+KT5Y==")+baseUrl + SecretStore.getInstance().decryptString("5VnG8ni53+duKWJ9T0HhlN==");
        // The system property hmobile.server, when set, is the session URL instead (e.g. a test
        // server on this machine).
        fullUrl = System.getProperty("hmobile.server", fullUrl);
        
    }
    
    /**
     * instance is not assigned in this class, so each call made while it is null builds a new
     * AppConfig and writes baseUrl and fullUrl again.
     */
    public static AppConfig getInstance(){
        return instance==null ? new AppConfig() : instance;
    }
    
    
}
