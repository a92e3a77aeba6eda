/*
 * Base dialog for remittance transfer forms. setArgs stores the product session and the
 * transaction service, then buildScreen shows a searchable list of entries; the list is filled
 * page by page at first and in a single call after a toolbar search. Tapping an entry runs
 * loadDetails, which fetches that entry's details and caches the response map, the data map and
 * the feature flags in fields. It then records the entry as currentTransaction and hands off to
 * the subclass's loadScreenData. sendRequest, saveRequest, fetchData and getOptionMap depend on
 * that cached state, so they work only after an entry has been loaded; the validate methods check
 * field text and show an error dialog for the first rule that fails.
 */
package app.transfer;

import com.calrovio.hmobile.json.main.AppStrings;

import app.api.MenuEntry;
import app.api.Product;
import app.core.BaseDialog;
import app.core.HomeMenu;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import app.ui.AmountField;
import app.ui.ButtonFactory;
import app.ui.Dialogs;
import app.ui.FormRow;
import app.ui.Icon;
import app.ui.ImageView;
import app.ui.Panel;
import app.ui.RequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.async.AsyncLoader;
import com.codename1.ui.events.ActionEvent;
import app.event.ActionListener;
import app.layout.BorderLayouts;
import app.resources.AppResources;
import app.resources.Contact;
import app.dates.DateFormatter;
import app.dates.DateParseException;

public abstract class RemittanceFormBase extends BaseDialog {
	/**
	 * Request and response map keys, each resolved once through SecretStore when the class
	 * initializes; currencyKey is public, so it can be read outside the package.
	 */
	protected static final String amountKey = SecretStore.getInstance().decryptString("embLPmhS3Os2GLE4SWpTOc=="); //$NON-NLS-1$
	protected static final String correspondentKey = SecretStore.getInstance().decryptString("EY3OMKz51pe+oyCKspc/aQ=="); //$NON-NLS-1$
	protected static final String institutionKey = SecretStore.getInstance().decryptString("9LDDn2mvhrJ2eCs2C5LQAx=="); //$NON-NLS-1$
	protected static final String beneficiaryKey = SecretStore.getInstance().decryptString("jO+9RGBclDPteiROV1SZJN=="); //$NON-NLS-1$
	protected static final String addressKey = SecretStore.getInstance().decryptString("W7aOChIxN3d1k2Xb/ptuRn=="); //$NON-NLS-1$
	protected static final String purposeKey = SecretStore.getInstance().decryptString("oUgsfhwFDRu6b8ZfzFMBhc=="); //$NON-NLS-1$
	public static final String currencyKey = SecretStore.getInstance().decryptString("p9p9QfDq+13pF0DOc2Op5k=="); //$NON-NLS-1$
	protected static final String countryKey = SecretStore.getInstance().decryptString("xLLrO2Kh49HGAF2ansF3BR=="); //$NON-NLS-1$
	protected static final String valueDateKey= SecretStore.getInstance().decryptString("wXX8WvO0HFRoMt3YRqzccw=="); //$NON-NLS-1$
	protected static final String rateKey = SecretStore.getInstance().decryptString("b0g4cjrt/yyR/JB7DUyD4aSaD9YXUhKNgoU/93LSviv="); //$NON-NLS-1$
	protected static final String optionsKey = SecretStore.getInstance().decryptString("7RVF9Qo0mBEPEJnHGIMz7zfq1B4TAkhHf1Hb6NnXXfl=");
	protected static final String okLabelKey = SecretStore.getInstance().decryptString("1hCMrJPDQO5LN8b6mB/M1t==");
	/**
	 * Request key of the charge type chosen on the form ("Beneficiary" or "Sender"). It reuses the
	 * constant that labels the charge type row of the confirmation.
	 */
	protected static final String chargeModeKey = SecretStore.getInstance().decryptString("egixJCfpez+wrbXtYBZpGpdh2InhLmxYwOycSTxp48w=");
	/**
	 * The RTC switch of the remittance forms: sent as isRTC with the beneficiary list, and
	 * ReportPanel sends sendAsRTC when it is on. TransferLauncher sets it for each transfer type.
	 */
	public static boolean debugMode = false;
	/**
	 * Overwritten on each loadDetails call from a response flag that must be present, compared
	 * case-insensitively with "true".
	 */
	public boolean rateNotified = false;

	/**
	 * This flag and the flags below are replaced on every loadDetails call and exposed only
	 * through their getters.
	 */
	private boolean rateEnabled = false;

	private boolean transactionTypeCodeEnabled = false;

	private boolean transactionTypeEnabled = false;

