/*
 * Runs a two-step code prompt. show first calls ApiClient.fetchStatusText and stops if
 * RemitTerms.finishSession returns true; otherwise it builds a region-styled frame with caption
 * text and a confirm button. That button calls buildPinForm, which opens a second frame with a
 * code field and a continue button, and schedules a cancel button to appear 10000 ms later.
 * Continue requires six digits, then calls ApiClient.verifyLoginCard and downloadCertificate in
 * that order. Only when both return true does it show a message, clear a stored value through
 * v_2.f().k and open HomeScreen.
 */
package app.screens;

import com.calrovio.hmobile.json.main.AppStrings;
import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.g1_2;
import g2.j0_2;
import g2.o_2;
import g2.u_2;

import k1.j_2;

import l2.a_2;
import l2.b_2;

import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import r2.d_2;
import r2.e_2;

import app.api.ApiClient;

import v1.v_2;

public class PinScreen {

	private d_2 service = BaseDialog.getContext();

	public void show() {
		try {
			// The returned text is not kept; only the call is made before finishSession is
			// checked.
			ApiClient.getInstance().fetchStatusText();
			// When finishSession returns true, show returns before any frame is created, so this
			// screen shows nothing.
			if (RemitTerms.finishSession()) return;

			final SessionTimeoutHandler hatch = new SessionTimeoutHandler(new a_2(2));
			hatch.ma().m6(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
			hatch.P9().m6(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
			hatch.m6(SecretStore.getInstance().decryptString("lUV3ktoAoY8PCq7Cf5+iuY=="));
			// The frame's style depends on the region. RemitTerms.formatCountryKey turns the
			// stored value into a key, the shared context resolves it through n, and C0 applies
			// the result.
			final String region = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
			hatch.f1().C0(BaseDialog.getContext().n(RemitTerms.formatCountryKey(region)));
			final g2.s_2 stack = new g2.s_2(new b_2(2));
			stack.S8(true);
			final g2.s_2 core = new g2.s_2(new b_2(2));
			o_2 pinEntry = new j0_2(SecretStore.getInstance().decryptString("+pSW2GW9oybjyol1WJz7AL=="),
							SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));
			// The caption text is two decrypted strings joined with +, and it takes the same style
			// name as the entry line.
			o_2 tribalCaption = new j_2(SecretStore.getInstance().decryptString("PknZnVMVauJqF+hFT/f/2Jm/iHQ6qLdXm0vMhQDJh1IXwQA1DjWVU9A2tDcgM/wgAZTiqHcq4Dbap7cRnEhCnpj6q+PtwfvTeI9f1PhiQ5J=") +
					SecretStore.getInstance().decryptString("t266aklRXhowJs3TAs41xkG0twLt1coX1O2GLULFQu8uhAo5WfMcvSjSOnaeaoWGTLgyQUVE4cZa99SyFYIbnYu+01Vlj3JoO5mA7uF2rrfZrQzWuSeiuB6gEoVFp4FX"),
					SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));

			core.Z6(pinEntry);

			pinEntry.f1().b1(0, 0, 0, 0);
			pinEntry.f1().j1(RemitTerms.getFlagBytesOne());

			tribalCaption.f1().b1(0, 1, 0, 0);
			tribalCaption.f1().j1(RemitTerms.getFlagBytesOne());

			core.Z6(tribalCaption);

			final g2.s_2 lobby = new g2.s_2(new b_2(2));

			final g2.g_2 confirmButton = new g2.g_2(SecretStore.getInstance().decryptString("5KU6JViFwV1PB4klceKdFN=="));
			confirmButton.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
			lobby.Z6(confirmButton);
			// Each press runs buildPinForm again and opens a new form frame. An exception from it
			// is reported through WalletErrorHandler and does not escape the event callback.
			confirmButton.A7(new i2.b_2() {
				@Override
				public void l(i2.a_2 e) {
					try {
						PinScreen.this.buildPinForm();
					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});
			stack.R6(core);
			stack.R6(lobby);

			hatch.T6("North", stack);


			stack.m6(SecretStore.getInstance().decryptString("2ssPXJiow2VcqpFFwsgU3WIbAKXIzj9jFMhIgxoZG6v="));


			// B8 runs only after every child is attached, and Cb follows it. buildPinForm ends
			// with the same pair, and the delayed runnable calls B8 again after it adds its
			// buttons.
			hatch.B8();
			hatch.Cb();
		} catch (Exception e) {
			WalletErrorHandler.handleError(e);
		}

	}

	/**
	 * Builds and shows the code-entry frame, then returns at once. All later work happens in the
	 * continue listener and the delayed runnable, which both capture the locals declared here.
	 */
	private void buildPinForm() throws Exception {
		final g2.b0_2 pkTodoframe = new SessionTimeoutHandler(new a_2(2));
		pkTodoframe.ma().m6(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
		pkTodoframe.P9().m6(SecretStore.getInstance().decryptString("j6isnXgQB5sa5vlimEaTwj=="));
		pkTodoframe.m6(SecretStore.getInstance().decryptString("lUV3ktoAoY8PCq7Cf5+iuY=="));
		final g2.s_2 p2 = new g2.s_2(new b_2(2));

		p2.S8(false);
		// A U T H _ P A N E L
		final g2.s_2 pc = new g2.s_2(new b_2(2));

		// Starts with empty text and takes 20 and 5 as its numeric arguments; the continue
		// listener reads the entry back through a().
		final g1_2 authCodeField = new g1_2("", SecretStore.getInstance().decryptString("xWtkEf5m2mCTpMOkciXmzzSF8RH/0HF2ZQ9fX/mA3GY="), 20, 5);

		// Icon on the hint label, sized to the hint font
		n2.g_2 hintStyle = new n2.g_2(authCodeField.h7().t2());
		hintStyle.Q0(g2.a0_2.l0().C(hintStyle.w().J(), 0));
		g2.a0_2 hintIcon = g2.a0_2.e0("\ue897", hintStyle);
		hintIcon.o0(0);
		authCodeField.h7().h(hintIcon);
		authCodeField.h7().m6(SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));
		authCodeField.m6(SecretStore.getInstance().decryptString("MgaROMIC/2/2TI9DKiSO3k=="));

		authCodeField.f1().b1(1, 1, 0, 0);
		authCodeField.f1().j1(RemitTerms.getFlagBytesOne());

		pc.Z6(authCodeField);

		final g2.s_2 p1 = new g2.s_2(new b_2(2));
		// B U T T O N _ P A N E L
		final g2.g_2 continu = new g2.g_2(SecretStore.getInstance().decryptString("ltRR1Z4e+V3mZF0xuYni3T=="));

		continu.m6(SecretStore.getInstance().decryptString("D2ueFA7+owk5wddO+4KJyO=="));
		p1.Z6(continu);

		// Add a cancel option after 10 seconds
		new e_2(new Runnable() {
			@Override
			public void run() {
				// The runnable builds the cancel button, two j0_2 items with empty text and the
				// button itself. Until the 10000 ms timer fires, p1 holds only continue;
				// afterwards the runnable appends these three and calls B8 on the form frame.
				final g2.g_2 cancel = new g2.g_2(SecretStore.getInstance().decryptString("2d9p/JNR14//dbpqgGPQ5X=="));
				cancel.m6(SecretStore.getInstance().decryptString("k6cw/7N8LAHDdRk9MCQs6Gbh2pLniL+VXP+0/ug2L4I="));
				cancel.f1().j0(4);
				cancel.f1().I0(n2.a_2.q());
				cancel.f1().K1(1);
				cancel.A7(new i2.b_2() {
					@Override
					public void l(i2.a_2 e) {
						// Cancel first sets the stored value under this decrypted key to null, the
						// same step the success path takes, and then opens LoginScreen2 built with
						// true.
						v_2.f().k(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
						LoginScreen2 il = new LoginScreen2(true);
						il.showLoginDialog();
					}
				});

				final j0_2 cmd1 = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
				final j0_2 cmd2 = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
				p1.Z6(cmd1);
				p1.Z6(cmd2);
				p1.Z6(cancel);
				pkTodoframe.B8();
			}
		}).b(10000, false, pkTodoframe);
		// B U T T O N _ L I S T E N E R
		continu.A7(new i2.b_2() {
			@Override
			public void l(i2.a_2 e) {


				try {
					// The result of Integer.parseInt is discarded, because the call only checks
					// the entry. Text that is not a number throws, lands in the catch below and
					// shows the same dialog as a wrong length. For example, "123456" passes both
					// checks, " 12345 " trims to five characters and gets the error, and "12a456"
					// fails parsing. A digit string longer than ten characters overflows int and
					// throws as well.
					String value = authCodeField.a().trim();
					Integer.parseInt(value);
					if(value.length() == 6){
						// Both calls must return true, in this order, before the success path
						// runs. If either returns false the listener shows nothing, and if either
						// throws, the error dialog appears.
						if(ApiClient.getInstance().verifyLoginCard(value, AppStrings.valueR)){
							if(ApiClient.getInstance().downloadCertificate()) {
								u_2.Bc(SecretStore.getInstance().decryptString("BGJ2DxWBSshN23lxfTftWw=="),
										SecretStore.getInstance().decryptString("OydlUD97CHiog3nyqb57C1H3+MMAu7djElm6GIALsfZr/VkNtVrnCGkOCaVF5jLmaILGqHAc0AqjwAu9V9R7eW=="),
										SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
								v_2.f().k(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), null);
								HomeScreen ls = new HomeScreen();
								ls.show();
							}
						}
					} else {
						u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
								SecretStore.getInstance().decryptString("Gp43TPHddK0SreEpecz3Xz4HfxoZTiXwjAqYLMbvHTuyA9ERmLIHHZe28KCXrnzN"),
								SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);
					}
				} catch (Exception ex) {
					// This catch takes parse failures and anything thrown by the API calls or by
					// HomeScreen, and reports them all with one dialog.
					u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
							SecretStore.getInstance().decryptString("Gp43TPHddK0SreEpecz3Xz4HfxoZTiXwjAqYLMbvHTuyA9ERmLIHHZe28KCXrnzN"),
							SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="), null);

				}
			}
		});
		p2.R6(pc);
		p2.R6(p1);

		// pc is added to p2 before p1, so the field comes ahead of the buttons, and p2 goes into
		// the frame's "North" slot.
		pkTodoframe.T6("North", p2);

		// S E T U P _ D I A L O G _ P A N E L
		p2.m6(SecretStore.getInstance().decryptString("2ssPXJiow2VcqpFFwsgU3WIbAKXIzj9jFMhIgxoZG6v="));
		pkTodoframe.B8();
		pkTodoframe.Cb();
	}
}
