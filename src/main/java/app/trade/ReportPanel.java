/*
 * Builds a balance report: buildReport lists each Profile of the secondary argument with its
 * title, formatted balance and a detail button, then adds a summary row showing the absolute value
 * of the summed balances. A detail button calls showDetails, which opens another dialog listing
 * each AccountDetail of that profile as labelled fields. execute only delegates to buildReport.
 */
package app.trade;

import com.codename1.l10n.L10NManager;
import g2.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;

import app.core.RemitTerms;
import app.core.ArgDialog;
import app.core.SecretStore;

import app.api.AccountDetail;
import app.api.Profile;

/**
 * Account balance report panel.
 */
public class ReportPanel extends ArgDialog {

	private void buildReport() {

		// Profiles are read before the dialog opens; if finishSession reports true, no dialog is
		// shown at all.
		java.util.AbstractCollection<Profile> profiles = secondaryArg.getStockItems();
		if(RemitTerms.finishSession()) return;
		Container panel = showDialog(secondaryArg.getName());

		panel.add(new Label(secondaryArg.getDescription(), SecretStore.getInstance().decryptString( "M9u1/R8UDF51VO6wCVBMBH==" )));

		// Running sum of every balance; the summary shows Math.abs of it, so balances 100 and -250
		// give -150, displayed as 150 with two decimals.
		double total = 0;
		L10NManager dc = L10NManager.getInstance();

		for (Profile line : profiles) {
			g2.s_2 sender = new g2.s_2(new BoxLayout(2));
			
			sender.setUIID(SecretStore.getInstance().decryptString( "GWv+iVzV8LdY/uTN40A9wO==" ));
			sender.f1().I0(n2.a_2.f());

			Container pnlBody = new Container(new BorderLayout(2));

			Label pnlLeft = new Label( line.getTitle() );
			Container  pnlRight = new Container(new BoxLayout(1));

			total += line.getBalance(); 
			// L10NManager formats with two decimals using the device locale.
			pnlRight.add(new Label("" + dc.format(line.getBalance(), 2) ));

			pnlBody.add(BorderLayout.WEST, pnlLeft);
			pnlBody.add(BorderLayout.EAST, pnlRight);

			sender.add(pnlBody);

			Button detail = new Button(SecretStore.getInstance().decryptString( "ks6tBJPNeoIrr82m4j+zdm==" ) );
			detail.setUIID(SecretStore.getInstance().decryptString( "JCP7YDZ4b9OAV2/EQkldqe==" ));
			detail.f1().B1(0);
			detail.f1().x1(0);
			final ReportPanel self = this;
			// The lambda captures this iteration's line, so each button opens its own profile.
			detail.addActionListener((event) -> {
				self.onItemSelected(line, event);
			});
			
			sender.add(detail);
			panel.add(sender);
			
		}

		Container resument = new Container(new BoxLayout(2));
		resument.setUIID(SecretStore.getInstance().decryptString( "SoYEIxPpAI5r9qx9KyLw0R==" ));

		Container resuBody = new Container(new BorderLayout(2));
		
		
		// Summary row: a fixed text on the west, the currency symbol in the center and the
		// absolute total on the east, all passed as strings.
		resuBody.add(BorderLayout.WEST, SecretStore.getInstance().decryptString( "H7lQlbnMxgeD3GQ828kb8A==" ));
		resuBody.add(BorderLayout.CENTER, secondaryArg.getCurrencySymbol());
		resuBody.add(BorderLayout.EAST, "" + dc.format(Math.abs(total), 2));

		resument.add(resuBody);
		panel.add(resument);

		this.refreshDisplay();
		
	}

	private void onItemSelected(Profile profile, ActionEvent event) {
		showDetails(profile);
	}

	private void showDetails(Profile data) {

		Container panel = showDialog( SecretStore.getInstance().decryptString( "jcNIOusRHUl8DLQi32PPXnMhQXynoF4j3L1mGz3zP/A=" ) );

		panel.add(new Label(secondaryArg.getDescription(), SecretStore.getInstance().decryptString( "M9u1/R8UDF51VO6wCVBMBH==" )));

		// Counter appended to each entry heading, starting at 1.
		int idx = 1;

		for (AccountDetail line : data.getLines()) {

			panel.add(new Label(line.getName() + " (" + line.getCity() + ") - " + idx++, SecretStore.getInstance().decryptString( "FzWpfIFO8l5NDxBLE1XCOi==" )));
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "rKxnvRrLbQSTTdySAZD0Cw==" ), line.getPostal(), 50));
			panel.revalidate();
			// The country block is skipped when the value is null or is the text "null" in any
			// letter case.
			if (line.getCountry() != null && !"null".equalsIgnoreCase(line.getCountry()))
				panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "bBqFD7EdycbfYHPqKHPIXy==" ), line.getCountry(), 50));
			// Concatenating with "" turns a null value into the text "null" instead of failing.
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "IJms/z14HvjLA/PX658HOE==" ), "" + line.getEmail(), 50));
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "YMRyxErUmjAGV7YMMpa/Xc==" ), "" + line.getFax(), 50));
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "uHNNU8b+Krd8M6jrSUlwOn==" ), "" + line.getAddress1(), 50));
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "Z931UZv7XtZqNGQSV94DTf==" ), "" + line.getAddress2(), 50));
			panel.add(RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "K2+blN7+3ZKA5AwHIgLBGP==" ), "" + line.getPhone(), 50));
			// Default style for the final block, replaced only by the check below.
			String color = SecretStore.getInstance().decryptString( "rUIS/u1LFiAmq/y1YS1DFEy+U4WUkeNJbji124XmvcR=" );

			// A leading minus sign switches to the alternate style.
			if (line.getState().length() > 0 && line.getState().startsWith("-")) {
				color = SecretStore.getInstance().decryptString( "PaiWxIcXDuDVPs/PaUo5cs==" );
			}

			// The state text and the chosen style go to buildBeneficiaryPanel as the last block of
			// each entry.
			panel.add(RemitTerms.buildBeneficiaryPanel(SecretStore.getInstance().decryptString( "1tmQKlyfRv6uJ/kbViiJFW==" ), line.getState(), color));
 		}
		
		this.refreshDisplay();

	}

	@Override
	public void execute() {
		buildReport();
	}
}
