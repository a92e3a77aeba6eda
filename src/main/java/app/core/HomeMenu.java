package app.core;

import g2.ButtonFactory;
import g2.RequestHandler;
import g2.GraphicsContext;
import g2.ImageView;
import g2.TitleBar;
import g2.FormRow;
import g2.Dialogs;
import g2.AppRuntime;
import g2.CssClass;
import g2.Panel;

import h2.AuthenticatorKeys;

import i2.ActionEvent;
import i2.ActionListener;

import k1.FieldLabel;
import k1.ToggleSwitch;

import com.calrovio.hmobile.json.main.OobMessageHandler;

import n2.AppResources;

import r2.ResourceStore;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.screens.AuthorizeRequestsScreen;
import app.screens.TutorialsScreen;
import app.screens.CountryContactScreen;
import app.screens.SecurityTipsScreen;
import app.screens.CardTransactionValidationScreen;
import app.screens.ChoiceListScreen;
import app.screens.OobAuthController;
import app.screens.AddCardOtpTask;
import app.screens.PaymentAuthTask;
import app.screens.DisableDeviceFromAuthenticator;
import app.screens.ForgotNameFlow;
import app.screens.StartupDialog;
import app.screens.LoginScreen;
import app.screens.LoginRegistrationScreen;
import app.screens.HomeScreen;
import app.screens.ServiceInfoScreen;
import app.screens.PushNotificationScreen;
import app.screens.MapPanel;
import app.screens.ForgotNameScreen;
import app.screens.StartupRouter;
import app.screens.TermsConditionsScreen;
import app.screens.MpinConfigScreen;
import app.screens.QrRegistrar;
import app.screens.PinSetupDialog;
import app.screens.CustomerComplaintScreen;

import app.api.Session;
import core.StringLookup;

import v1.Notifier;
import v1.SessionStore;

public class HomeMenu {
	private boolean showWelcome = true;
	private RequestHandler page;
	private String country;
	private int actionType;
	private boolean ready = false;
	private boolean enabled = true;
	private boolean visible = true;
	private boolean initialized = false;
	private String title;

	private static CssClass createUnderlinedRow(String label) {
		CssClass row = new CssClass(label);
		FormRow line = new FormRow(label) {
			@Override
			public void paint(final GraphicsContext g) {
				super.paint(g);
				// Line along the bottom edge
				g.drawLine(this.getX(), this.getY() + this.getHeight() - 1, this.getX() + this.getWidth(), this.getY() + this.getHeight() - 1);
			}
		};
		line.setStyleName(StringLookup.getInstance().decode("Cu3MUna0+MCMCLU6xBlNAA=="));
		row.putProperty(StringLookup.getInstance().decode("JIS6zDpRJvcMbpTWhrekxw=="), line);
		return row;
	}

