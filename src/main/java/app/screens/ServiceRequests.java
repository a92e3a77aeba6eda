/*
 * Sends service requests, in which each method builds a fresh HashMap, fills it and sends it
 * through ApiClient.sendSecureRequest. Almost all keys, and some values, come from
 * SecretStore.decryptString, so the wire names appear here only in encrypted form. Every map opens
 * with a service code from AppStrings and a decrypted key whose decrypted value differs from
 * method to method. Data is then added from the arguments or a ServiceItem. Some methods return
 * the raw response map, while the others turn it into Charge, Shipment, ServiceItem or boolean
 * results.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.SecretStore;

import app.api.Charge;
import app.api.Shipment;
import app.api.ServiceItem;
import app.api.ApiClient;

public class ServiceRequests {

    /**
     * country, product, from, to and name go under decrypted keys, and branchDivision goes under
     * the plain key ServiceProviderId.
     */
    public Map sendServiceRequest(byte country, byte product, String from, String to, String name, byte branchDivision){
        HashMap map = new HashMap();
        // This first entry has the same decrypted key in every method. Its value is
        // AppStrings.defaultServiceCode everywhere except bundleList, which uses
        // bundleServiceCode.
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        // The key of this pair repeats in every method, and the decrypted value is the part that
        // changes between requests.
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("RAKeri3TxtAhHToDi9Vj2c=="));
        // This boolean true entry is present in every method except viewECSV7004.
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), Byte.valueOf(country));
        map.put(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw=="), Byte.valueOf(product));
        map.put(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="), from);
        map.put(SecretStore.getInstance().decryptString("P8xdPkBscVWqjz7+YeYE8m=="), to);
        map.put(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B=="), name);
        map.put("ServiceProviderId", Byte.valueOf(branchDivision));
        return ApiClient.getInstance().sendSecureRequest(map);
    }

    /**
     * Sends a ServiceItem's number, count, description and level under the same decrypted keys
     * used elsewhere for those slots, and returns the raw response.
     */
    public Map contactDetails(ServiceItem acc){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("cR9+hXbspdiPF+Kte6iubJ=="));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), acc.getNumber());
        map.put(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw=="), acc.getCount());
        map.put(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="), acc.getDescription());
        map.put(SecretStore.getInstance().decryptString("4+nZ5BFLC10FUZe4vWk/MU=="), acc.getLevel());
        return ApiClient.getInstance().sendSecureRequest(map);
    }

    /**
     * Builds the same fields as contactDetails plus the item's extra value under a separate
     * decrypted value entry. The response is turned into a Charge by Charge.fromMap, and the
     * ServiceItem is attached to it as its payment method before returning.
     */
    public Charge serviceAccountDetails(ServiceItem acc){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("BRsv9gOlkJZS0M32oNaA7t=="));
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), acc.getNumber());
        map.put(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw=="), acc.getCount());
        map.put(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="), acc.getDescription());
        map.put(SecretStore.getInstance().decryptString("4+nZ5BFLC10FUZe4vWk/MU=="), acc.getLevel());
        map.put(SecretStore.getInstance().decryptString("Ml0gndVPScSimw9H9SR5sC=="), acc.getExtra());
        Charge invoice =  Charge.fromMap(ApiClient.getInstance().sendSecureRequest(map));
        invoice.setPaymentMethod(acc);
        return invoice;
    }

    /**
     * Two integer entries depend on branchDivision: 1 adds 38 and 227, and 3 adds 48 and 312. Any
     * other value, such as 2, sends only the code entries, type and ServiceProviderId.
     */
    public Map bundleList(int type, byte branchDivision){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.bundleServiceCode);
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("opMZ117R4T+DuTj7wRDf/v=="));
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        if(branchDivision == 1){
            map.put(SecretStore.getInstance().decryptString("Nv8uRool75Eb256aLW0HZe=="), Integer.valueOf(38));
            map.put(SecretStore.getInstance().decryptString("xqENNh15S/gTwSvOtkTWbA=="), Integer.valueOf(227));
        }else if(branchDivision == 3){
            map.put(SecretStore.getInstance().decryptString("Nv8uRool75Eb256aLW0HZe=="), Integer.valueOf(48));
            map.put(SecretStore.getInstance().decryptString("xqENNh15S/gTwSvOtkTWbA=="), Integer.valueOf(312));
        }
        map.put(SecretStore.getInstance().decryptString("Pl1EPvG7wpiPJ08HMV3g7C=="), Integer.valueOf(type));
        map.put("ServiceProviderId", Byte.valueOf(branchDivision));
        return ApiClient.getInstance().sendSecureRequest(map);
    }

    /**
     * The bundle id goes under the same decrypted key that other methods fill with a country or
     * item number.
     */
    public Map checkPlan(int bundle) {
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("Q9vcu6azwbKbDblgPGGIgL5s0ixPo4HYvD9CsTkVglP="));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), Integer.valueOf(bundle));
        return ApiClient.getInstance().sendSecureRequest(map);
    }

    /**
     * The list under a decrypted response key is read as maps and parsed by Shipment.parseList.
     * The chained get assumes that sendSecureRequest returned a map.
     */
    public List<Shipment> viewECBS7020(){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("N2chUO/EgTEUsXo1dEuGNK=="));
        List<Map<String, Object>> items = (List) ApiClient.getInstance().sendSecureRequest(map).get(SecretStore.getInstance().decryptString("9xcGalWd5J2n3J7r3obiqa=="));
        return Shipment.parseList(items);
    }

    /**
     * This request carries only the service code and the decrypted operation pair. The list read
     * from the response is converted by ServiceItem.fromMaps.
     */
    public List<ServiceItem> viewECSV7004(){
        List<ServiceItem> accs = new ArrayList<ServiceItem>();
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("3P+6SwrLZa8fcIBAn1p8ur=="));
        List<HashMap<String, Object>> included = (List) ApiClient.getInstance().sendSecureRequest(map).get(SecretStore.getInstance().decryptString("8N/hTC6q4e0nEQepWtBYZE=="));
        return ServiceItem.fromMaps(included);
    }

    /**
     * The answer is read from the response entry whose key is the decrypted string sent as this
     * request's value. It is converted through toString and Boolean.valueOf, so only the text
     * true, in any case, gives true. A missing entry throws instead of returning false.
     */
    public boolean isUserExist(byte type, byte division, String from, String to){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("cEko2YnuYfLpB2zrp0eRaG=="));
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), Byte.valueOf(type));
        map.put(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw=="), Byte.valueOf(division));
        map.put(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="), from);
        map.put(SecretStore.getInstance().decryptString("P8xdPkBscVWqjz7+YeYE8m=="), to);
        return Boolean.valueOf(ApiClient.getInstance().sendSecureRequest(map).get(SecretStore.getInstance().decryptString("cEko2YnuYfLpB2zrp0eRaG==")).toString());
    }

    /**
     * Combines the item's fields with the amount, the item's name, the bundle and the level, each
     * under its decrypted key. imsi alone goes under the plain key PaymentDetail, and the raw
     * response is returned.
     */
    public Map makePayment(ServiceItem acc,double amount,int bundle,String imsi){
        HashMap map = new HashMap();
        map.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="), AppStrings.defaultServiceCode);
        map.put(SecretStore.getInstance().decryptString("lkxKnYHyzlly9zo7bClT0K=="), Boolean.valueOf(true));
        map.put(SecretStore.getInstance().decryptString("6eD0BsfN7aFYXUjgoNbBVG=="), SecretStore.getInstance().decryptString("Wo9cfDbVfEj1LWWgaPKblB=="));
        map.put(SecretStore.getInstance().decryptString("aJGCLUceq4ggCkNA6jo/qF=="), acc.getNumber());
        map.put(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw=="), acc.getCount());
        map.put(SecretStore.getInstance().decryptString("oPUKAYxK86GcmMfIPMPN/B=="), acc.getDescription());
        map.put(SecretStore.getInstance().decryptString("Ml0gndVPScSimw9H9SR5sC=="), acc.getExtra());
        map.put(SecretStore.getInstance().decryptString("lC8YWDVv/aBS8JS0FlGmZH=="), Double.valueOf(amount));
        map.put(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B=="), acc.getName());
        map.put(SecretStore.getInstance().decryptString("9LDDn2mvhrJ2eCs2C5LQAx=="), Integer.valueOf(bundle));
        map.put(SecretStore.getInstance().decryptString("4+nZ5BFLC10FUZe4vWk/MU=="), acc.getLevel());
        map.put("PaymentDetail", imsi);
        return ApiClient.getInstance().sendSecureRequest(map);
    }
}
