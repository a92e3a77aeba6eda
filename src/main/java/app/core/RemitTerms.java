/*
 * Static helpers for a transfer flow. They pick which BaseDialog screens to show from a stored
 * code and Session flags, build terms and summary panels, create WalletPanel fields, and map code
 * constants to ids, names and labels. storeCountry writes a mapped constant under one key through
 * v_2.f().k, and buildSteps, buildStepList and buildTermsPage read that key back with v_2.f().h
 * and compare the result to the same constants. The code comparisons are written as
 * constant.equals(input), so a null input falls to the default branch instead of throwing. The two
 * code maps are static and are built lazily by their getters.
 */
package app.core;

import app.api.Product;
import app.api.Session;
import app.cards.BillPaymentPage;
import app.cards.ChequeDepositScreen;
import app.cards.PaymentPage;
import app.cards.SwitchCountryPage;
import app.screens.ApplePayScreen;
import app.screens.FlipCardScreen;
import app.screens.FxDebitAccountScreen;
import app.screens.FxTransferScreen;
import app.screens.ReviewScreen;
import app.screens.SecureMailScreen;
import g2.j0_2;
import g2.u_2;
import l2.b_2;
import q2.d_2;
import v1.v_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every member is static, so codeNames and codeLabels are shared by all callers rather than held
 * per instance.
 */
public class RemitTerms {

