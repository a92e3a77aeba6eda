/*
 * Shows the details of a pending payment and lets the user step through it, with processPayment as
 * the one method that loads data, draws it and calls itself again. execute starts the chain with
 * only the second argument set. Each button built later calls processPayment with the value chosen
 * on that screen and the next step value, so every click reloads the details from
 * primaryArg.loadDetails and redraws the dialog.
 */
package app.cards;

import app.api.Session;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrovio.hmobile.json.main.AppStrings;

public class ConfirmScreen extends ArgDialog {
	
	@Override
	public void execute() {
		processPayment(null, SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="), null, null);
	}
	
	private void processPayment(final String selectedValue, final String nextValue, final String paymentType, final String secondaryValue) {
		Map<String, Object> pp = primaryArg.loadDetails(secondaryArg.getProductId(), selectedValue, nextValue, paymentType, secondaryValue);
		// Stops before pp is read when the session has ended, so no dialog is built.
		if(RemitTerms.finishSession())return;
		// Only the two payment types matched here reach the notice check. Record buttons pass a
		// null paymentType, so they skip it. When the check returns true, currentPanel.Eb() runs
		// and nothing else is drawn.
		if(paymentType != null && (paymentType.equals(SecretStore.getInstance().decryptString("3d+ZXwozfsF/SY5LvxNmyL==")) || paymentType.equals(SecretStore.getInstance().decryptString("pADKKMSWM7UN0j3kVL3w3x==")))){
			String pg = "";
			// An RPP product takes its notice text from the product itself, and every other
			// product gets the fixed decrypted text.
			if(secondaryArg.getAttributes().containsKey("PaymentType") && secondaryArg.getAttributes().get("PaymentType").equals("RPP")) {
				pg = secondaryArg.getPaymentNotice();
			} else {
				pg = SecretStore.getInstance().decryptString("Kylgg5UFX0nUjiPamsysQLLiWumqFFpdhOVhAApllU2cHYOYJ6HKn6Bw3vxzQsmH");
			}
			if(u_2.Bc(SecretStore.getInstance().decryptString("qrhW+Q7yQg97DLD2ERYNeu=="), pg, SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null)) {
				currentPanel.Eb();
				return;
			}			
		}
		final List<HashMap<String, String>> cs = (List<HashMap<String, String>>) pp.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
		// The cast unboxes a Double, so the stored value must be a non-null Double. It is
		// incremented and turned into text, for example 2.0 becomes "3.0", and every button passes
		// that string on as the next step value.
		final String valueN = new StringBuilder().append(((double) pp.get(SecretStore.getInstance().decryptString("NwRR6Q2IfVwNWOsPbJPteX==")) + 1)).toString();
		String valueS = "";
		if(pp.containsKey(SecretStore.getInstance().decryptString("maFDwWlOrj3D+5VeSdJ2KY=="))) {
			valueS = (String) pp.get(SecretStore.getInstance().decryptString("maFDwWlOrj3D+5VeSdJ2KY=="));
		}
		final List<HashMap<String, String>> methods = (List<HashMap<String, String>>) pp.get(SecretStore.getInstance().decryptString("suGuIjb/MajSfMje8Tl+/l=="));
		// The first method decides below whether records get their own button, so methods must
		// hold at least one entry even when cs is empty.
		HashMap<String, String> hm = methods.get(0);
		final s_2 p = showDialog(primaryArg.getName());
		if(cs.isEmpty()){
			u_2.Bc(AppStrings.dialogTitle, AppStrings.errorMessage, AppStrings.okLabel, null);
			return;
		}else{
			// toCheck names the record key whose value a record button will submit. When the first
			// method is not of the matching type it stays empty, and only an empty key could match
			// it.
			String toCheck = (hm.get(SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")).equals(SecretStore.getInstance().decryptString("dI17TAXbsoY/Lkv1NJjufR=="))) ? hm.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")) : "";
			int index = 1;
			for(final HashMap<String, String> v : cs){
				// index starts at 1 and is post-incremented, so the labels end in # 1, # 2 and so
				// on.
				p.R6(new j0_2(primaryArg.getName() + " # "+ index++, SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
				String cv = "";
				for(String k : v.keySet()){
					final String value = v.get(k);
					// Each key is turned into a label through splitCamelCase, and the order
					// follows HashMap iteration.
					p.R6(RemitTerms.createInfoField(RemitTerms.splitCamelCase(k), value));
					if(toCheck.equals(k)) {
						cv = value;
					}
				}
				if((hm.get(SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")).equals(SecretStore.getInstance().decryptString("dI17TAXbsoY/Lkv1NJjufR=="))))	{
					final g_2 b = new g_2(SecretStore.getInstance().decryptString("AC4CJOGn5g06AW+zFBgVBJ=="));
					b.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
					// cv is reassigned in the loop, so the lambda needs this final copy of it.
					final String ccv = cv;
					b.A7((a_2 evt) -> {
							try {
								processPayment(ccv, valueN, null, null);
							} catch (Exception ex) {
								WalletErrorHandler.handleError(ex);
							}
						}
					);
					p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
					p.R6(b);
				}
				p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
			}
			// Only methods whose type field matches this value, ignoring case, get a button. That
			// button keeps the current selectedValue and passes the method's own value and valueS
			// as the payment type and secondary value.
			for(final HashMap<String, String> v : methods){
				if(v.get(SecretStore.getInstance().decryptString("H9D46VD7TuxZnr53JwtKDC==")).equalsIgnoreCase(SecretStore.getInstance().decryptString("w3n1xYp1c1HorWy97TaLRL=="))){
					g_2 b = new g_2(v.get(SecretStore.getInstance().decryptString("lgfxr9gTxPFYVs35jKPa9j==")));
					b.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
					final String svs = valueS;
					b.A7((a_2 evt) -> {
							try {
								processPayment(selectedValue, valueN, v.get(SecretStore.getInstance().decryptString("ECQQ4tjy2BVufDCI40Ls0B==")), svs);
							}catch(Exception ex){
								WalletErrorHandler.handleError(ex);
							}
						}
					);
					p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
					p.R6(b);
				}
			}
		}
		refreshDisplay();
	}
}
