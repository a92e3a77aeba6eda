/*
 * Asks for an amount for the product and reports it through primaryArg.reportItem under a fixed
 * action name. execute builds the form. submitAmount checks the text, sends it as a one-entry
 * query and checks the session. It then shows the result message and calls currentPanel.Eb().
 */
package app.cards;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import g2.g1_2;
import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import i2.a_2;

import java.util.HashMap;

import com.calrovio.hmobile.json.main.AppStrings;

public class PaymentAmountScreen extends ArgDialog {
	
	private final String actionName = SecretStore.getInstance().decryptString("RvsMZqQ7QbW9yY5IO95jOQZrfl6nNFA+1iGK1+4chYb=");
	
	@Override
	public void execute() {
		s_2 p = showDialog(getTitle());
		
    	p.R6(new j0_2(SecretStore.getInstance().decryptString("EgvL8eZlgGSmaK4fX8yMrK=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
    	p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
    	p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
    	
    	final g1_2 amount = new g1_2("", SecretStore.getInstance().decryptString("c541/NzPmwH02armpCHJmx=="), 20, 5);
    	amount.m6(SecretStore.getInstance().decryptString("n9d+guhOWxBCfeJc0xMCJR=="));
    	p.R6(new j0_2(SecretStore.getInstance().decryptString("7axb4CBytc4+Mo1tk+CGD3JYnW3EjTulCykIpkYXEyA=") + secondaryArg.getCurrencySymbol() + ")", SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		p.R6(amount);
    	g_2 submit = new g_2(AppStrings.submitLabel);
		submit.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		submit.A7((a_2 evt) -> {
			submitAmount(amount, evt);
		});		
		p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));
		p.R6(new j0_2("", MSG_TITLE_PUSH_MESSAGE));		
    	p.R6(submit);		
		refreshDisplay();
	}
	
	private void submitAmount(g1_2 amount, a_2 evt) {
		double amt;
    	try{
    		// parseDouble accepts "NaN", "Infinity" and overflowing input such as "1e400", so
    		// those are turned away here as well. Any exception shows the error and stops. Zero
    		// and negative values pass.
    		amt = Double.parseDouble(amount.a());
    		if(Double.isNaN(amt) || Double.isInfinite(amt)) throw new NumberFormatException();
    	}catch(Exception ex){
    		u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="), SecretStore.getInstance().decryptString("Gp74QQZegV1HanQjfzh4Be16GiATjTUuFBHy2qU8zSe="), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
    		return;
    	}
    	HashMap<String, Object> query = new HashMap();
	    // The amount is sent as the double's text, so an entry of 12 goes out as "12.0".
	    query.put(SecretStore.getInstance().decryptString("KgzVQM4CqhI/I4LnmzdFqL=="), String.valueOf(amt));    			    	
    	primaryArg.reportItem(actionName, secondaryArg.getProductId(), query);
    	if(RemitTerms.finishSession()) return;
		u_2.Bc(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="), SecretStore.getInstance().decryptString("Kylhs7KWY1wHxiYfstceZzSTBr7hE/uqDeoAdhQMRc1muvnxqwTnh7CgfgfXT15D"), SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
		currentPanel.Eb();
	}
}
