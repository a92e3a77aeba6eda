/*
 * Builds a screen where two k_2 controls, each set with S8(1), choose a range, and the submit
 * button formats both values with f_2 and hands them to loadPayments. loadPayments calls
 * primaryArg.fetchStatus for that range and then either shows a no-data message or fills a
 * container from showDialog with a header and one labelled block per returned map. Both methods
 * start from showDialog and end with refreshDisplay, so execute must run before the button can
 * trigger a load.
 */
package app.cards;

import com.calrovio.hmobile.json.main.AppStrings;

import g2.g_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;

import p2.k_2;

import i2.a_2;

import w1.f_2;

public class PaymentReceiptScreen extends ArgDialog {

	private final String endpoint = SecretStore.getInstance().decryptString("SU73w+kU1UwGogxfk1pdIUN823A2V0ibbyh2Ufm08nG=");
	private void onDatesPicked(k_2 checkBoxFrom, k_2 checkBoxTo, a_2 e) {

		// The pattern is decrypted again on each click, and both ends go through this one
		// formatter, so they share the same text format.
		w1.a_2 dateFormat = new f_2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));
		loadPayments(dateFormat.c(checkBoxFrom.B8()),
				dateFormat.c(checkBoxTo.B8()));
	}

	private void loadPayments(String startDate, String endDate) {

		s_2 container = showDialog(primaryArg.getName());

		Map responseMap = primaryArg.fetchStatus(endpoint, 
				secondaryArg.getProductId(), startDate,
				endDate, false);

		// When finishSession returns true, the method leaves before reading responseMap, so the
		// container from showDialog stays empty and refreshDisplay is skipped.
		if (RemitTerms.finishSession()) {
			return;
		}

		// The list under this key must hold one HashMap per payment; a missing key gives null and,
		// like an empty list, takes the no-data branch.
		List payments = (List) responseMap.get(SecretStore.getInstance().decryptString("dfEqpdLgwruZ+oskbK1UiA=="));
		if (payments == null || payments.size() == 0) {

			u_2.Bc(AppStrings.noDataTitle,
					AppStrings.noDataMessage,
					AppStrings.okLabel,
					null);

			return;
		}

		container.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		j0_2 lastLabel = new j0_2(secondaryArg.getProductCode(),
				SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH=="));
		container.R6(lastLabel);

		container.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		Set rows;
		int i = 1;
		String label, value;

		for (Object dataObject : payments) {

			// Numbering starts at 1 and uses post-increment, so the second payment reads "Payment
			// # 2".
			container.R6(new j0_2("Payment # " + i++,
					SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

			rows = ((HashMap) dataObject).keySet();

			// Key order follows HashMap iteration, not any order in the response; every value is
			// cast to String, so a non-String value throws ClassCastException and aborts the whole
			// list.
			for (String key : (Set<String>) rows) {

				label = key;
				value = (String) ((HashMap) dataObject).get(key);

				container.R6(RemitTerms.createInfoField(RemitTerms.splitCamelCase(label), value));
			}

			container.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		}

		refreshDisplay();
	}

	@Override
	public void execute() {

		s_2 cont = showDialog(primaryArg.getName());

		cont.R6(new j0_2(primaryArg.getName(), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

		cont.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		cont.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		k_2 checkBoxFrom = new k_2();
		checkBoxFrom.S8(1);
		cont.R6(new j0_2(SecretStore.getInstance().decryptString("PdPtFT26H917MCEQppfXsB=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		cont.R6(checkBoxFrom);

		cont.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		k_2 checkBoxTo = new k_2();
		checkBoxTo.S8(1);
		cont.R6(new j0_2(SecretStore.getInstance().decryptString("mD8IWLRWxuKb5lJavOMaQG=="), SecretStore.getInstance().decryptString("FzWpfIFO8l5NDxBLE1XCOi==")));
		cont.R6(checkBoxTo);

		g_2 submitButton;
		submitButton = new g_2(AppStrings.submitLabel);
		submitButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		submitButton.A7(e -> onDatesPicked(checkBoxFrom, checkBoxTo, e));

		cont.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		cont.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		cont.R6(submitButton);

		refreshDisplay();
	}
}
