/*
 * Holds a session's token, expiry and register number as strings read from a map. fromMap returns
 * null unless all three keys have non-null values, so callers must check for null. Values are
 * stored through toString, so a non-String value keeps only its text form.
 */
package app.screens;

import java.util.Map;

public class SessionToken {
    private String token;
    private String expiry;
    private String registerNo;
    public static SessionToken fromMap(Map<String,Object> sessionTokenMap){
        if(sessionTokenMap.get("expiry") == null){
            return null;
        }
        if(sessionTokenMap.get("registerNo") == null){
            return null;
        }
        if(sessionTokenMap.get("token") == null){
            return null;
        }
        SessionToken token = new SessionToken();
        token.expiry = sessionTokenMap.get("expiry").toString();
        token.registerNo = sessionTokenMap.get("registerNo").toString();
        token.token = sessionTokenMap.get("token").toString();
        return token;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getToken() {
        return token;
    }
}