	/**
	 * correspondentName, indicativeRate, copStatus and singleTokenBene change only when the
	 * response carries their entry, so a later selection without it keeps the earlier value.
	 */
	protected String correspondentName;
	protected AmountField beneficiaryField;
	protected AmountField institutionField;
	protected boolean indicativeRate = true;
	public String rateText;
	protected boolean validated = false;
	protected boolean submitEnabled = true;
	protected boolean fieldsEnabled = true;
	protected boolean firstLoad = true;
	private boolean noQuoteCurrency;
	protected String copStatus;
	protected boolean optionsLoaded = true;
	protected boolean singleTokenBene=false;
	protected RequestHandler listener = null;
	protected Product session = null;
	protected MenuEntry currentTransaction = null;
	protected MenuEntry transactionService = null;
	/**
	 * Nested map taken from the details response; it stays null until the first loadDetails call.
	 */
	public HashMap<String, String> responseMap = null;
	/**
	 * Source of getOptionMap; it stays null until loadDetails runs, so getData returns null before
	 * that.
	 */
	private Map<String,Object> dataMap;
	private Product apiContext;
	protected AmountField nameField;
	protected AmountField addressField;


	/**
	 * Accepts printable ASCII only, 0x20 (space) through 0x7E ('~'), so tabs, newlines and
	 * accented letters such as 'é' are rejected.
	 */
	public static boolean isPrintableChar(char c) {
		return c >= ' ' && c <= '~';
	}

	
	/**
	 * 
	 * @param args
	 * @return boolean true if request is successful
	 * @throws Exception
	 */
	protected boolean sendRequest(HashMap<String,String> args) throws Exception {
		// Returns true whenever fetchCheque returns normally, so a failure shows up only as an
		// exception thrown to the caller; currentTransaction must already be set by loadDetails.
		transactionService.fetchCheque(session.getProductId(), currentTransaction.getCode(), args);
		return true;
	}
	

	/**
	 * 
	 * @return indicative rate from the details response, or 0 if it is missing or invalid
	 */
	public double getIndicativeRate() {
		try {
			// For example "1.25" gives 1.25. A null responseMap, a missing key (parseDouble(null))
			// or text such as "abc" all throw inside the try, and each of these cases returns 0.0.
			return Double.parseDouble(this.responseMap.get(amountKey));
		} catch(Exception ex) {
			return 0.0;
		}
	}
	
	/**
	 * 
	 * @return the option map, never null
	 */
	protected final LinkedHashMap<String,String> getOptionMap() {
		// The cast is unchecked, so a stored value of another type fails with ClassCastException
		// here. When the entry is absent, a new empty map is returned on each call, so changes
		// made to it are not kept in the data map.
		LinkedHashMap<String, String> retvalue =((LinkedHashMap<String,String>)getData().get(SecretStore.getInstance().decryptString("nZPQNKjMfFtzpKe5m0EFvI5ACpjoEjtAFRMROTVZTTw=")));
		return (retvalue != null) ? retvalue : new LinkedHashMap<String, String>();
	}

	protected Map<String,Object> getData() {
		return dataMap;
	}
	
	/**
	 * 
	 * @return if rate enabled or not
	 */
	protected boolean isRateEnabled() {
		return rateEnabled;
	}
	

	/**
	 * 
	 * @return if isNoQuoteCurrencyRequest enabled or not
	 */
	public boolean isNoQuoteCurrencyRequest() {
		return noQuoteCurrency;
	}
	

	/**
	 * 
	 * @return if isSingleTokenBene enabled or not
	 */
	public boolean isSingleTokenBene() {
		return singleTokenBene;
	}


	/**
	 * 
	 * @return transaction type enabled or not
	 */
	protected boolean isTransactionTypeEnabled() {
		return transactionTypeEnabled;
	}
	
	
	/**
	 * 
	 * @return transaction type code enabled or not
	 */
	protected boolean isTransactionTypeCodeEnabled() {
		return transactionTypeCodeEnabled;
	}
	
	/**
	 * sends the given arguments to the transaction service
	 * @param args
	 * @throws Exception
	 */
	protected void saveRequest(HashMap<String,String> args) throws Exception {
		// Like sendRequest, this needs session and currentTransaction, so it can run only after
		// loadDetails.
		transactionService.fetchStatement(session.getProductId(), currentTransaction.getCode(), args);
	}
	