	public static void buildMenuButtons(final RequestHandler page) {
		final TitleBar com = page.getTitleBar();
		page.setTransition(AuthenticatorKeys.create(100));
		final CssClass button = new CssClass(" ");
		ResourceStore icon = BaseDialog.getContext();
		StringLookup loc = StringLookup.getInstance();
		String locText = loc.decode("");
		ImageView iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass tgButton = new CssClass(Session.getInstance().getStoredKey(), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				// Display only
			}
		};
		tgButton.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass resetButton = new CssClass(StringLookup.getInstance().decode("d8hrjJhwsFbtx/G99Nk8Tw=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				CryptoHelper.getInstance().setKey(null);
				SessionStore.getInstance().put(StringLookup.getInstance().decode("PZRJqyQ9NV1KwpEgwTg1Ng=="), null);
				Session.getInstance().getApi().setStatus(StringLookup.getInstance().decode("HBwpdgDbfZwnmjGsmnt6kQ=="));
				new LoginScreen().buildMainScreen();
			}
		};
		resetButton.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		final PushNotificationScreen pns = new PushNotificationScreen();
		final CssClass registerLink = new CssClass(pns.getTitle(), pns.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				pns.showNotifications(true);
			}
		};
		registerLink.putProperty("iconGap", 40);

		CssClass forgotLinkRegister = new CssClass("Register Login",pns.getLayout()){
			@Override
			public void onAction(ActionEvent ev) {
				try {
					if (Dialogs.confirm("Message", "Do you have a QR code from Web?", "Yes", "No") == false){
						LoginRegistrationScreen forgotNames = new LoginRegistrationScreen();
						forgotNames.execute();
					}else {
						QrRegistrar qrMrg = new QrRegistrar();
						qrMrg.startQrScan();

					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		};
		forgotLinkRegister.putProperty("iconGap", 40);

		final CustomerComplaintScreen cc = new CustomerComplaintScreen();
		CssClass adLink = new CssClass(cc.getTitle(), cc.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				Notifier.setFlag("transitionFade", true);
				cc.execute();
			}
		};
		adLink.putProperty("iconGap", 40);
		CssClass upLink;
		CssClass upLink2;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink = new CssClass(StringLookup.getInstance().decode("vxYQIp7QEAPVBA8Fjf7zhg=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new ChoiceListScreen().execute();
			}
		};
		upLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink2 = new CssClass(StringLookup.getInstance().decode("91ZoMOfHn8+ryK/xj/UW3y5/fvwjsjo/6/AmS0laXlo="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new SecurityTipsScreen().execute();
			}
		};
		upLink2.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		iconLabel = icon.getImage("icon_soc.png").scaled(75, 75);
		CssClass upLink2_1;
		upLink2_1 = new CssClass("Schedule Of Charges", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				AppRuntime.getInstance().openUrl("https://files.example/downloads/ScheduleOfCharges.pdf");
			}
		};
		upLink2_1.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		CssClass upLink3;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink3 = new CssClass(StringLookup.getInstance().decode("b/iK3Y42RfEe+ImZZ01V6w=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new CountryContactScreen().execute();
			}
		};
		upLink3.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		CssClass upLink4;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink4 = new CssClass(StringLookup.getInstance().decode("KyDjFWJvoeT5mao55Pe2mQ=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new MapPanel().execute();
			}
		};
		upLink4.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		CssClass upLink9;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink9 = new CssClass(StringLookup.getInstance().decode("q4mBbCieM0ttPMO2/lHZBw=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new ServiceInfoScreen().execute();
			}
		};
		upLink9.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		CssClass upLink5;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink5 = new CssClass(StringLookup.getInstance().decode("o8SZUtvQdXN6a6pcWyRmpQ=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new StartupDialog().show();
			}
		};
		upLink5.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		CssClass upLink6;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink6 = new CssClass(StringLookup.getInstance().decode("ibP4n/BBlLl10EC9HszsfHifRjJZqEsUCv72L1BYnFg="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				final TermsConditionsScreen x = new TermsConditionsScreen();
				x.execute();
			}
		};
		upLink6.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		CssClass upLink7;
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		upLink7 = new CssClass(StringLookup.getInstance().decode("f5l0rnLzxFbmLbXc6q/56A=="), iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new HomeScreen().show();
			}
		};
		upLink7.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		final AuthorizeRequestsScreen marScreen = new AuthorizeRequestsScreen();
		CssClass authLink = new CssClass(marScreen.getTitle(),
				marScreen.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				Notifier.setFlag("transitionFade", true);
				if (Session.getInstance().hasUserToken()) {
					new OobAuthController().showPendingOobRequest(null, true);
				} else {
					new OobMessageHandler().startOtpVerification(null);
				}
			}
		};
		authLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		final AddCardOtpTask addCard = new AddCardOtpTask();
		CssClass otpLink = new CssClass(addCard.getTitle(),
				addCard.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {

				final Map<String, Object> params;
				final OobMessageHandler mar1;

				Notifier.setFlag("transitionFade", true);
				if (Session.getInstance().hasUserToken()) {
					final OobAuthController mar = new OobAuthController();
					mar.showPendingOtp(null, true);
				} else {
					mar1 = new OobMessageHandler();
					params = new HashMap<String, Object>();
					params.put("messageSubType", "VTSEnchancedOTP");
					mar1.startOtpVerification(params);
				}
			}
		};
		otpLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass consumerLink = new CssClass("Consumer Protection", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				AppRuntime.getInstance().openUrl("https://portal.example/uae/home/consumerProtection.html");
			}
		};
		consumerLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass siratConsumerLink = new CssClass("Consumer Protection(SIRAT)", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				AppRuntime.getInstance().openUrl("https://portal.example/uae/home/uaeSiratConsumerProtection.html");
			}
		};
		siratConsumerLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass forgotUsernameLink = new CssClass("Forgot Username", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new ForgotNameScreen().execute();
			}
		};
		forgotUsernameLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass forgotPasswordLink = new CssClass("Forgot Password", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				new ForgotNameFlow().execute();
			}
		};
		forgotPasswordLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		icon = BaseDialog.getContext();
		loc = StringLookup.getInstance();
		locText = loc.decode("");
		iconLabel = icon.getImage(locText).scaled(75, 75);
		CssClass websiteLink = new CssClass("Go To Website", iconLabel) {
			@Override
			public void onAction(final ActionEvent ev) {
				AppRuntime.getInstance().openUrl("https://portal.example/");
			}
		};
		websiteLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);

		String country2 = (String) SessionStore.getInstance().get(StringLookup.getInstance().decode("ZkRGIQANap3phgkRnzf61g=="));
		com.addItem(button);
		com.addItem(tgButton);
		com.addItem(createUnderlinedRow(StringLookup.getInstance().decode("VY8IGP4PhyTNI9hlhovS+A==")));
		com.addItem(resetButton);
		com.addItem(upLink7);
		if (StringLookup.getInstance().decode("StPemoddwTFOoYdFrFc62Q==").equals(country2) || StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country2)) {
			com.addItem(authLink);
		}
		if (StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country2)) {
			com.addItem(otpLink);
		}

		if (StringLookup.getInstance().decode("MJYY0jd9ZRahOhVel0jryA==").equals(country2) || StringLookup.getInstance().decode("d8O1JcDScVHLb/XdXJQ5xg==").equals(country2) || StringLookup.getInstance().decode("GGxVbVWXfj3RONdqfTuTcw==").equals(country2) || StringLookup.getInstance().decode("StPemoddwTFOoYdFrFc62Q==").equals(country2) || StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country2) || StringLookup.getInstance().decode("auQIs7ptU7kbxOPSldbrmg==").equals(country2)) {
			com.addItem(forgotUsernameLink);
			com.addItem(forgotPasswordLink);
			com.addItem(forgotLinkRegister);
		}
		com.addItem(registerLink);
		if ("AE".equals(country2)) {
			com.addItem(adLink);
		}
		com.addItem(upLink3);
		com.addItem(upLink4);
		com.addItem(upLink9);
		com.addItem(upLink5);
		com.addItem(upLink);
		if (StringLookup.getInstance().decode("StPemoddwTFOoYdFrFc62Q==").equals(country2)) {
			com.addItem(upLink2);
			com.addItem(upLink2_1);
		}
		if (StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country2)) {
			com.addItem(consumerLink);
			com.addItem(siratConsumerLink);
		}
		com.addItem(upLink6);
		if (StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country2)) {
			com.addItem(websiteLink);
		}
		// Keep the push notification entry's text current
		com.getOwner().addShowListener(new ActionListener() {
			@Override
			public void onAction(final ActionEvent ev) {
				com.findButton(registerLink).setText(pns.getTitle());
			}
		});
	}

	public void buildHeader(RequestHandler currentPage, BaseDialog dlg) {
		CssClass adLink = new CssClass(StringLookup.getInstance().decode("zEhcOo1zk0dWFfiUG3cPoQ==")) {
			@Override
			public void onAction(final ActionEvent ev) {
				Session.getInstance().logout();
			}
		};
		page.getTitleBar().addRightItem(adLink);
		if (showWelcome && currentPage != null) {
			ButtonFactory btn = ButtonFactory.createIcon('\ue5c4',AppResources.getInstance().getStyle(StringLookup.getInstance().decode("mfa89aOXYnkgJiRUmpCtgQ==")), 4f);
			CssClass btnCss = new CssClass("") {
				@Override
				public void onAction(final ActionEvent ev) {
					if(dlg != null){
						dlg.onBack();
					}
					currentPage.goBack();
				}
			};
			page.getTitleBar().setLeftItem(null, btn, btnCss);
			page.setBackCommand(btnCss);
		}

	}

	public void setPage(RequestHandler page) {
		this.page = page;
	}

	public void addComponent(com.codename1.ui.Command cc ){
		if(this.enabled==false)return;

		page.getTitleBar().addRightItem(cc);
	}


	public HomeMenu(boolean ready, boolean showWelcome, boolean visible, boolean enabled) {
		this.showWelcome = showWelcome;
		this.ready = ready;
		this.enabled = enabled;
		this.visible = visible;
	}


	public HomeMenu(){
		page = AppRuntime.getInstance().getCurrentPage();
		title = StringLookup.getInstance().decode("Ss9ZMjQusfB2G5AuYaBVWcWtJcVC3GqElfLrnDjNlzE=");
	}

	public void populateMenu(){
		if(this.ready==false)return;

		//Get  country from Session
		country = SessionStore.getInstance().get("userCountry").toString();
		final TitleBar com = page.getTitleBar();

		com.addItem(new CssClass(" "));


		ImageView img = BaseDialog.getContext().getImage(StringLookup.getInstance().decode("5hxezyOGUeNrcKpC5gyd6w=="));
		CssClass adLink = new CssClass(StringLookup.getInstance().decode("VRO6Msh9zDeMfE9wSKlwfw=="), img.scaled(75, 75)) {
			@Override
			public void onAction(ActionEvent ev) {
				new StartupRouter().start();
			}
		};
		adLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
		com.addItem(adLink);



		CssClass loww = createUnderlinedRow(StringLookup.getInstance().decode("02/MR9L2CzbSgoak3dAc/w=="));

		com.addItem(loww);


		// payment service
		final PaymentAuthTask payTask = new PaymentAuthTask();
		adLink = new CssClass(payTask.getTitle(), payTask.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				Notifier.setFlag("transitionFade", true);
				payTask.execute();
			}
		};
		adLink.putProperty("iconGap", 40);
		com.addItem(adLink);


		// MPIN configuration entry
		if(Session.getInstance().isStaffFlagPresent() && Session.getInstance().isStaffEnabled()) {
			final MpinConfigScreen mpin = new MpinConfigScreen();
			adLink = new CssClass(mpin.getTitle(), mpin.getLayout()) {
				@Override
				public void onAction(final ActionEvent ev) {
					Notifier.setFlag("transitionFade", true);
					mpin.execute();
				}
			};
			adLink.putProperty("iconGap", 40);
			com.addItem(adLink);
		}

		// card transactions Service

		if ( StringLookup.getInstance().decode("EnicW/C+i74zi/VBl8iMSA==").equals(country)){
			final CardTransactionValidationScreen otScreen2 = new CardTransactionValidationScreen();
			adLink = new CssClass(otScreen2.getTitle(),otScreen2.getLayout()) {
				@Override
				public void onAction(final ActionEvent ev) {
					Notifier.setFlag("transitionFade", true);
					otScreen2.execute();
				}
			};
			adLink.putProperty("iconGap", 40);
			com.addItem(adLink);
		}



		for(final BaseDialog item: RemitTerms.buildSteps()){

			adLink = new CssClass(item.getTitle(),item.getLayout().scaled(75,75)) {
				@Override
				public void onAction(final ActionEvent ev) {
					Notifier.setFlag(StringLookup.getInstance().decode("LTJGJDKruou2YehF8Eo6gA=="), true);
					item.execute();
				}
			};
			adLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
			com.addItem(adLink);
		}

		// push notifications
		final PushNotificationScreen path = new PushNotificationScreen();
		final CssClass pushLink = new CssClass(path.getTitle(), path.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				Notifier.setFlag("transitionFade", true);
				path.showNotifications(false);
			}
		};
		pushLink.putProperty("iconGap", 40);
		com.addItem(pushLink);

		//Tutorials
		if("AE".equals(country)){
			final TutorialsScreen dn = new TutorialsScreen();
			adLink = new CssClass(dn.getTitle(), dn.getLayout()) {
				@Override
				public void onAction(final ActionEvent ev) {
					Notifier.setFlag("transitionFade", true);
					dn.execute();
				}
			};
			adLink.putProperty("iconGap", 40);
			com.addItem(adLink);
		}


		final AddCardOtpTask mar = new AddCardOtpTask();
		adLink = new CssClass(mar.getTitle(), mar.getLayout()) {
			@Override
			public void onAction(final ActionEvent ev) {
				Notifier.setFlag("transitionFade", true);
				mar.execute();
			}
		};
		adLink.putProperty("iconGap", 40);
		com.addItem(adLink);


		//Disable device from Authenticator
		img = BaseDialog.getContext().getImage(StringLookup.getInstance().decode("fhRzCQFZP2b7xWja2rXp6g==")).scaled(75, 75);
			DisableDeviceFromAuthenticator disableDeviceFromAuthenticator = new DisableDeviceFromAuthenticator();
			CssClass disableThisDeviceFromAuthenticator;
			disableThisDeviceFromAuthenticator = new CssClass("Disable device from Authenticator",
					img) {
				@Override
				public void onAction(final ActionEvent ev) {
					Notifier.setFlag("transitionFade", true);
					disableDeviceFromAuthenticator.execute();
				}
			};
			disableThisDeviceFromAuthenticator.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
			com.addItem(disableThisDeviceFromAuthenticator);

		CssClass orateText = createUnderlinedRow(StringLookup.getInstance().decode("t2D7/ifXe/+6kq3mAb/Lgw=="));
		com.addItem(orateText);

		// PIN option for the current device mode
		boolean processPinMnu = false;
		if(PinSetupDialog.isRegistered()){
			processPinMnu = true; //Show pin option for register device
			actionType = 1;
		}else if(PinSetupDialog.isOnlineMode()){
			processPinMnu = true; //Show option for online mode
			actionType = 2;
		}
		else if(PinSetupDialog.isLegacyDevice()){
			processPinMnu = true; //Show pin option for Legacy Device
			actionType = 3;
		}

		if(processPinMnu){
			ToggleSwitch optionList = new ToggleSwitch();
			if(PinSetupDialog.isPinStored()){
				title = StringLookup.getInstance().decode("/LQyd8i1a6fgCS0vCqOA1A==") + PinSetupDialog.getModeLabel(actionType) + StringLookup.getInstance().decode("IpUS3dirCojv0nFglUFU2A==");
				optionList.setOn();

				adLink = new CssClass(title) {
					@Override
					public void onAction(final ActionEvent ev) {
						if (Dialogs.confirm(StringLookup.getInstance().decode("H0bqwPu2Zort0LyEZVwXKQ=="),StringLookup.getInstance().decode("xOpJzK9fW9vjndAg5S7nAzY5rHzTRfysx+nkhYOVwNZw3qVJ/DUbdggd/nV0Xl4C") + PinSetupDialog.getModeLabel(actionType)+"?", StringLookup.getInstance().decode("8/FbaM/AtBLi+nLjVHkt9Q=="), StringLookup.getInstance().decode("oi1QNsfUF4wQhKbvgghTMA==")))
						{
							return;
						}
						PinSetupDialog setup = new PinSetupDialog();
						setup.setType(actionType);
						setup.setAction(PinSetupDialog.actionEnable) ;
						setup.execute();
					}
				};
			}else{
				String newTitle = title = StringLookup.getInstance().decode("CfSDzuo+OCcNn7kv2PWogw==") + PinSetupDialog.getModeLabel(actionType);
				adLink = new CssClass(newTitle) {
					@Override
					public void onAction(final ActionEvent ev) {
						PinSetupDialog setup = new PinSetupDialog();
						setup.setType(actionType);
						setup.setAction(PinSetupDialog.actionCancel) ;
						setup.setPinValue(Session.getInstance().getSessionKey());
						setup.execute();
					}
				};
			}

			optionList.getSelectedStyle().setBgColor(26163, true);
			optionList.getStyle().setPadding(0,0,0,0);

			Panel col = new Panel(new l2.BorderLayouts(1));
			col.setClickable(true);
			col.setScrollable(false);
			FieldLabel status = new FieldLabel(title);
			status.getLabel().setStyleName(StringLookup.getInstance().decode("xQhk1IGnnU2n/XOHfGLsFA=="));
			status.getLabel().getStyle().setFgColor(16777215,true);
			status.getLabel().getStyle().setPadding(0,0,0,0);
			col.add(optionList).add(status);

			col.setStyleName(StringLookup.getInstance().decode("xQhk1IGnnU2n/XOHfGLsFA=="));
			com.addItemComponent(col,adLink);
		}

		/*///////////////////////////////////////////////////
			Push Notifiation Subscribe/Un-Subscribe
		*//////////////////////////////////////////////////
		ToggleSwitch optionList = new ToggleSwitch();
			if(PushNotificationScreen.isSubscribed()){
				title = "Unsubscribe Push Notifications";
				optionList.setOn();

				adLink = new CssClass(title) {
					@Override
					public void onAction(final ActionEvent ev) {
						String devKey = PushNotificationScreen.getDevicePushKey();
						if(devKey == null || devKey.trim().length() <= 0){
							Dialogs.confirm("Error", "Unable to get the Device Push Key !", "OK", null);
						}else{
							if (Dialogs.confirm("Confirmation", "Are you sure you want to unsubscribe the Push Notifications ?", "No", "Yes"))
							{
								return;
							}

							PushNotificationScreen.subscribeDevice(devKey, false);
						}
					}
				};
			}else{
				title = "Subscribe Push Notifications";
				optionList.setOff();
				adLink = new CssClass(title) {
					private static void notifyRuntime() {
                        AppRuntime.getInstance().refresh();
                    }

					@Override
					public void onAction(final ActionEvent ev) {
						if(PushNotificationScreen.isPushEnabled()){
							if (Dialogs.confirm("Confirmation", "Enabling push notifications on this device will deactivate push notifications service on any other devices with active subscriptions. As a result, you will only receive alerts on the device you are currently using. Do you wish to proceed?\n ", "No", "Yes"))
							{
								return;
							}
						}
						else {
							if (Dialogs.confirm("Confirmation", "Are you sure you want to subscribe the Push Notifications ?", "No", "Yes")) {
								return;
							}
						}

						AppRuntime.getInstance().runLater(()->notifyRuntime());
						final PushNotificationScreen pn = new PushNotificationScreen();
						pn.showTermsAndConditions();
					}
				};
			}

			optionList.getSelectedStyle().setBgColor(26163, true);
			optionList.getStyle().setPadding(0,0,0,0);

			final Panel col = new Panel(new l2.BorderLayouts(1));
			col.setClickable(true);
			col.setScrollable(false);
			final FieldLabel status = new FieldLabel(title);
		status.getLabel().setStyleName("SideCommand");
			status.getLabel().getStyle().setFgColor(16777215,true);
			status.getLabel().getStyle().setPadding(0,0,0,0);
			col.add(optionList).add(status);
			col.setStyleName("SideCommand");
			if (Session.getInstance().hasAccountWith(314)) {
				com.addItemComponent(col, adLink);
				if (optionList.isOn() == true) {
					final PushNotificationScreen pns = new PushNotificationScreen();
					CssClass pushNotLink = new CssClass(pns.getTitle2(), pns.getLayout().scaled(75,75)) {
						@Override
						public void onAction(final ActionEvent ev) {
							pns.execute();
						}
					};
					pushNotLink.putProperty("iconGap", 40);
					com.addItem(pushNotLink);
				}
			}



//////////////////////////////////////////////////
		//Logout button section
//////////////////////////////////////////////////

				img = BaseDialog.getContext().getImage(StringLookup.getInstance().decode("MzqDLhaDNGZZlJ+D6sZuHw=="));
				adLink = new CssClass(StringLookup.getInstance().decode("zEhcOo1zk0dWFfiUG3cPoQ=="), img.scaled(75, 75)) {
					@Override
					public void onAction(final ActionEvent ev) {
						Session.getInstance().logout();
					}
				};
				adLink.putProperty(StringLookup.getInstance().decode("2toCUdseVeSxc4HMNPtpTR=="), 40);
				com.addItem(adLink);

		// Keep the push notification entry's text current
		com.getOwner().addShowListener(new ActionListener() {
			@Override
			public void onAction(final ActionEvent ev) {
				com.findButton(pushLink).setText(path.getTitle());
			}
		});

	}
}
