/*
 * Shows one page of cheque list rows as an accordion of read-only label/value blocks, with footer
 * buttons to page backward or forward. execute calls loadRows, which picks its cursor from mode,
 * minValue and maxValue, then recomputes both bounds from the ids on the page for the next
 * request. The footer buttons set mode and call setArgs with the unchanged arguments; rows carry
 * no action buttons.
 */
package app.trade;

import com.codename1.components.Accordion;
import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.plaf.Style;
import com.codename1.ui.plaf.UIManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.core.RemitTerms;
import app.core.ArgDialog;
import app.core.SecretStore;

import app.api.ApiClient;

/**
 * Lists the entries received from the server in an accordion, with paging
 * buttons.
 */
public class OverviewPanel extends ArgDialog {
	/**
	 * Key passed last to every requestChequeList call.
	 */
	private final static String sourceKey = SecretStore.getInstance().decryptString( "thQVvL5UYRg9Q9EiMcSRCQ==" );
	
	private ApiClient store = ApiClient.getInstance();
	/**
	 * Start values 999999 and 0 are replaced by the first id seen; both persist between execute
	 * runs as paging cursors.
	 */
	private int minValue = 999999;
	private int maxValue = 0;
	private int mode = 0;
	
	/**
	 * Selects paging from the highest id and reruns setArgs with the same arguments.
	 */
	private void enableFilter(ActionEvent event) {
		mode = 1;
		setArgs(primaryArg, secondaryArg);
	}

	private void disableFilter(ActionEvent event) {
		mode = 0;
		setArgs(primaryArg, secondaryArg);
	}

	// Mode 0 pages from the lowest id shown (0 before any page was shown), mode 1 from the highest.
	private Map loadRows() {
		Map response;
		// While minValue still holds 999999, 0 is sent instead; after a page with ids 40 to 45, 40
		// is sent. An empty page leaves 999999 in place, so the next mode 0 load sends 0 again.
		if( mode==0 )
			if( this.minValue != 999999 ) {
				response = store.requestChequeList( 3, secondaryArg.getProductId(), minValue, mode, sourceKey );
			} else {
				response = store.requestChequeList( 3, secondaryArg.getProductId(), 0, mode, sourceKey );
			}
		else
			response = store.requestChequeList( 3, secondaryArg.getProductId(), maxValue, mode, sourceKey );
		// Null makes execute return before building any UI.
		if(RemitTerms.finishSession()) return null;
		return response;
	}

	@Override
	public void execute() {
		Container panel = showDialog(getTitle());

		panel.setLayout(new BorderLayout());

		Map response = loadRows();
		if (response == null) return;
		ArrayList rows = (ArrayList) response.get( SecretStore.getInstance().decryptString( "9bCtFYE17Qqj+HY5onoQNM==" ) );

		// Reset after the request so the bounds come only from this page's ids.
		minValue = 999999;
		maxValue = 0;

		Container pnlItemHeader = new Container( new BoxLayout(2) );
		
		pnlItemHeader.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )))
				.add(new Label(SecretStore.getInstance().decryptString( "lPOoT0OfyYom5rIGGiuH5o==" ), SecretStore.getInstance().decryptString( "M9u1/R8UDF51VO6wCVBMBH==" )))
				.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )))
		;

		Accordion pnlItems = new Accordion();
		pnlItems.setAutoClose(false);

		// A null or empty list still yields header and footer, with an empty accordion.
		if (rows != null && rows.size() > 0) {

			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
				Map item = (Map) iterator.next(); 

				// Integer.parseInt throws on a non-integer id; the result drives both bounds.
				final int agent = Integer.parseInt( item.get( SecretStore.getInstance().decryptString( "BJNLEMjbYwx8KYwOB3GK4ey7dzj7xEPnFMP/Fnl0PW3=" ) ).toString().trim() );
				minValue = agent<minValue?agent:minValue;
				maxValue = agent>maxValue?agent:maxValue;

				String ofac = item.get(SecretStore.getInstance().decryptString( "HghQUGSYjSBw43FrFOiCfb==" )).toString().trim();
				String branch =  item.get( SecretStore.getInstance().decryptString( "cIXI9zb4oo9mlYPgbFprlS==" ) ).toString().trim();
				String accountno = item.get( SecretStore.getInstance().decryptString( "uDkci6Ajh1E8QCVdEJPlpR==" ) ).toString().trim();
				String accounttype = item.get( SecretStore.getInstance().decryptString( "3ifMvd+t8QnZcU+/HfLYnd==" ) ).toString().trim();
				String label = item.get( SecretStore.getInstance().decryptString( "XipSff2ipJ381brPDEU+1J==" ) ).toString().trim();

				Container row = new Container( new BoxLayout(2) );

				// Nine label/value blocks built by buildAmountPanelDefault, which takes no width
				// argument, then three filler labels.
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "E7O+eIOwy8WWDLNYzf9UU2Z1PNZ3DIhLHOUBvQ2DZOW=" ), String.valueOf(agent)) );									
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "0DL7zPELCTFjgpMIbukguQ==" ),label) );							
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "OvC5lccsWa4pAZC7Y6YBWM==" ), item.get( SecretStore.getInstance().decryptString( "w9QqCur7o2ddnNm0J0ofaI==" ) ).toString().trim()) );		
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "ZNavVuczO9WiAXz1uw2dvP==" ), branch) );					
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "LA1n1MlpiMXRDdszrX1eFq==" ), accounttype) );									
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "m/V/RmbRhQHiRR+hs2YkbX==" ), accountno) );									
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "mtqeDZjQI1q7kTj4vC6Uju==" ), ofac) );									
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "m2xvqBkY4JnRtPpqkOABv86p/X16tpXrykHDKBsaKtb=" ), item.get( SecretStore.getInstance().decryptString( "y7dLfd6fCT2S6jzW/x+wqK==" ) ).toString().trim()) );					
				row.add( RemitTerms.buildAmountPanelDefault(SecretStore.getInstance().decryptString( "eUGT7oPAThDJCAsbh5GUep==" ), item.get( SecretStore.getInstance().decryptString( "3pGvfvrhmgnr7EqjFUUQJA==" ) ).toString().trim()) );		
				
				row.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )
					.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )				
					.add(new Label("", SecretStore.getInstance().decryptString( "PTaAPwtFNBD0/LgdEprJ7U==" )) )
				;

				Container botonera = BorderLayout.center(new Label(branch +" " + accountno + " " + accounttype +" " + ofac));

				// The east label shows the first 11 characters of label; substring throws
				// StringIndexOutOfBoundsException when label is shorter than 11.
				botonera.add( "East", new Label(label.substring(0, 11), SecretStore.getInstance().decryptString( "CGbZdHbK/poHCzw7duQvfV==" )));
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
		// This button, with the second icon, switches to mode 1; the other, with the first icon,
		// switches to mode 0.
		Button filtroErr = new Button(SecretStore.getInstance().decryptString( "OstlAmqcI9au0wy8BczRgf==" ), btnerrprev);
		filtroErr.setUIID(SecretStore.getInstance().decryptString( "KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N=" ));
		final OverviewPanel self = this;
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
