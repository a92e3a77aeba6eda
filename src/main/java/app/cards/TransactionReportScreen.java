/*
 * Shows PriceEntry records fetched through secondaryArg.getPriceEntries, starting from today's
 * date when execute runs. showReport builds the form: a header with the first entry's unit label,
 * a panel with the first entry's max price, one panel per entry with a non-zero min price, a
 * footer with the last entry's label and max price, and Previous/Next buttons that call showReport
 * again with specifier -1 or 1. Both the title bar item and the contact button run
 * validateAndSearch, which checks two picked values and reloads with specifier 1. Entries with a
 * start or end date get a button that opens showReceiptImage.
 */
package app.cards;

import g2.a0_2;
import g2.e0_2;
import g2.g_2;
import g2.j0_2;
import g2.n_2;
import g2.p_2;
import g2.s_2;
import g2.u_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import k1.c_2;

import n2.j_2;

import p2.k_2;

import app.api.PriceEntry;

import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import w1.f_2;

public class TransactionReportScreen extends ArgDialog {

	@SuppressWarnings("rawtypes")
	private void showReceiptImage(final PriceEntry thatIsSelected) {

		try {

			s_2 pContainer = showDialog(SecretStore.getInstance().decryptString("7rUMHy0BKugM2PXuaFu2xb=="));
			pContainer.N8(new l2.a_2(0));
			
			
			InputStream ins = thatIsSelected.openImageStream(0);
			
			e0_2 img1 = BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("Xe/lOZNRQ/c80oJf6buiPh=="));
			e0_2 img2 = BaseDialog.getContext().getImage(SecretStore.getInstance().decryptString("Xe/lOZNRQ/c80oJf6buiPh=="));
			
			if (ins != null) {
				img1 = e0_2.j(ins);
			}

			ins = thatIsSelected.openImageStream(1);
			if (ins != null) {
				img2 = e0_2.j(ins);
			}

			c_2 imageDisplay = new c_2(img1);
			// The list holds img1 then img2, matching stream indexes 0 and 1.
			m2.b_2<e0_2> imageList = new m2.b_2<>(
					new e0_2[] { img1, img2 });
			
			imageDisplay.s7(imageList);
			pContainer.T6("Center", imageDisplay);
			
			refreshDisplay();

		} catch (final Exception ex) {

			u_2.Bc(SecretStore.getInstance().decryptString("lvDENfJOLM1hg9uCpH4tWK=="),
					SecretStore.getInstance().decryptString("QRoqRPNOUr23uBdsDcgief64MWwwcB7dzRkgSpkixM9="),
					SecretStore.getInstance().decryptString("td8aQY9ODqdfG16Foxh/8v=="),
					null);
		}
	}

	private void validateAndSearch() {

		final p_2 panelCriteria = new p_2();
		panelCriteria.N8(new l2.b_2(2));
		panelCriteria.Z6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		k_2 checkFrom = new k_2();
		checkFrom.S8(1);
		checkFrom.f1().b1(10, 10, 10, 10);
		panelCriteria.Z6(l2.a_2.m(new j0_2(
				SecretStore.getInstance().decryptString("PdPtFT26H917MCEQppfXsB=="))).T6("East",
						checkFrom));

		k_2 checkTo = new k_2();
		checkTo.S8(1);
		checkTo.f1().b1(10, 10, 10, 10);
		panelCriteria.Z6(l2.a_2
				.m(new j0_2(SecretStore.getInstance().decryptString("mD8IWLRWxuKb5lJavOMaQG==")))
				.T6("East", checkTo));

		// The dialog result is compared as text with the label of the first n_2 option; any other
		// choice returns without a search.
		if (u_2.sc(SecretStore.getInstance().decryptString("15Agg0UIJuBOhGxEGG2S5T=="),
				panelCriteria,
				new n_2(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")),
				new n_2(SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW==")))
				.c().equals(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="))) {

			// A negative difference means the second value is earlier than the first. For example,
			// from at 10,000 ms and to at 4,000 ms gives -6,000, so a message is shown and nothing
			// loads.
			if (checkTo.B8().getTime() - checkFrom.B8().getTime() < 0L) {

				u_2.Bc(SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS=="),
						SecretStore.getInstance().decryptString("IfNn/Cx8nm41RlSxGgj2Z0YCgF6iQ+15AlXEPiILzONR+xCrZoTGNFv+1J1J6caU"),
						SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="),
						null);

				return;
			}

			// The second value is also checked against the current time: a value later than now
			// gives a negative difference and is refused with the same message.
			if (new Date().getTime() - checkTo.B8().getTime() < 0L) {

				u_2.Bc(SecretStore.getInstance().decryptString("eCoFcIptlo+S63mr+0R3kS=="),
						SecretStore.getInstance().decryptString("IfNn/Cx8nm41RlSxGgj2Z0YCgF6iQ+15AlXEPiILzONR+xCrZoTGNFv+1J1J6caU"),
						SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="),
						null);

				return;
			}

			// The pattern matches the one execute uses, so searches and the first report pass
			// range strings in the same format.
			w1.a_2 dateFormat = new f_2("dd-MM-yyyy");

			showReport(1, dateFormat.c(checkFrom.B8()),
					dateFormat.c(checkTo.B8()));
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void showReport(int specifier, String startDate, String endDate) {

		// Each call opens a new form with currentPanel as parent and adds one more search item to
		// the title bar, so repeated reloads add a new item every time.
		s_2 form = showDialogWithParent(secondaryArg.getName(),
				new l2.b_2(2),
				currentPanel);

		n_2 clsSearch;
		getMainPanel().getTitleBar()
				.addRightItem(clsSearch = new n_2(SecretStore.getInstance().decryptString("15Agg0UIJuBOhGxEGG2S5T==")) {
					@Override
					public void l(i2.a_2 ev) {
						try {
							validateAndSearch();
						} catch (Exception ex) {
							WalletErrorHandler.handleError(ex);
						}
					}
				});

		// The fetch runs after the form and title bar item exist, so an early return on
		// finishSession leaves that form empty and skips refreshDisplay.
		ArrayList entries = secondaryArg.getPriceEntries(specifier, startDate, endDate);
		if (RemitTerms.finishSession()) {
			return;
		}

		s_2 pInA = new s_2(new l2.a_2(2));
		form.R6(pInA);

		// The header label falls back to startDate only when the list is empty; otherwise it uses
		// the first entry's unit label.
		pInA.T6("West",
				new j0_2(SecretStore.getInstance().decryptString("DB3nk8zDxqX8He2zgD4/YL0cVhRtiRHKgESBFbLHjwE=")
						+ (entries.size() > 0 ? ((PriceEntry) entries.get(0))
								.getUnitLabel()
								: startDate),
						SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

		n2.g_2 contact = j_2.n()
				.j(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));

		g_2 btnContact;
		pInA.T6("East",
				btnContact = new g_2(a0_2.k0(
						'\ue916',
						contact,
						4.5f)));

		btnContact.f1().I0(n2.a_2.q());
		btnContact.A7(new i2.b_2() {
			@Override
			public void l(i2.a_2 ev) {
				try {
					validateAndSearch();
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}
			}
		});

		form.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));

		s_2 pnlA;
		if (entries.size() > 0) {

			// Header panel built from the first entry
			pnlA = new s_2(new l2.b_2(2));
			pnlA.m6(SecretStore.getInstance().decryptString("SoYEIxPpAI5r9qx9KyLw0R=="));

			s_2 pAInA = new s_2(new l2.a_2(2));
			pAInA.V6("West", SecretStore.getInstance().decryptString("h4aruDaHbWknrQ5E8SDs7s=="));
			pAInA.T6("East",
					((PriceEntry) entries.get(0)).toMoney(((PriceEntry) entries.get(0)).getMaxPrice()));

			pnlA.R6(pAInA);

			form.R6(pnlA);

			// One panel per entry with a non-zero amount

			Iterator ite = entries.iterator();
			PriceEntry priceEntryA;

			j0_2 rowA, rowB, rowC;

			while (ite.hasNext()) {

				// Zero min prices are skipped here, but the header and footer still read the first
				// and last list positions, which may be skipped entries.
				if ((priceEntryA = (PriceEntry) ite.next()).getMinPrice() == 0) {
					continue;
				}

				s_2 pBInB = new s_2(new l2.b_2(2));
				pBInB.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
				pBInB.f1().I0(n2.a_2.f());

				s_2 pBInA = new s_2(new l2.a_2(2));

				rowA = new j0_2(priceEntryA.getUnitLabel());
				rowB = priceEntryA.toMoney(priceEntryA.getMinPrice());

				s_2 pAInB = new s_2(new l2.b_2(1));
				rowC = new j0_2(secondaryArg.getCurrencySymbol() + " ",
						SecretStore.getInstance().decryptString("ZTpA1sbvSEvDUka7sBXecf=="));

				// Only positive amounts set P0(0, true) on the currency label. The amount text and
				// style below change only for negative amounts, and zero never reaches this point.
				if (priceEntryA.getMinPrice() > 0) {
					rowC.f1().P0(0, true);
				}

				pAInB.R6(rowC);
				pAInB.R6(rowB);

				pBInA.T6("West", rowA);
				pBInA.T6("East", pAInB);

				pBInB.R6(pBInA);

				k1.j_2 fldLabel = new k1.j_2(priceEntryA.getPriceUnit(),
						SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));

				fldLabel.f1().z1(5);
				fldLabel.f1().C1(RemitTerms.getFlagBytesTwo());

				String amountLabel = SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC=="),
						cssLabel = SecretStore.getInstance().decryptString("LFhdZAd/ZosYX4O5GS71Fn==");

				if (priceEntryA.getMinPrice() < 0) {

					amountLabel = SecretStore.getInstance().decryptString("aSAjiw/XFyIl0hE1U5GmfI==");
					cssLabel = SecretStore.getInstance().decryptString("ZTpA1sbvSEvDUka7sBXecf==");
				}

				pBInB.R6(l2.e_2.u(fldLabel,
						l2.c_2.o(new j0_2(amountLabel,
								cssLabel))));

				g_2 btnAdjustments;

				// The adjustments button appears only when the entry has a start or end date;
				// other rows have no way to open showReceiptImage.
				if (priceEntryA.hasStartDate() || priceEntryA.hasEndDate()) {

					pBInB.R6(btnAdjustments = new g_2
							(SecretStore.getInstance().decryptString("fGr7x9If3KLqxt9B6RVAKx==")));

					btnAdjustments.m6(SecretStore.getInstance().decryptString("JCP7YDZ4b9OAV2/EQkldqe=="));

					btnAdjustments.f1().B1(0);
					btnAdjustments.f1().x1(2);

					// A final copy is needed because priceEntryA is reassigned on every pass, and
					// the anonymous listener can only capture a final variable.
					final PriceEntry priceEntry = priceEntryA;
					btnAdjustments.A7(new i2.b_2() {

						@Override
						public void l(i2.a_2 event) {
							try {
								showReceiptImage(priceEntry);
							}
							catch(Exception ex) {
								WalletErrorHandler.handleError(ex);
							}
						}
					});
				}

				form.R6(pBInB);
			}

			// Footer panel built from the last entry

			s_2 pnlB = new s_2(new l2.b_2(2));
			pnlB.m6(SecretStore.getInstance().decryptString("SoYEIxPpAI5r9qx9KyLw0R=="));

			s_2 pCInB = new s_2(new l2.a_2(2));

			pCInB.V6("West",
					((PriceEntry) entries.get(entries.size() - 1)).getUnitLabel());

			pCInB.V6("Center", SecretStore.getInstance().decryptString("qUp+JuTh8VNAAPFhe5FWUc=="));

			pCInB.T6("East",
					((PriceEntry) entries.get(entries.size() - 1)).toMoney(((PriceEntry) entries
							.get(entries.size() - 1)).getMaxPrice()));

			pnlB.R6(pCInB);

			form.R6(pnlB);

			// Button bar

			n2.g_2 contactBack = j_2.n().j(SecretStore.getInstance().decryptString("3ztDy4M0GO4wEG4d/E32Mn=="));

			a0_2 btnskipA = a0_2.k0(
					'\ue5c8',
					contactBack,
					3.5f);

			a0_2 btnskipB = a0_2.k0(
					'\ue5c4',
					contactBack,
					3.5f);

			l2.c_2 cssB = new l2.c_2(1);

			cssB.t(2);
			cssB.s(true);

			s_2 pInB = new s_2(cssB);

			g_2 button;

			// The button bar goes on mainPanel, not on the new form.
			mainPanel.T6("South",
					pInB);

			// Previous

			pInB.R6(button = new g_2(SecretStore.getInstance().decryptString("OstlAmqcI9au0wy8BczRgf=="),
					btnskipB));

			button.m6(SecretStore.getInstance().decryptString("KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N="));

			// Previous reloads with specifier -1 and the first entry's unit label as both start
			// and end. Next does the same with specifier 1 and the last entry's label.
			final String firstLabel = ((PriceEntry) entries.get(0)).getUnitLabel();

			button.A7(new i2.b_2() {
				@Override
				public void l(i2.a_2 ev) {

					try {
						showReport(-1, firstLabel, firstLabel);

					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});

			// Next

			pInB.R6(button = new g_2(SecretStore.getInstance().decryptString("Q2YGj3t48OylutX8pbvOIp=="),
					btnskipA));

			button.m6(SecretStore.getInstance().decryptString("KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N="));

			final String lastLabel = ((PriceEntry) entries.get(entries.size() - 1)).getUnitLabel();

			button.A7(new i2.b_2() {
				@Override
				public void l(i2.a_2 ev) {

					try {
						showReport(1,
							 lastLabel,
							 lastLabel);

					} catch (Exception ex) {
						WalletErrorHandler.handleError(ex);
					}
				}
			});

		} else {
			// When there are no entries, only this label is added: no header panel, rows, footer
			// or button bar.
			form.R6(new j0_2(SecretStore.getInstance().decryptString("7BstujIlug+lSImonzSd+EkVl6x19ruhzfd22djphub="),
					SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
		}

		refreshDisplay();
	}

	@Override
	public void execute() {

		// Today's date in dd-MM-yyyy is passed as both start and end, with specifier 1.
		String date = new f_2("dd-MM-yyyy")
				.c(new Date());
		showReport(1, date, date);
	}
}
