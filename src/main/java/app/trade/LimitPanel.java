/*
 * Shows one page of server rows in an accordion, each with a block of label/value pairs and one or
 * two action buttons, and lets the user page backward or forward. execute calls loadRows, which
 * sends minValue or maxValue depending on mode; the loop then recomputes both from the ids on the
 * page, so the next request starts from this page's bounds. The footer buttons set mode and call
 * setArgs with the unchanged arguments. The row buttons run applyThreshold (confirm, then
 * lookupValue) or onEditLimit (input form, then lookupPairValue), and both refresh currentPanel
 * after showing the returned value.
 */
package app.trade;

import app.api.ApiClient;
import app.core.ArgDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import com.codename1.components.Accordion;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.Command;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Lists the entries received from the server in an accordion, with paging
 * buttons and per-entry actions to look up or set a new limit.
 */
public class LimitPanel extends ArgDialog {

	/**
	 * Static key passed as the last argument of every ApiClient request in this class.
	 */
	private static final String sourceKey = SecretStore.getInstance().decryptString( "AhKKaD8JSfNxnMUhyyB1fD==" );
	
	private final ApiClient store = ApiClient.getInstance();	
	/**
	 * minValue starts at 999999 and maxValue at 0 so the first id seen replaces both; they persist
	 * between execute runs and act as the paging cursors.
	 */
	private int minValue = 999999;
	private int maxValue = 0;
	/**
	 * Either 0 or 1, set by the footer buttons and passed through to requestTransactionList.
	 */
	private int mode = 0;
	
	/**
	 * Sends arg to requestFundTransferCountry and returns one trimmed field of the response;
	 * returns the empty string when RemitTerms.finishSession() reports true, and callers treat
	 * empty as a reason to stop.
	 */
	private String lookupValue(String arg) {

		Map response = store.requestFundTransferCountry("" + arg,  sourceKey);
		if(RemitTerms.finishSession()) return "";
		return response.get( SecretStore.getInstance().decryptString( "BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=" ) ).toString().trim();
		
	}

	// Mode 0 pages from the lowest id shown, mode 1 from the highest.
	private Map loadRows() {
		Map response;
		// The first argument 3 and the key are fixed and only the cursor depends on mode; in mode
		// 0 the 999999 start value is sent as is on the first load.
		if( mode==0 )
			response = store.requestTransactionList( 3, secondaryArg.getProductId(), minValue, mode, sourceKey );
		else
			response = store.requestTransactionList( 3, secondaryArg.getProductId(), maxValue, mode, sourceKey );
		// Null tells execute to stop before building any UI.
		if(RemitTerms.finishSession()) return null;
		return response;
	}

	/**
	 * Runs when the first row button is pressed; arg is the row id captured by that button's
	 * listener.
	 */
	private void applyThreshold(final int arg, ActionEvent event) {
		// This Dialog.show form returns true only when the first of the two commands is chosen, so
		// the lookup runs only after confirmation.
		final boolean selection = Dialog.show( 
			SecretStore.getInstance().decryptString( "BGJ2DxWBSshN23lxfTftWw==" ), 
			SecretStore.getInstance().decryptString( "oMId0JUukrWYz4HwTVCZ7jZEJIzlIn+2LyEEx0oAYbJ=" ), 
			SecretStore.getInstance().decryptString( "td8aQY9ODqdfG16Foxh/8v==" ),
			SecretStore.getInstance().decryptString( "S71+82Q11oooMzFdjQfOeW==" )
		);

		if( selection ) {
			
			String s = lookupValue("" + arg);
			if (s.length() == 0) return;

			// The field may carry a decimal part; parsing as double and casting truncates toward
			// zero, e.g. "250.75" becomes 250.
			int newLimit = (int) Double.parseDouble(s.toString());
			
			Dialog.show(
				SecretStore.getInstance().decryptString( "BGJ2DxWBSshN23lxfTftWw==" ),
				SecretStore.getInstance().decryptString( "smsSsfkDcDk2ClDwyaMSidBzPuJmDNpSXGJj54RepceqdYcYrhvzs2cBYqFQ9SiIAi9OcNncWKXbMINJyK9AAJ==" ) + newLimit, 
				SecretStore.getInstance().decryptString( "td8aQY9ODqdfG16Foxh/8v==" ),
				null
			);
			// Dialog.show is modal, so the refresh happens only after the user dismisses the
			// result dialog.
			this.currentPanel.refresh();
		}
	}

