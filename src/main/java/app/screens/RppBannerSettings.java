/*
 * Reads and writes a banner flag through ApiClient.sendSecureRequest and opens ReviewScreen on
 * request. Each request is a map whose decrypted class and method keys carry "RPPService" and one
 * of the two method names below.
 */
package app.screens;

import java.util.HashMap;
import java.util.Map;

import app.core.SecretStore;

import app.api.ApiClient;

public class RppBannerSettings {
	
	/**
	 * Both keys are decrypted once for each instance, when the fields are initialised.
	 */
	private final String classKey = SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E==");
	private final String methodKey = SecretStore.getInstance().decryptString("q6Pxo4/LsBTgNt0ZeY/Gep==");
	
	private final String serviceName = "RPPService";
	private final String getShowBannerMethod = "isShowRPPBanner";
	private final String setShowBannerMethod = "setShowRPPBanner";

	public boolean isRppBannerShown(){
		HashMap secureData = new HashMap();
		secureData.put(classKey, serviceName);
		secureData.put(methodKey, getShowBannerMethod);

		Map jsonResponse = ApiClient.getInstance().sendSecureRequest(secureData);
		// The result is true only for a non-null response that has "isShow" mapped to the String
		// "true". A Boolean true or "TRUE" yields false.
		if (jsonResponse != null && jsonResponse.containsKey("isShow") && jsonResponse.get("isShow").equals("true")) return true;
		else return false;
	}

	public void setRppBannerShown(int showBanner){
		HashMap secureData = new HashMap();
		secureData.put(classKey, serviceName);
		secureData.put(methodKey, setShowBannerMethod);
		// The int is sent as decimal text, so 1 becomes "1". The response is ignored.
		secureData.put("Value", String.valueOf(showBanner));
		ApiClient.getInstance().sendSecureRequest(secureData);
	}
	
    public void openSettings() {
      	final ReviewScreen d = new ReviewScreen();
       	d.execute();
    }
}