	/**
	 * Normalises the input before wrapping it: a code equal to one of four accepted constants is
	 * kept as is, and anything else, null included, is replaced by the default constant. The
	 * chosen code then sits between a fixed prefix and a fixed suffix.
	 */
	public static String formatCountryKey(String countryCode) {
		// Default used when countryCode matches none of the four branches below.
		String code = SecretStore.getInstance().decryptString("Opo+fp7yqCJd0WYnIykn8U==");
		if (SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(countryCode)) {
			code = SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==");
		} else if (SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(countryCode)) {
			code = SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==");
		} else if (SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(countryCode)) {
			code = SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==");
		} else if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(countryCode)) {
			code = SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==");
		}
		// The prefix and suffix are fetched on every call, and the result is always prefix + code
		// + suffix with no separator added.
		return SecretStore.getInstance().decryptString("9C9F3qEdxsMCdqsivowZwU==") + code + SecretStore.getInstance().decryptString("F30uf1DxnHiHY0qOeFVB5t==");
	}

	/**
	 * A new array is built on each call, so a caller that changes its copy does not affect later
	 * callers or getFlagBytesTwo.
	 */
	public static byte[] getFlagBytesOne() {
		return new byte[]{1, 1, 1, 1};
	}

	/**
	 * Builds the ordered screen sequence. ApplePayScreen and ReviewScreen always come first and
	 * FxTransferScreen always comes last, with optional screens in between. The array therefore
	 * holds 3 to 9 entries: 2 fixed at the start, up to 4 from the code branch, up to 2 from the
	 * Session checks, and 1 at the end.
	 */
	public static BaseDialog[] buildSteps() {
		// Reads the value stored under the same key that storeCountry writes with v_2.f().k. The
		// cast assumes a String, or null, is stored there.
		String string = (String)v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		List ret = new ArrayList<BaseDialog>();
		ApplePayScreen confirmDialog = new ApplePayScreen();
		ReviewScreen reviewDialog = new ReviewScreen();
		// Insertion order is the display order, so these two must be added before any
		// branch-specific screen.
		ret.add(confirmDialog);
		ret.add(reviewDialog);
		// The constant tested here is also the fallback that storeCountry writes when its input
		// matches nothing. That branch adds three screens unconditionally and a fourth only when
		// the session has an account matching 350.
		if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(string)) {
			ret.add(new PaymentPage());
			ret.add(new FxDebitAccountScreen());
			ret.add(new SecureMailScreen());
			if (Session.getInstance().hasAccountWith(350)) {
				ret.add(new ChequeDepositScreen());
			}
		} else if (SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(string)) {
			if (Session.getInstance().hasAccountWith(312)) {
				ret.add(new BillPaymentPage());
			}
		}
		// These two screens do not depend on the stored code. A nonzero count adds FlipCardScreen,
		// and isFlagQ adds SwitchCountryPage, in that order.
		if (Session.getInstance().getCount() != 0) {
			ret.add(new FlipCardScreen());
		}
		if (Session.getInstance().isFlagQ()) {
			ret.add(new SwitchCountryPage());
		}
		// Added after every optional screen so that FxTransferScreen is always the final element.
		FxTransferScreen tfxTransferScreen = new FxTransferScreen();
		ret.add(tfxTransferScreen);
		// The list is declared with a raw type, so the cast is needed to return BaseDialog[]. The
		// array is sized exactly to the list.
		return (BaseDialog[]) ret.toArray(new BaseDialog[ret.size()]);
	}

	/**
	 * Straight delegation to the current session's API object. No caching or null handling happens
	 * here.
	 */
	public static String getStatusMessage() {
		return Session.getInstance().getApi().getStatusMessage();
	}

	/**
	 * Builds the terms panel from a fixed block of clauses and adds four extra clauses, numbered
	 * 12 to 15, only for one stored code. Each clause is a k1.j_2 followed by two j0_2 entries,
	 * each with an empty first argument and the same decrypted second argument. The panel
	 * therefore gets 33 children in the common case and 45 when the extra block applies.
	 */
	public static g2.s_2 buildTermsPage() {
		g2.s_2 termsPanel = new g2.s_2(new b_2(2));
		// Same key as buildSteps, so both methods branch on the same stored value.
		String string = (String)v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));

		// S8(true) is called once, before any child is added.
		termsPanel.S8(true);
		// Clause entries and their two j0_2 companions must stay in this triplet order. Removing a
		// companion pair changes what separates consecutive clauses.
		termsPanel.R6(new k1.j_2("1. The Bank shall not be liable if funds are withheld by action of a defacto authority for any reason or cause whatsoever. If the funds are recevied by the Bank, the Bank after the receipt of funds from the beneficiary's Bank, shall at its discretion make the payment to the applicant at the previaling buying rate for the relevant currency less of all charges and expenses. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("2. It is understood that the Telex/swift messages are sent entirely at the Customer's risk. The customer agrees to hold harmless and indemify the Bank against any loss, cost, damages, expense, liability or proceedings which the Bank may incur or suffer as a result of the Bank acting upon or delaying to act upon or refraning from acting upon the said instructions. The bank shall not be liable for any loss, delay, error, omission which may occur in the transmission of the messages or for its misinterpretation when received or any delay caused by the clearing system of the country in which the payment is to be made or any act of default or negligence of the beneficiary's bank in collecting the remittance. In no event shall the Bank under any circumstances be liable for any loss of profits or contracts or special, indirect or consequential loss or damages. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("3. In the absence of specific instructions, all charges/commissions outside UAE are for the beneficiary's account. The Customer may be unable to obtain full value under a telegraphic transfer on account of exchange or other restrictions applicable in the country of payment or to the paying bank or charges and fees of the paying bank. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("u9G+4sVbt9d1lC+zvk6LwSlfBOzfZdwVe1zzkzrrhkfQXSj0/gDW4GPwwWn0JYkQIj+WlpMDJn905M0+/O7613iB4Z9F9a2Sq5ww6cvyH3inRfnsUiVFkPlAOH2hpRYvccDMvn+CKUp2yFGOLlDUBd5aPcSIu9+R+F0zeB+Pve9mGrDhqXtuFC8nmQuKwPJxU5AkU2WKondjyLIPjJ/JVegIG66lhqYof73BVX3nVLDtMl+cGSpCUU5I6dEWJMRw47tTfFmVto/iG0M2c14cg7wqiis/CupYwPzCJ/7ao8BtDr88RdZqKIiHlzJ0I9FVEfVcre8bok8Ia9rHVkk/Vct2goqumFNiZeIUCWQb+44DRiXu7tmTYU/d3F3OPxJExBnTZXSWbKVH+hoO79pG1ZD4h5HhIUD988tnVfmQ8hd=")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("ENVlJVGzDxAElddX7IHjmiP7CTgoW54baPKv/uRbXUuMwjUFmfGJScBRZkY8YEkimHeeuYIfDK3lTiYkPsUNkBJqg+CjE2XD6zPvbbq4YaSzsFOoBvmoi/XBzOd7kADTJOseFV4vuIjThNQT58KtV6Ha+x53/o/Gn5BL4h23o99op3jhc05RRjuEiozBoYaOWip1Mt2E8tYwn67bELSJeTMoNmXonJe1CDX9jURpmWdh6vrpjJX8RmEZTm9uKnDi2DEEZeP/IqfgIUX2U24o8DpCow95ghEjfZO/4LSMLbj4Lijq7jKPkwHiFhYzfkTGCCxBrO/nqS2cT0U5QAG0kiiNA1O7hAEjbRaUpATepxBgMnJIFiPBjBZGGskAEAkBJENm7RtBC+RT4R4nB1lb6Znq5chbVT8aOckHYriGMr+07dyLMUBmAQCQZqJPjLme4hqNPIA/85eZij5F8ow4jN==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("xxIdedKohk9hjCs/rjSChsOr4QxL6EZelZ2iUIEQvc0492m7zlX7u/G04g2SSjoOW6Ub5hRVAkilzWvPLN1VVCmJ2KS2cUM1Quso2zWH8b5GWDVxnihc+yrpRtfnfdP8n7shk9YiZdLduUn9tl3yJvmimcFvaftCIO/jrlCo3iYXu7+FAe2WX22wmmUJs04mdXOxuNiI+RyUzpDgaW/qmSpL/BHlgYNt6+obILerhMUQQdcXKMpSXwmwlMfffhy1NK3NXHND8Sen5z/6znVZffG9H3YHNIqP2JIXnouUVcgc9tXS0VFo8lgumm0qABVVngYPgkUH3eAqIbI3YqfDztRF9jL6bcQbmujRePmpnXT2js17bOv+vLjBbUvA4Uec07NaPYHW38np7UOyUwaXUi==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("7. If the instruction entered for sending a Telegraphic transfer submitted by the Customer using www.remitportal.example the Bank may act upon such authority (\"instructions\") and may presume that they are genuine and accurately represent the wishes of the Customer, even if the instructions are actually complied or sent in error or fraud or negligence or altered or amended by someone other than the Customer with or without the actual knowledge or instructions of the Customer.  The Bank has no duty to verify the fact or genuineness of the instructions. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("8. If a refund or non-payment of the remittance amount is desired from the Bank by the applicant (after receipt of funds from the beneficiary's Bank the Bank shall at its discretion make the payment to the applicant at the prevailing buying rate for the relevant currency less all charges and expenses). "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("HNfHpQDpeamzJPRkfof+gHJdenf48nLjuBFwYU+9lJlVkUIhzTsXppQcoe9LvYua3RnRkzlDsxAUNlbfHRjiGYvQ2rQ6g+Hgqe6VaKUsnFtql8ZYSGvZl8AwXMOo3RjAkb2mnPTXnPlthvQzJJKXI7fd6UE0zF3+9+eEY5O/TgI=")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("xQf/0QqUwwF4Q3W+oiAjkbIEdTOswtjqADsMUp3lNCd0GbaBcgmjKRVkaTz5utmQ2TufqDob37vvJSVmac21DjWvGJFe3+ztbSRN5uU3DczVprhsw7s1Nnbbs2eSeA1TNd/5YoK81hFDAnnnW/ptllDrhKHCYZJLXmQUANqSHAc7vZLSt3rrtrlb6uKPk/AOZDZGfvm5LvGJ6iCFCJpAVJOBXIaieJh188LLwDE/+KMu+eQ6bn+FcKGYiFMbA6gDXroCAtDt9vMgnFF92tWnbnsXuWI/i5vCsWx8aEp6/0J=")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2(SecretStore.getInstance().decryptString("DVQfKHZ+aStzgPW9FaoMRb00dHu3lbVOm364o1W3H81lW0e6FXsU6XmmyvTl/jNtbwh7tCmAa0HYCjxu4bA0JdRHFdM9uPvoQnHhxpMp7exsmZJqFaY8K8syad5Moh5UX/zFDKceuSOT0DcKgkUTM/nFlIZz2E6yHSkY9hVk0BjmLVBzdoN8CVHt4UR33WC5hMWGDdaxzilbmg3AGoaF832hevt7MGfoF2CUR2zpxHNK/RQYD5mAlGoNy3FH/lGXr1X/1Un+5lb8vs5d1g6TuA/FElAAWD/7D+qseUYUM+hGLv5phrcz/icn2aP+itCloQ5aQ79ypvi5Zyrxs6Pti7fgF61RQTH5H/4lNGqvtKRYsC5fnbG84YOay4CW7YeLxkvZ0zDL4KAYjoEcqIpKhwgqh0RIjf9GOeGoQmA4amKS58vUMI1uPClhP/8ZX7+yn1fPsnlkD0K8YB4mDifoKk5/SRVwrjc9VT+/Xeb/+Pi=")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		// Same constant that selects the PaymentPage branch in buildSteps. For any other stored
		// value, including null, the panel ends after the eleventh clause.
		if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(string)) {
			termsPanel.R6(new k1.j_2("12. Procedure for the cancellation of transactions including the time period it may take, including the fact that exchange rate used for the refund of money may differ from the original rate used for the transfer, and any costs which could be incurred for the cancellation."));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new k1.j_2("13. Value date is an estimated date and the payment may be delayed due to various reasons beyond our control."));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new k1.j_2("14. All banks involved in handling the payment reserves the right to recover their payment handling charges from the remittance proceeds."));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new k1.j_2("15. Entered amount may be subject to additional cost."));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		}
		// The panel is returned fully populated and the caller decides where it is shown.
		return termsPanel;
	}

	/**
	 * Both maps stay null until their init method runs or the matching getter is first called.
	 * LinkedHashMap keeps iteration in insertion order, so keys iterate as 3, 9, 2, 7, 4, 1, 12.
	 */
	public static LinkedHashMap<Integer, String> codeLabels;
	public static LinkedHashMap<Integer, String> codeNames;

	/**
	 * Replaces any existing map with a new one. For ids 3, 9, 2, 4, 1 and 12 the stored value is
	 * the same constant that codeToId tests, so getCodeName(codeToId(x)) returns x for those six.
	 */
	public static void initCodeNames() {
		codeNames = new LinkedHashMap<>();
		codeNames.put(3, SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy=="));
		codeNames.put(9, SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR=="));
		codeNames.put(2, SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF=="));
		// This entry is a plain literal, not a decrypted constant like its neighbours.
		codeNames.put(7, "GB");
		codeNames.put(4, SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin=="));
		codeNames.put(1, SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA=="));
		codeNames.put(12, SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H=="));
	}

	/**
	 * Uses the same seven keys, in the same order, as initCodeNames, so a valid id resolves in
	 * both maps.
	 */
	public static void initCodeLabels() {
		codeLabels = new LinkedHashMap<>();
		codeLabels.put(3, SecretStore.getInstance().decryptString("V86wZnedYg1NuGZ6jwOsjz=="));
		codeLabels.put(9, SecretStore.getInstance().decryptString("K4MBHu7Sbp2EVcUBGeCGzE=="));
		codeLabels.put(2, SecretStore.getInstance().decryptString("7sfsUvO+6VasTG6ks2k2bIg1oLMCPH/Rlf1bAsUbiq4="));
		codeLabels.put(7, SecretStore.getInstance().decryptString("j7kOAlLFS/p2rlQuQnDKDH=="));
		codeLabels.put(4, SecretStore.getInstance().decryptString("v7TSDO6Ezm0x/Y844FTPMg=="));
		codeLabels.put(1, SecretStore.getInstance().decryptString("hONcwrU+O6b+atR4154XPQ=="));
		codeLabels.put(12, SecretStore.getInstance().decryptString("fYyH3z1U/e+slu2OX+K46v=="));
	}

	// Consumes uncaught errors and shows the default error message instead
	public static void setupHandler() {
		// The handler is registered on the object returned by g2.v_2.h0(), which setEnabledState
		// and finishSession also use. It calls actionEvent.a() before showing the default error.
		g2.v_2.h0().g(new i2.b_2() {
			@Override
			public void l(i2.a_2 actionEvent) {
				actionEvent.a();
				WalletErrorHandler.showDefaultError();
			}
		});
	}

	/**
	 * Multiplies val by the factor from t2.j_2.k(10.0, pres), rounds it with Math.round to a long,
	 * then divides by the same factor. The long-by-double division gives a double result again.
	 */
	public static double roundTo(double val, int pres) {
		return Math.round(val * t2.j_2.k(10.0, pres)) / t2.j_2.k(10.0, pres);
	}

	/**
	 * Maps one of six accepted input constants to its stored constant and writes the result. Any
	 * other input, null included, stores the default. Each branch stores a constant different from
	 * the one it tests, so the stored value is not the raw input.
	 */
	public static void storeCountry(String countryCode) {
		// Fallback value. It is also the constant that buildSteps and buildTermsPage treat
		// specially.
		String string = SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==");
		if (SecretStore.getInstance().decryptString("Qo6pEzxTn7o+xBQy/9iWzh==").equals(countryCode)) {
			string = SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==");
		} else if (SecretStore.getInstance().decryptString("87kpBSnS1hNpeVHa97pdqp==").equals(countryCode)) {
			string = SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==");
		} else if (SecretStore.getInstance().decryptString("4Ho2MGnn2Id1/eMfndTD9R==").equals(countryCode)) {
			string = SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==");
		} else if (SecretStore.getInstance().decryptString("XR8Si9MyT4KXUoaldzSMJk==").equals(countryCode))  {
			string = SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==");
		} else if (SecretStore.getInstance().decryptString("02MPk3uZPALXs/M5/ETmew==").equals(countryCode)) {
			string = SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==");
		} else if (SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH==").equals(countryCode)) {
			string = SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA==");
		}
		// Always writes, even for an unmatched input, so a later read of this key sees either a
		// mapped constant or the fallback. It never sees the raw countryCode.
		v_2.f().k(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="), string);
	}

	/**
	 * Calls L1(state) only when V0() reports true. Otherwise the call does nothing.
	 */
	public static void setEnabledState(boolean state) {
		if (g2.v_2.h0().V0()) {
			g2.v_2.h0().L1(state);
		}
	}

	/**
	 * Returns true only when the API reports a terminal state. In that case it also clears the
	 * status, so a second call right after gets false unless the state changes again.
	 */
	public static boolean finishSession() {
		if (Session.getInstance().getApi().isTerminalState()) {
			// getStatus() is dereferenced directly, so it must be non-null whenever
			// isTerminalState() is true. Only a status equal to this constant resets the session
			// and calls K().
			if (Session.getInstance().getApi().getStatus().equals(SecretStore.getInstance().decryptString("HvTHiGRaif5JeM336G8IRA=="))) {
				Session.resetSession();
				g2.v_2.h0().K();
			}
			// Session.getInstance() is fetched again after the possible reset, so clearStatus acts
			// on whatever instance is current at that point.
			Session.getInstance().getApi().clearStatus();
			return true;
		}
		return false;
	}

	/**
	 * Capitalises the first character, trims, then inserts a space at each camel-case boundary.
	 * For example, accountNumber gives Account Number and XMLHttpRequest gives XML Http Request.
	 * An empty string throws from charAt(0). Leading whitespace stops the capitalisation because
	 * the space is checked instead of the first letter.
	 */
	public static String splitCamelCase(String str) {
		if (Character.isLowerCase(str.charAt(0))) {
			str = Character.toUpperCase(str.charAt(0)) + str.substring(1);
		}
		// The first alternative matches before an uppercase letter not preceded by the start or
		// another uppercase letter, which is a lower-to-upper boundary. The second matches before
		// an uppercase letter followed by a lowercase one, which splits the end of an acronym from
		// the next word. Neither matches at position 0.
		return str.trim().replaceAll("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])", " ");
	}

	/**
	 * stop is a length counted from start, not an end index, and only the end is clamped to the
	 * body length. For example, "abcdef" with start 2 and stop 10 gives min(12, 6) = 6 and returns
	 * "cdef". A start beyond the length, or a negative start, still throws.
	 */
	public static String substringSafe(String body, int start, int stop) {
		int ret = body.length();
		return body.substring(start, Math.min(stop + start, ret));
	}

	/**
	 * Sets label, value and note with their UIIDs and always enables the field. createFlaggedField
	 * is the same except that the caller chooses the enabled state.
	 */
	public static WalletPanel createFullField(String marker, String str, String val, String val2, String str3, String title3) {
		WalletPanel field = new WalletPanel();
		field.setLabel(marker);
		field.setLabelUiid(str);
		field.setValue(val);
		field.setValueUiid(val2);
		field.setNote(str3);
		field.setNoteUiid(title3);
		field.setFieldEnabled(true);
		return field;
	}

	/**
	 * Fills both UIIDs with fixed decrypted constants and passes the caller's enable flag through
	 * to createOptionField.
	 */
	public static WalletPanel createField(String val, String str, boolean enable) {
		return createOptionField(val, SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="), str, SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="), enable);
	}

	/**
	 * Differs from the option builders in three ways: it calls m6 with a fixed constant, it never
	 * calls setFieldEnabled, and it uses the same label and value UIID constants as the titles in
	 * buildTransferPanel.
	 */
	public static WalletPanel createInfoField(String val, String str) {
		WalletPanel field = new WalletPanel();
		field.m6(SecretStore.getInstance().decryptString("QpOikfHX+A6dzj9NDLA0bM=="));
		field.setLabel(val);
		field.setLabelUiid(SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
		field.setValue(str);
		field.setValueUiid(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
		return field;
	}

	/**
	 * Shared base for createField and createEnabledOptionField. It sets no note.
	 */
	public static WalletPanel createOptionField(String val, String val2, String str, String val3, boolean enable) {
		WalletPanel field = new WalletPanel();
		field.setLabel(val);
		field.setLabelUiid(val2);
		field.setValue(str);
		field.setValueUiid(val3);
		field.setFieldEnabled(enable);
		return field;
	}

	/**
	 * Shorthand for createOptionField with the field always enabled.
	 */
	public static WalletPanel createEnabledOptionField(String val, String val2, String str, String val3) {
		return createOptionField(val, val2, str, val3, true);
	}

	/**
	 * Same steps as createFullField, with the enabled state supplied by the caller instead of
	 * fixed to true.
	 */
	public static WalletPanel createFlaggedField(String marker, String str, String val, String val2, String str3, String title3, boolean enable) {
		WalletPanel field = new WalletPanel();
		field.setLabel(marker);
		field.setLabelUiid(str);
		field.setValue(val);
		field.setValueUiid(val2);
		field.setNote(str3);
		field.setNoteUiid(title3);
		field.setFieldEnabled(enable);
		return field;
	}

	/**
	 * Two levels of delegation: first to createField with enable set to true, then to
	 * createOptionField with the fixed UIIDs.
	 */
	public static WalletPanel createTextField(String val, String str) {
		return createField(val, str, true);
	}

	/**
	 * The amount is turned into text with String.valueOf(double), so 1500 becomes "1500.0" and
	 * 10000000 becomes "1.0E7". Pass a preformatted string to buildTransferPanel to avoid this.
	 * The label argument is used as the percent value.
	 */
	public static g2.s_2 buildAmountPanel(String currency, double amount, int label) {
		return buildTransferPanel(currency, String.valueOf(amount), label);
	}

	/**
	 * Uses the same split of 27 that buildOptionPanel uses for its left cell.
	 */
	public static g2.s_2 buildAmountPanelDefault(String currency, String amount) {
		return buildTransferPanel(currency, amount, 27);
	}

	/**
	 * Builds a one-row, two-cell layout. The currency title goes in the first cell and the amount
	 * title in the second, despite the variable names.
	 */
	public static g2.s_2 buildTransferPanel(String currency, String amount, int percent) {
		d_2 gridSpec = new d_2(1, 2);
		gridSpec.F(true);
		// percent goes to the first cell and 100 - percent to the second, so the two always sum to
		// 100. With the default of 27 they are 27 and 73. A percent above 100 makes the second
		// value negative.
		d_2.a_2 amountCell = gridSpec.p();
		amountCell.y(percent);
		d_2.a_2 titleCell = gridSpec.p();
		titleCell.y(100 - percent);
		g2.s_2 transferPanel = new g2.s_2(gridSpec);
		transferPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		transferPanel.f1().I0(n2.a_2.f());
		k1.j_2 amountTitle = new k1.j_2(amount, SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
		amountTitle.e9(SecretStore.getInstance().decryptString("j22Wfj4J0WTf88RVl1NtGcmKO1Gk/pV9qUaCuQyrtvD="));
		k1.j_2 currencyTitle = new k1.j_2(currency, SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="));
		amountTitle.n2().j0(4);
		// Adding to amountCell before titleCell places the currency title ahead of the amount
		// title.
		transferPanel.T6(amountCell, currencyTitle).T6(titleCell, amountTitle);
		// B8() is called only after both cells are filled.
		transferPanel.B8();
		return transferPanel;
	}

	/**
	 * The recipient text goes into cellLeft with the shared label UIID. The rate text gets the
	 * caller-supplied style and goes at "West" of a nested panel added after it.
	 */
	public static g2.s_2 buildRecipientPanel(String recipient, String rate, int i, String panelResource) {
		d_2 gridSpec = new d_2(1, 2);
		d_2.a_2 cellLeft = gridSpec.p();
		cellLeft.y(i);
		g2.s_2 recipientPanel = new g2.s_2(new d_2(1, 2));
		recipientPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		recipientPanel.f1().I0(n2.a_2.f());
		k1.j_2 recipientTitle = new k1.j_2(rate, panelResource);
		// Both s1 and b1 are called with four zeros on the rate title before it is placed.
		recipientTitle.n2().s1(0, 0, 0, 0);
		recipientTitle.n2().b1(0, 0, 0, 0);
		g2.s_2 boarderPanel = new g2.s_2(new l2.a_2(2));
		boarderPanel.T6("West", recipientTitle);
		recipientPanel.T6(cellLeft, new k1.j_2(recipient, SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="))).R6(boarderPanel);
		return recipientPanel;
	}

	/**
	 * Same structure as buildRecipientPanel with the cell fixed at 50. The value title takes its
	 * style from totalFeaturePanel.
	 */
	public static g2.s_2 buildBeneficiaryPanel(String beneficiary, String gt2, String totalFeaturePanel) {
		d_2 gridSpec = new d_2(1, 2);
		d_2.a_2 recipientCell = gridSpec.p();
		recipientCell.y(50);
		g2.s_2 beneficiaryPanel = new g2.s_2(new d_2(1, 2));
		beneficiaryPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		beneficiaryPanel.f1().I0(n2.a_2.f());
		k1.j_2 beneficiaryTitle = new k1.j_2(gt2, totalFeaturePanel);
		g2.s_2 boarderPanel = new g2.s_2(new l2.a_2(2));
		boarderPanel.T6("West", beneficiaryTitle);
		beneficiaryPanel.T6(recipientCell, new k1.j_2(beneficiary, SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="))).R6(boarderPanel);
		return beneficiaryPanel;
	}

	/**
	 * The left cell, at 27, holds the operator text. The right side is a nested panel that stacks
	 * the featureList title above a j0_2 built from operationType and typeDetail.
	 */
	public static g2.s_2 buildOptionPanel(String operator, String featureList, String operationType, String typeDetail) {
		d_2 gridSpec = new d_2(1, 2);
		d_2.a_2 cellLeft = gridSpec.p();
		cellLeft.y(27);
		g2.s_2 optionPanel = new g2.s_2(new d_2(1, 2));
		optionPanel.m6(SecretStore.getInstance().decryptString("IH2WYW4w3Mj2G7cC+tuXn9aD3yXFITmmxe5qioE5iSr="));
		optionPanel.f1().I0(n2.a_2.f());
		k1.j_2 featureTitle = new k1.j_2(featureList, SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
		// b_2(1) is used here, while buildTermsPage uses b_2(2).
		g2.s_2 boarderPanel = new g2.s_2(new b_2(1));
		boarderPanel.R6(featureTitle);
		boarderPanel.R6(new j0_2(operationType, typeDetail));
		optionPanel.T6(cellLeft, new k1.j_2(operator, SecretStore.getInstance().decryptString("wr5JT9MRsUQ4RfKC0DmSvr2MJ3wfo4UoNoT96nBUQMS="))).R6(boarderPanel);
		return optionPanel;
	}

	/**
	 * A null product permits every option. Otherwise the answer comes entirely from the product's
	 * hasOptionId.
	 */
	public static boolean isAllowed(Product att, int userRegKey) {
		return null == att || att.hasOptionId(userRegKey);
	}

	/**
	 * Only the first character is changed, so "usd" becomes "Usd" and "USD" stays as it is. An
	 * empty string throws from charAt(0).
	 */
	public static String capitalize(String val) {
		if (Character.isLowerCase(val.charAt(0))) {
			val = Character.toUpperCase(val.charAt(0)) + val.substring(1);
		}
		return val;
	}

	/**
	 * Each of six input constants maps to its own display constant. The tests return early, so at
	 * most one applies.
	 */
	public static String getDisplayName(String name) {
		if (SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(name)) {
			return SecretStore.getInstance().decryptString("vJugv12QU8yiGLYT53g8lc==");
		}
		if (SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(name)) {
			return SecretStore.getInstance().decryptString("MRpcHRNpzlBQNHBiGDvI+Q==");
		}
		if (SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(name)) {
			return SecretStore.getInstance().decryptString("WdB0x70XQgeQDCix6pBQOQ==");
		}
		if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(name)) {
			return SecretStore.getInstance().decryptString("aabiNMnHJIi10q0oh1pUNZ==");
		}
		if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(name)) {
			return SecretStore.getInstance().decryptString("l0uIZaFtx3lL2XK6D36LeX==");
		}
		if (SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(name)) {
			return SecretStore.getInstance().decryptString("ZTMvmaBWLi2plamTnm1laT==");
		}
		// Used for any unmatched input, null included, so callers never get null from this method.
		return "";
	}

	/**
	 * Builds the dialog and then updates a flag. The Ec("Center", false) call depends on the flag
	 * value read before this call's write.
	 */
	public static u_2 buildDialog() {
		k1.d_2 homeButton = new k1.d_2();
		u_2 tooltipDialog = new u_2(new l2.a_2());
		tooltipDialog.kc(SecretStore.getInstance().decryptString("I99muaVmrhbLCcu1Tn0gn1wsSzRPDaflw2lVBg+ATF2="));
		g2.s_2 tooltipSubPanel = new g2.s_2(new b_2(1));
		tooltipSubPanel.R6(homeButton);
		tooltipSubPanel.R6(new j0_2(SecretStore.getInstance().decryptString("DWSWk/oxLBEPCCscema1vA=="), SecretStore.getInstance().decryptString("HOoI4CNJrfioFMRZ0JXFAg==")));
		tooltipDialog.w("Center", tooltipSubPanel);
		tooltipDialog.yb(h2.d_2.n(600));
		tooltipDialog.zb(h2.d_2.n(600));
		// Ec runs only when v1.u_2.f returns true for this key.
		if (v1.u_2.f(SecretStore.getInstance().decryptString("vyt4Uarxglld2nbQcq0PIP=="), true)) {
			tooltipDialog.Ec("Center", false);
		}
		// Writes true under the same key on every call, whichever branch ran above.
		v1.u_2.j(SecretStore.getInstance().decryptString("vyt4Uarxglld2nbQcq0PIP=="), true);
		return tooltipDialog;
	}

	/**
	 * Uses the same four accepted constants as formatCountryKey and falls back to a separate
	 * default text for anything else.
	 */
	public static String getLookupText(String countryCode) {
		String lookupText = SecretStore.getInstance().decryptString("bHGcWqEfJ75oGXQfUc0Zh0NLhUuUTs4YFeugahw9SKj=");
		if (SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(countryCode)) {
			lookupText = SecretStore.getInstance().decryptString("k8egAhPv4hnYkX31QJYBzLa9cl7A8W+FptjlFfGf2Om=");
		} else if (SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(countryCode)) {
			lookupText = SecretStore.getInstance().decryptString("V8VPTWn0z05jshuOExGDdNrc/ftDBFiOFWwNv6jdAL1=");
		} else if (SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(countryCode)) {
			lookupText = SecretStore.getInstance().decryptString("G0//okO2GaflEq/mAZBCatmZt4NTmMb4lrcForuHqnJ=");
		} else if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(countryCode)) {
			lookupText = SecretStore.getInstance().decryptString("k8bsZsVx1tpOhW63ZZBJksHCdGEiTf2KulpiRIA6Pw6=");
		}
		return lookupText;
	}

	/**
	 * Adds a fixed prefix and suffix around the trimmed input, then inserts a space after the
	 * fourteenth character of the combined string. The combined length must be at least 14, or
	 * substring throws.
	 */
	public static String formatAccountNumber(String accNumber) {
		String string = SecretStore.getInstance().decryptString("FM+RxfuLxzy2hDgrdOLBSY==") + accNumber.trim() + SecretStore.getInstance().decryptString("jG+OTZz/4xDE/L7BopoSGB==");
		return string.substring(0, 14) + " " + string.substring(14);
	}

	// Keeps the first six and the trailing digits, replacing the middle ones with "x"
	public static String maskCardNumber(String val) {
		// For "1234567890123456" the result is "1234 56xx xxxx 3456". The input needs at least 12
		// characters. Everything from index 12 on is kept, so longer inputs keep more trailing
		// digits.
		StringBuilder sb = new StringBuilder();
		sb.append(val.substring(0, 4));
		sb.append(" ");
		sb.append(val.substring(4, 6));
		sb.append("xx xxxx ");
		sb.append(val.substring(12));
		return sb.toString();
	}

	/**
	 * The first call builds the map and later calls reuse it. An id not among the seven keys,
	 * including -1 from codeToId, returns null.
	 */
	public static String getCodeName(int led) {
		if (codeNames == null) {
			initCodeNames();
		}
		return (String)codeNames.get(led);
	}

	/**
	 * Same lazy build as getCodeName. An unknown code returns null.
	 */
	public static String getCodeLabel(int code) {
		if (codeLabels == null) {
			initCodeLabels();
		}
		return (String)codeLabels.get(code);
	}

	/**
	 * Like getFlagBytesOne, this returns a new array on each call.
	 */
	public static byte[] getFlagBytesTwo() {
		return new byte[]{2, 2, 2, 2};
	}

	/**
	 * Uses a fixed set of seven clauses with no conditional block, so it always adds 21 children
	 * in the same clause-and-spacer triplets as buildTermsPage.
	 */
	public static g2.s_2 buildTermsPageAlt() {
		g2.s_2 termsPanel = new g2.s_2(new b_2(2));
		String countryCode = (String)v_2.f().h("userCountry");

		termsPanel.S8(true);
		termsPanel.R6(new k1.j_2("1. The Bank shall not be liable if funds are withheld by action of a defacto authority for any reason or cause whatsoever. If the funds are recevied by the Bank, the Bank after the receipt of funds from the beneficiary's Bank, shall at its discretion make the payment to the applicant at the previaling buying rate for the relevant currency less of all charges and expenses. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("2. It is understood that the Telex/swift messages are sent entirely at the Customer's risk. The customer agrees to hold harmless and indemify the Bank against any loss, cost, damages, expense, liability or proceedings which the Bank may incur or suffer as a result of the Bank acting upon or delaying to act upon or refraning from acting upon the said instructions. The bank shall not be liable for any loss, delay, error, omission which may occur in the transmission of the messages or for its misinterpretation when received or any delay caused by the clearing system of the country in which the payment is to be made or any act of default or negligence of the beneficiary\ufffds bank in collecting the remittance. In no event shall the Bank under any circumstances be liable for any loss of profits or contracts or special, indirect or consequential loss or damages. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("3. The Bank will use reasonable endeavors to process applications received by the Bank before the specified cut off time notified by the receving branches or centers from time to time. Applications recived after such cut-off time will be processed on the next working day. For this purpose all holidays and Fridays are non-working days. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("4. If the instruction entered for sending a Telegraphic transfer submitted by the Customer using www.remitportal.example the Bank may act upon such authority (\"instructions\") and may presume that they are genuine and accurately represent the wishes of the Customer, even if the instructions are actually complied or sent in error or fraud or negligence or altered or amended by someone other than the Customer with or without the actual knowledge or instructions of the Customer.  The Bank has no duty to verify the fact or genuineness of the instructions. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("5. If a refund or non-payment of the remittance amount is desired from the Bank by the applicant (after receipt of funds from the beneficiary's Bank the Bank shall at its discretion make the payment to the applicant at the prevailing buying rate for the relevant currency less all charges and expenses). "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("6. The Bank shall be refunded any overpayment, which it may make through the message being wrongly rendered by any party. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new k1.j_2("7. The Customer understands that the Bank shall not be responsible for the erroneous Payment to Account Bank and Credit institutions arising out of wrong input of Name, Account, Banks Name and Branch etc by the Customer. "));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		termsPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		return termsPanel;
	}

	/**
	 * Always returns exactly three screens. One is chosen by the stored code and is followed by
	 * ApplePayScreen and ReviewScreen, which is the reverse of buildSteps' ordering.
	 */
	public static ArrayList<BaseDialog> buildStepList() {
		String string = (String)v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		ApplePayScreen legacyConfirmDialog = new ApplePayScreen();
		ReviewScreen reviewDialog = new ReviewScreen();
		ArrayList<BaseDialog> screenList = new ArrayList<BaseDialog>();
		if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(string)) {
			screenList.add(new PaymentPage());
		} else if (SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(string) && Session.getInstance().hasAccountWith(312)) {
			screenList.add(new BillPaymentPage());
		} else {
			screenList.add(new FxTransferScreen());
		}
		// Added after the branch screen, unlike buildSteps, where these two come first.
		screenList.add(legacyConfirmDialog);
		screenList.add(reviewDialog);
		return screenList;
	}

	/**
	 * Reverses the code-to-id mapping held in codeNames for six of its keys. Id 7 is matched
	 * against a different constant from the literal stored under 7 in codeNames.
	 */
	public static int codeToId(String code) {
		// Returned when nothing matches, null included. getCodeName and getCodeLabel turn it into
		// null because -1 is not a key.
		int id = -1;
		if (SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(code)) {
			id = 7;
		} else if (SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==").equals(code)) {
			id = 3;
		} else if (SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==").equals(code)) {
			id = 4;
		} else if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(code)) {
			id = 12;
		} else if (SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==").equals(code)) {
			id = 2;
		} else if (SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==").equals(code)) {
			id = 9;
		} else if (SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA==").equals(code)) {
			id = 1;
		}
		// At most one branch assigns, so the first matching constant decides the id.
		return id;
	}

}