	/**
	 * Runs from the second row button; any exception from newLimit, including a parse failure of
	 * the returned value, goes to WalletErrorHandler instead of escaping the listener.
	 */
	private void onEditLimit(int arg, ActionEvent event) {
		try {
			newLimit( "" + arg );
		} catch(Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}

	/**
	 * Switches paging to the highest-id cursor and reruns setArgs with the same arguments.
	 */
	private void enableFilter(ActionEvent event) {
		mode = 1;
		setArgs(primaryArg, secondaryArg);
	}

	/**
	 * Switches paging back to the lowest-id cursor.
	 */
	private void disableFilter(ActionEvent event) {
		mode = 0;
		setArgs(primaryArg, secondaryArg);
	}
	
	/**
	 * Works like lookupValue but sends the row id and the entered text to requestCustomerStatus
	 * and reads the same response field.
	 */
	private String lookupPairValue(String s, String arg) {
		Map response = store.requestCustomerStatus(s,  arg, sourceKey);
		if(RemitTerms.finishSession()) return "";
		return response.get( SecretStore.getInstance().decryptString( "BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=" ) ).toString().trim();
	}
	
	/**
	 * Builds a one-field form, shows it with accept and cancel commands, and sends the trimmed
	 * input together with the row id.
	 */
	private void newLimit( String agent ) throws Exception {

		Container cnt = new g2.p_2();
		cnt.setLayout( new BoxLayout(2) );

		cnt.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )));
		
		// A 20-column TextField held as its superclass TextArea; only getText is read from it
		// later.
		TextArea descripcion = new TextField(
				"",
				SecretStore.getInstance().decryptString( "xnZ1NTtp0wmkFsXckAMJ9a==" ),
				20, 5 );

		cnt.add(new Label(SecretStore.getInstance().decryptString( "xnZ1NTtp0wmkFsXckAMJ9a==" ), SecretStore.getInstance().decryptString( "FzWpfIFO8l5NDxBLE1XCOi==" )));
		cnt.add(descripcion);

		Command aceptar = new Command(SecretStore.getInstance().decryptString( "ZCTVVj0+6tbSiGcV4YOQaQ==" ));
		Command cancelar = new Command(SecretStore.getInstance().decryptString( "S71+82Q11oooMzFdjQfOeW==" ));

		Command opcion = Dialog.show(
				"Enter New Limit #" + agent, 
				cnt, 
				aceptar, 
				cancelar);

		// Any command other than accept, including cancel, ends without a request; the check
		// compares command names, so the accept label here and at its creation must stay the same
		// string.
		if (!opcion.getCommandName().equals(SecretStore.getInstance().decryptString( "ZCTVVj0+6tbSiGcV4YOQaQ==" )))
			return;

		// Blank or whitespace-only input shows a warning and stops before any server call.
		if( descripcion.getText().trim().length() <= 0 ) {
			Dialog.show( 
				SecretStore.getInstance().decryptString( "lvDENfJOLM1hg9uCpH4tWK==" ), 
				SecretStore.getInstance().decryptString( "kb8OPoTV5NAaOrTJaIR/ypD97PjbjhydLYeW4eVFqtS=" ),
				SecretStore.getInstance().decryptString( "td8aQY9ODqdfG16Foxh/8v==" ),
				null );
			return;
		}
		
		// Logs the raw, untrimmed input at level 2 before the request.
		Log.p(SecretStore.getInstance().decryptString( "2jf7Wi57wCokXEU8an/QPE==" ) + descripcion.getText(), 2);

		String s = lookupPairValue(agent, descripcion.getText().trim());
		if (s.length() == 0) return;

		// Same truncating conversion as in applyThreshold.
		int newLimit = (int) Double.parseDouble(s.toString());

		Dialog.show(SecretStore.getInstance().decryptString( "BGJ2DxWBSshN23lxfTftWw==" ),
			SecretStore.getInstance().decryptString( "1McKhicswChKU5EIcejTDsW9lG08opiTZpbWuSwWRhOzumKRmHyBmqBV3dDC4Ow50RPqdMt/ey3cVK3pmqUqeD==" ) + newLimit,
			SecretStore.getInstance().decryptString( "td8aQY9ODqdfG16Foxh/8v==" ),
			null);
		this.currentPanel.refresh();
	}

	@Override
	public void execute() {
		// The dialog is shown first and filled afterwards; refreshDisplay at the end makes the
		// additions visible.
		Container panel = showDialog(getTitle());

		panel.setLayout(new BorderLayout());

		Map response = loadRows();
		// When the session has finished the dialog stays empty.
		if (response == null) return;
		ArrayList rows = (ArrayList) response.get( SecretStore.getInstance().decryptString( "KLLSRl6kR4f2rxWwiykf/C==" ) );

		// Reset after the request so the bounds come only from ids on this page; e.g. ids 17, 12
		// and 20 give minValue 12 and maxValue 20 for the next mode 0 or mode 1 load, and an empty
		// page leaves 999999 and 0.
		minValue = 999999;
		maxValue = 0;

		Container pnlItemHeader = new Container( new BoxLayout(2) );

		pnlItemHeader.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )))
				.add(new Label(SecretStore.getInstance().decryptString( "qtU+AeCFAe13zlzsfOiTgj==" ), SecretStore.getInstance().decryptString( "M9u1/R8UDF51VO6wCVBMBH==" )))
				.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )))
		;		

		Accordion pnlItems = new Accordion();
		pnlItems.setAutoClose(false);

		// A null or empty list leaves the accordion empty while header and footer are still added.
		if (rows != null && rows.size() > 0) {

			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
				Map item = (Map) iterator.next(); 

				// Integer.parseInt throws on a non-integer id; the value is final so the button
				// lambdas below can capture it.
				final int agent = Integer.parseInt( item.get( SecretStore.getInstance().decryptString( "BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=" ) ).toString().trim() );
				minValue = agent<minValue?agent:minValue;
				maxValue = agent>maxValue?agent:maxValue;

				String ofac = item.get(SecretStore.getInstance().decryptString( "HghQUGSYjSBw43FrFOiCfb==" )).toString().trim();
				String branch =  item.get( SecretStore.getInstance().decryptString( "cIXI9zb4oo9mlYPgbFprlS==" ) ).toString().trim();
				String accountno = item.get( SecretStore.getInstance().decryptString( "uDkci6Ajh1E8QCVdEJPlpR==" ) ).toString().trim();
				String accounttype = item.get( SecretStore.getInstance().decryptString( "3ifMvd+t8QnZcU+/HfLYnd==" ) ).toString().trim();
				String label = item.get( SecretStore.getInstance().decryptString( "XipSff2ipJ381brPDEU+1J==" ) ).toString().trim();

				Container row = new Container( new BoxLayout(2) );

				// Nine label/value blocks, each with width argument 42, followed by three filler
				// labels.
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "E7O+eIOwy8WWDLNYzf9UU2Z1PNZ3DIhLHOUBvQ2DZOW=" ), String.valueOf(agent), 42) );									
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "0DL7zPELCTFjgpMIbukguQ==" ),label, 42) );							
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "OvC5lccsWa4pAZC7Y6YBWM==" ), item.get( SecretStore.getInstance().decryptString( "w9QqCur7o2ddnNm0J0ofaI==" ) ).toString().trim(), 42) );		
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "ZNavVuczO9WiAXz1uw2dvP==" ), branch, 42) );					
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "LA1n1MlpiMXRDdszrX1eFq==" ), accounttype, 42) );									
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "m/V/RmbRhQHiRR+hs2YkbX==" ), accountno, 42) );									
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "mtqeDZjQI1q7kTj4vC6Uju==" ), ofac, 42) );									
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "7/ItWUfs/6CYF4am1+ywfVHdj9r3c8p1B5ESrutx8EL=" ), item.get( SecretStore.getInstance().decryptString( "QC8et38VC60+jmCq+jE7O4KmmSn5xTfZild/UZ14A1X=" ) ).toString().trim(), 42) );					
				row.add( RemitTerms.buildTransferPanel(SecretStore.getInstance().decryptString( "eUGT7oPAThDJCAsbh5GUep==" ), item.get( SecretStore.getInstance().decryptString( "3pGvfvrhmgnr7EqjFUUQJA==" ) ).toString().trim(), 42) );		
				
				row.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )
					.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )				
					.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )
				;

				// Both buttons share one UIID; the second appears only in the else branch below.
				Button btnAceptar = new Button(SecretStore.getInstance().decryptString( "l29zP/iCZ7rWToThUNZ3pf==" ));
				btnAceptar.setUIID(SecretStore.getInstance().decryptString( "D2ueFA7+owk5wddO+4KJyO==" ));
				
				Button btnRechazar = new Button(SecretStore.getInstance().decryptString( "CxlU5NDQWsptn2QJM+DkxA==" ));
				btnRechazar.setUIID(SecretStore.getInstance().decryptString( "D2ueFA7+owk5wddO+4KJyO==" ));
				
				// When ofac equals the fixed string only the first button is added; otherwise both
				// sit side by side in a one-row, two-column grid.
				if( SecretStore.getInstance().decryptString( "GAIL7P7jtzfx3fcMdf+q7r==" ).equals(ofac.trim())) {
					row.add(btnAceptar);
				}else {
					row.add(Container.encloseIn(new GridLayout(1,2), btnAceptar, btnRechazar));					
				}
								
				final LimitPanel self = this;
				// Each listener captures its own row's agent value, so a press acts on that row's
				// id.
				btnAceptar.addActionListener((evt) -> self.applyThreshold(agent, evt));
				btnRechazar.addActionListener((evt) -> self.onEditLimit(agent, evt));

				// Accordion header: branch, account number, account type and ofac joined by
				// spaces, with an empty styled label on the east side.
				Container botonera = BorderLayout.center(new Label(branch + " " + accountno +" " + accounttype +" " + ofac));

				botonera.add( "East", new Label("", SecretStore.getInstance().decryptString( "CGbZdHbK/poHCzw7duQvfV==" )));
				pnlItems.addContent(botonera, row);

			}
		}
		
		UIManager imgc = UIManager.getInstance();
		Style cmgr = imgc.getComponentStyle(SecretStore.getInstance().decryptString( "3ztDy4M0GO4wEG4d/E32Mn==" ));

		// Both icons come from material code points at 3.5 millimetres, using the style of one
		// UIID.
		FontImage btnerrnext = FontImage.createMaterial((char) 0xe5c8,cmgr,3.5f);
		FontImage btnerrprev = FontImage.createMaterial((char) 0xe5c4,cmgr,3.5f);

		l2.c_2 layout = new l2.c_2(1);
		layout.t(2);
		layout.s(true);
		Container pnlFooter = new Container(layout);
		// This button, with the second icon, switches to mode 1; the next one, with the first
		// icon, switches to mode 0.
		Button filtroErr = new Button(SecretStore.getInstance().decryptString( "OstlAmqcI9au0wy8BczRgf==" ), btnerrprev);
		filtroErr.setUIID(SecretStore.getInstance().decryptString( "KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N=" ));
		final LimitPanel self = this;
		filtroErr.addActionListener(evt -> self.enableFilter(evt));

		Button filtroPend = new Button(SecretStore.getInstance().decryptString( "Q2YGj3t48OylutX8pbvOIp==" ), btnerrnext);
		filtroPend.setUIID(SecretStore.getInstance().decryptString( "KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N=" ));

		pnlFooter
				.add(filtroErr)
				.add(filtroPend);

		filtroPend.addActionListener(evt -> self.disableFilter(evt));

		// Header, accordion and footer fill the north, center and south of the BorderLayout set at
		// the start.
		panel.addComponent( "North", pnlItemHeader );
		panel.addComponent( "Center", pnlItems );
		panel.addComponent( "South", pnlFooter );

		this.refreshDisplay();
	}
}