	/**
	 * method to create initial screen.
	 * @throws Exception
	 */
	protected void buildScreen() throws Exception {
		// Builds the dialog content, an entry list panel under a header row, and replaces the
		// toolbar title with a search field that has a search button on the right.
		final HomeMenu helper =  new HomeMenu(true, false,false,true);
		final Panel container = showDialogHelper(SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="), helper);
		final Panel listPanel = new Panel(new BorderLayouts(2));
		// The first load uses an empty search key and pages through the results asynchronously.
		populateListPaged(listPanel, "");

		container.add(new FormRow(SecretStore.getInstance().decryptString("YUVVP8E1hnry+cO5cCMrTEw6h6sV1mzv9JjUklHHoUv="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		container.add(listPanel);
		final Contact searchIcon = AppResources.getInstance().getEntry(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
		final AmountField input = new AmountField("",SecretStore.getInstance().decryptString("JP9MC25t1//+vJDn7UwROR=="));
		input.getHintLabel().setUIID(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
		input.setStyleId(SecretStore.getInstance().decryptString("fS2pC4TzeWKLZwVoFwjX8A=="));
		input.getStyle().setMargin(2, 2, 0, 0);
		input.getStyle().setMarginUnit(RemitTerms.getFlagBytesTwo());
		input.getStyle().setAlignment(1);
		getMainPanel().getToolbar().setTitleComponent(input);
		final ButtonFactory searchButton = ButtonFactory.create('\ue8b6', searchIcon);
		getMainPanel().getToolbar().addCommandToRightBar("", searchButton,new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				try {
					// A non-empty query clears the list and refills it from populateList in one
					// request; an empty query only puts the cursor in the search field.
					if (input.getText().length() > 0) {
						listPanel.removeAll();
						populateList(listPanel,input.getText());
					} else {
						input.startEditing();
					}
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		});
		// Redraws the dialog after the toolbar title and commands were changed.
		this.refreshDisplay();
	}

	/**
	 * loads details of correspondent,institution,option(listPanel details)
	 * @param arg
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected void loadDetails(MenuEntry arg) throws Exception {
		final Map<String,Object> response = transactionService.fetchDetails(session.getProductId(), arg);
		// When finishSession returns true, the method returns before any field is touched, so the
		// previous selection's state stays in place.
		if (RemitTerms.finishSession()) {
			return;
		}
		responseMap = (HashMap<String, String>) response.get(SecretStore.getInstance().decryptString("cmQaIZujbi6P6b6DHjh0FM=="));
		
		if(response.get("CorrespondentList")!=null){
			correspondentName = (String) response.get("CorrespondentList");
		}

		if(response.get("IsIndicativeRate")!=null){
			this.indicativeRate = Boolean.parseBoolean((String) response.get("IsIndicativeRate").toString());
		}
		
		dataMap=(Map<String,Object>)response.get(SecretStore.getInstance().decryptString("GkUsg4Pcu3A5kBaBsIed/I=="));
		// These flags are read with toString and no null check, so the response must carry each of
		// these keys or a NullPointerException is thrown.
		rateEnabled = "true".equalsIgnoreCase(response.get(SecretStore.getInstance().decryptString("HdefS0nsWf7TDYEart3SoO==")).toString());
		transactionTypeCodeEnabled = "true".equalsIgnoreCase(response.get("isTransactionTypeCodeEnabled").toString());
		transactionTypeEnabled = "true".equalsIgnoreCase(response.get(SecretStore.getInstance().decryptString("KZZm7rAtLYEVBylecbpnyjKB1saFGg+4Sv0czEDaiZ0=")).toString());
		rateNotified = response.get(SecretStore.getInstance().decryptString("4JooDatuMn8pLilDCaLbnw==")).toString().equalsIgnoreCase("true") ? true : false;
		this.rateText = response.get(SecretStore.getInstance().decryptString("cFpn2V20XeOOApyyl1is6mNKN+CRrByu5gz/HD4bzOk=")).toString();
		noQuoteCurrency = "true".equalsIgnoreCase(response.get("isNoQuoteCurrencyRequest").toString());
		if(response.get("isSingleTokenBene")!=null){
			singleTokenBene = "true".equalsIgnoreCase(response.get("isSingleTokenBene").toString());
		}
		if(response.get("COPStatus")!=null){
			this.copStatus = (String) response.get("COPStatus");
		}
		// currentTransaction is set before loadScreenData so that the subclass, and the later
		// sendRequest, saveRequest and fetchData calls, use the selected entry.
		this.apiContext = session;
		this.currentTransaction = arg;
		loadScreenData();
	}


	protected Map fetchData(HashMap<String, String> args) throws Exception {
		// The map returned by fetchRecords is returned as a raw Map; this needs currentTransaction
		// from loadDetails.
		return (Map) this.transactionService.fetchRecords(session.getProductId(),this.currentTransaction.getCode(), args);
	}


	/**
	 * loads screen data with given details
	 * @throws Exception
	 */
	protected abstract void loadScreenData() throws Exception;

	protected  boolean validateAddress(String value){
		// An empty or all-whitespace value shows an error and fails; a null value throws because
		// trim is called on it.
		if(value.trim().length()==0){
			Dialogs.showMessage("Error","Please enter valid address", "Ok", null);
			return false;
		}
		return true;
	}
	
	/**
	 * b enables the emptiness check on beneficiaryField, and flag enables the remaining format
	 * checks. Any field that is null is skipped, and the checks run in order so that only the
	 * first failure is reported.
	 */
	protected  boolean validateBeneficiary(boolean b,boolean flag){
		if(beneficiaryField!=null && b){
			if(beneficiaryField.getText().trim().length()==0){
				Dialogs.showMessage("Error","Please enter valid address", "Ok", null);
				return false;
			}
		}
		
		if(beneficiaryField!=null && flag && !beneficiaryField.getText().trim().contains(" ")){
			Dialogs.showMessage("Error","Beneficiary address must contains space.", "Ok", null);
			return false;
		}
		
		if(nameField!=null && flag && !nameField.getText().trim().contains(" ")){
			Dialogs.showMessage("Error","Beneficiary Name must contains space.", "Ok", null);
			return false;
		}

		if(addressField!=null && flag) {
			String addressFieldTmp = addressField.getText().trim();
			// containsSpecialChar also counts a space, so with flag set an address such as "12
			// Main St" fails here, as does any text that contains the extra resolved string.
			if (containsSpecialChar(addressFieldTmp) || addressFieldTmp.contains(SecretStore.getInstance().decryptString("QPaO8QHrammJ8iGx3Ofgko=="))) {
				Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),SecretStore.getInstance().decryptString("WLGEsy7dtle4+t/iYODHOwNP31DZkVU764OeQiTOz5hhW1Tm7jk2UJE/FlUMDnkug1VhAMyXdLElUpTHpLnDhTWgPjq/1pip7NL7mum9aD6c5uyAMDGm0VRTCDqxhk7F"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
				return false;
			}
		}

		if(institutionField!=null && flag && !institutionField.getText().trim().contains(" ")){
			Dialogs.showMessage("Error","Name And Address of Beneficiary Institution must contains space.", "Ok", null);
			return false;
		}

		return true;
	}

	protected boolean validatePurpose(String value) {
		// Rules run on the trimmed text in order: not empty, at most 100 characters, then
		// printable ASCII only. A trimmed length of 100 passes, and 101 fails.
		if(value.trim().length()==0){
			Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),SecretStore.getInstance().decryptString("Gp48YIUgvP0FmtMpqlo6JveNn9kuJR30S+WIpVCy+xt="), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
			return false;
		}else if(value.trim().length()>100){
			Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),SecretStore.getInstance().decryptString("Kf5mHaEMSuDBtjDceN4sBAOm5XCut+VBb/UH1F5XWPSLlDXmDK0/yUS0OfjCm1Qo"), SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
			return false;
		}else{
			// Each character is checked in turn, and the first non-printable one is named in the
			// message. For example "Rent é" fails on 'é' after passing the length checks.
			for(int i=0;i<value.trim().length();i++){
				char c=value.trim().charAt(i);

				if (!isPrintableChar(c)) {
					Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),"You have entered an invalid character '" + c +"' in  purpose of payment. Kindly remove character and try again.", SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
					return false;
				}
			}
		}
		return true;
	}


	protected boolean validateValueDate(String selected, String val,DateFormatter df) {
		try {
			String t1=selected; 
			String t2=val; 
			// Fails only when the selected date is strictly earlier than val. Equal dates pass,
			// because compareTo returns 0.
			if((df.parse(t1).compareTo(df.parse(t2))<0)){
				Dialogs.showMessage(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),"Value date must be greater than or equal to " + val + "!", SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="), null);
				return false;
			}
		} catch (DateParseException e) {
			e.printStackTrace();
		}
		return true;
	}
	

	@Override
	public String getTitle() {
		return SecretStore.getInstance().decryptString("jiiDaCcZawxYAGc+/Pf39i==");
	}

	@Override
	public ImageView getLayout() {
		return BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("cq4dmENFjM4MsFwDiW7ireg1Tn7HDuIEPEpT8ulgGla="));
	}
	
	@Override
	public void setArgs(Object... args) {
		try {
			// args[0] must be the Product session and args[1] the MenuEntry service; buildScreen
			// uses both of them. A wrong type or a short array is caught and passed to
			// WalletErrorHandler.
			session = (Product) args[0];
			transactionService = (MenuEntry) args[1];
			buildScreen();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}
	}
	
	/**
	 * populates listPanel from search results.
	 * 
	 * 
	 * @param listPanel
	 * @param searchKey
	 * @throws Exception
	 */
	protected void populateList(final Panel listPanel,String searchKey) throws Exception {
		// Fetches all matches with page 0 in one call, unlike the paged loader, which starts at
		// page 1, and appends them to the panel.
		final ArrayList<MenuEntry> results = transactionService.fetchItems(searchKey, 0, session.getProductId(), debugMode);
		if (RemitTerms.finishSession()) {
			return;
		}
		// A null or empty result adds a single row with the empty-list text.
		if(results==null || results.isEmpty()) {
			listPanel.add(new FormRow(AppStrings.emptyListText));
		} else {
			for(final MenuEntry entry: results) {
				WalletPanel call = new WalletPanel();
				String label = entry.getLabel();
				// Labels longer than 45 characters are split across two lines. A 60-character
				// label puts characters 0 to 44 in the header and characters 45 to 59 (15
				// characters) in the first line.
				if (label.length()>45) {
					//TODO::fix hard coded values
					call.setHeaderText(label.substring(0,45));
					call.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
					call.setFirstText(label.substring(45,label.length()));
					call.setFirstTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
				} else {
					call.setHeaderText(label);
					call.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));	
				}	
				listPanel.add(call);
				call.addItem(
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent ev) {
							try {
								// Tapping a row loads that entry's details, and any failure goes
								// to WalletErrorHandler instead of propagating.
								loadDetails(entry);
							} catch (Exception ex) {
								WalletErrorHandler.handleError(ex);
							}
						}
					}
				);
				// The layout is animated over 150 ms after each row is added, not once after the
				// whole loop.
				listPanel.animateLayout(150);
			}
		}
	}
	
	/**
	 * Displays the search results page by page, asynchronously.
	 * 
	 * @param listPanel
	 * @param searchKey
	 * @throws Exception
	 */
	protected void populateListPaged(final Panel listPanel,final String searchKey) throws Exception {
		// The runnable keeps page and hasMore between runs, so each further run fetches the next
		// page; page starts at 1.
		Runnable r = new Runnable() {
			private boolean hasMore = false;
			private int page = 1;
			public void run() {
					ArrayList<MenuEntry> results= transactionService.fetchItems(searchKey, page, session.getProductId(), debugMode);
					if (RemitTerms.finishSession()) {
						return;
					}
					Icon[] items;					
					if (results == null) {
						results = new ArrayList<MenuEntry>();
					}
					// Only an empty first page shows the empty-list row. An empty later page
					// produces no items and sets hasMore to false.
					if(page == 1 && results.isEmpty()) {
						items = new Icon[1];
						hasMore = false;
						items[0] = new FormRow(AppStrings.emptyListText);
					} else {
						items = new Icon[results.size()];
						hasMore = false;
						int counter = 0;
						for (final MenuEntry entry: results) {
							WalletPanel call = new WalletPanel();
							String label = entry.getLabel();
							if (label.length()>45) {
								call.setHeaderText(label.substring(0,45));
								call.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
								call.setFirstText(label.substring(45,label.length()));
								call.setFirstTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
							} else {
								call.setHeaderText(label);
								call.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));	
							}	
							items[counter++] = call;
							call.addItem(
								new ActionListener() {
									public void actionPerformed(ActionEvent ev) {
										try {
											loadDetails(entry);
										} catch (Exception ex) {
											WalletErrorHandler.handleError(ex);
										}
									}
								}
							);
							// counter reaches results.size() on the last entry, so hasMore becomes
							// true for any non-empty page; paging ends at the first page that
							// comes back empty.
							if (counter >= results.size()) {
								hasMore = true;
							}
						}
					}
					// The page counter is advanced after every run, including a run that returned
					// nothing.
					++page;
				AsyncLoader.addItems(listPanel, items, hasMore);
			}
		};
		// The list panel and the runnable are handed to AsyncLoader. Each run passes its items and
		// its hasMore flag to AsyncLoader.addItems for the same panel.
		AsyncLoader.start(listPanel, r, true);
	}
	
	protected boolean containsSpecialChar(String value) {
		// The set includes a space and a backslash, so any text with an inner space counts as
		// containing a special character; an empty string returns false.
		String specialCharHolder="!@#$%&*()'+,-./:;<=>?[]^_`{|}\\ ";
		boolean found = false;
		for (int i=0; i < value.length();i++) {
             if (specialCharHolder.contains(String.valueOf(value.charAt(i)))) {
            	 found = true;
                 break;
             }
         }
		return found;
	}

}
