/*
 * Integer resource identifiers for eight string resources, among them the app name and several API
 * and project settings; the private constructor prevents instances.
 */
package com.calrovio.hmobile.json.main;

public final class R$string {
    public static int app_name = 2131623964;
    public static int default_web_client_id = 2131623983;
    public static int gcm_defaultSenderId = 2131623985;
    public static int google_api_key = 2131623986;
    public static int google_app_id = 2131623987;
    public static int google_crash_reporting_api_key = 2131623988;
    public static int google_storage_bucket = 2131623989;
    public static int project_id = 2131623990;

    private R$string() {
    }
}
