/*
 * Shows a list of entries in two steps. execute shows one WalletPanel for each attribute of
 * secondaryArg. Selecting one parses its key as a count and shows today's entries through
 * showTracerList. showTracerList gets entries from secondaryArg.getPriceEntriesFor for a
 * direction, a date range and a count. It shows summaries of the first and last entries, a row for
 * each entry whose minimum price is not zero, and previous and next buttons that reload with
 * direction -1 or 1. A title-bar command and a refresh button both open showDateRangeDialog, which
 * reloads for the chosen from and to dates.
 */
package app.cards;

import app.api.PriceEntry;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.RemitTerms;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;
import g2.a0_2;
import g2.j0_2;
import g2.o_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;
import l2.c_2;
import n2.j_2;
import w1.f_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class TracerListScreen extends ArgDialog {
	private void onItemSelected(String key, i2.a_2 ev) {

		// Set before showTracerList runs, because showTracerList uses currentPanel as the parent
		// of the new panel.
		currentPanel = v_2.h0().S();

		// The attribute key must be an integer string; otherwise parseInt throws
		// NumberFormatException.
		int count = Integer.parseInt(key);
		// Today's date is used as both the from date and the to date, in the same format that
		// showDateRangeDialog uses.
		String formatedDate = new f_2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="))
				.c(new Date());
		showTracerList(1, formatedDate, formatedDate, count);
	}

	private void onRefreshClicked(int count, i2.a_2 evt) {
		showDateRangeDialog(count);
	}

	/**
	 * Paging reloads with one date as both bounds: -1 for previous, and 1 in onNextClicked.
	 */
	private void onPrevClicked(String date, int count, i2.a_2 evt) {
		showTracerList(-1, date, date, count);
	}

	private void onNextClicked(String date, int count, i2.a_2 evt) {
		showTracerList(1, date, date, count);
	}

	private void showDateRangeDialog(int count) {
		g2.p_2 dialogContent = new g2.p_2();
		dialogContent.N8(new l2.b_2(2));
		dialogContent.Z6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		p2.k_2 fromCheckBox = new p2.k_2();
		fromCheckBox.S8(1);
		dialogContent.Z6(l2.a_2
				.m(new j0_2(SecretStore.getInstance().decryptString("PdPtFT26H917MCEQppfXsB=="))).T6("East", fromCheckBox));
		p2.k_2 toCheckBox = new p2.k_2();
		toCheckBox.S8(1);
		dialogContent.Z6(l2.a_2
				.m(new j0_2(SecretStore.getInstance().decryptString("mD8IWLRWxuKb5lJavOMaQG=="))).T6("East", toCheckBox));
		g2.n_2 dialog = u_2.sc(SecretStore.getInstance().decryptString("15Agg0UIJuBOhGxEGG2S5T=="), dialogContent,
				new g2.n_2(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ==")),
				new g2.n_2(SecretStore.getInstance().decryptString("S71+82Q11oooMzFdjQfOeW==")));
		// The list reloads only when the command chosen has the same text as the first command
		// passed; any other choice closes the dialog with no change.
		if (dialog.c()
				.equals(SecretStore.getInstance().decryptString("ZCTVVj0+6tbSiGcV4YOQaQ=="))) {
			w1.a_2 dateFormatter = new f_2(SecretStore.getInstance().decryptString("FdGt+PCJ191L/F0UwR+kFm=="));
			// Both dates use one formatter, so the range matches the format onItemSelected sends.
			String fromDateStr = dateFormatter.c(fromCheckBox.B8());
			String toDateStr = dateFormatter.c(toCheckBox.B8());
			this.showTracerList(1, fromDateStr, toDateStr, count);
		}

	}

	private void showTracerList(int cycleDirection, String fromDate, String toDate, int count) {
		s_2 contentPanel = this.showDialogWithParent(this.secondaryArg.getName(), new l2.b_2(2),
				this.currentPanel);
		// Reopens the date range selection for the same list
		g2.n_2 dateRangeCommand = new g2.n_2(SecretStore.getInstance().decryptString("15Agg0UIJuBOhGxEGG2S5T==")) {
			@Override
			public void l(i2.a_2 e) {
				try {
					TracerListScreen.this.showDateRangeDialog(count);
				} catch (Exception ex) {
					WalletErrorHandler.handleError(ex);
				}

			}
		};
		this.getMainPanel().getTitleBar().addRightItem(dateRangeCommand);
		// The entries are fetched before the finishSession check, so a request is still made when
		// that check ends the method.
		ArrayList entries = this.secondaryArg.getPriceEntriesFor(cycleDirection, fromDate, toDate, count);
		if (RemitTerms.finishSession()) {
			return;
		}

		s_2 headerRow = new s_2(new l2.a_2(2));
		contentPanel.R6(headerRow);
		// The header shows only fromDate, even when a range was chosen.
		headerRow.T6("West", new j0_2(
				SecretStore.getInstance().decryptString("DB3nk8zDxqX8He2zgD4/YL0cVhRtiRHKgESBFbLHjwE=")
				+ fromDate, BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		n2.g_2 contact = j_2.n()
				.j(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
		g2.g_2 btnRefresh = new g2.g_2(
				a0_2.k0('\ue916', contact, 4.5F));
		btnRefresh.f1().I0(n2.a_2.q());
		btnRefresh.A7((ev) -> {
			onRefreshClicked(count, ev);
		});
		headerRow.T6("East", btnRefresh);
		contentPanel.R6(new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
		// An empty result shows a single message label and no paging buttons.
		if (entries.size() > 0) {
			s_2 topContainer = new s_2(new l2.b_2(2));
			topContainer.m6(SecretStore.getInstance().decryptString("SoYEIxPpAI5r9qx9KyLw0R=="));
			s_2 topItem = new s_2(new l2.a_2(2));
			// The first entry is summarised above the rows with its unit label and maximum price.
			topItem.V6("West", ((PriceEntry) entries.get(0)).getUnitLabel());
			topItem.V6("Center", SecretStore.getInstance().decryptString("qUp+JuTh8VNAAPFhe5FWUc=="));
			topItem.T6("East", ((PriceEntry) entries.get(0)).toMoney(((PriceEntry) entries.get(0)).getMaxPrice()));
			topContainer.R6(topItem);
			contentPanel.R6(topContainer);
			Iterator lastEntryNo = entries.iterator();

			while (lastEntryNo.hasNext()) {
				PriceEntry lastEntry = (PriceEntry) lastEntryNo.next();
				// Entries with a minimum price of exactly 0 get no row, but they still count for
				// the summaries and the paging dates.
				if (lastEntry.getMinPrice() != 0.0D) {
					s_2 leftSection = new s_2(new l2.b_2(2));
					leftSection.m6(SecretStore.getInstance().decryptString("GWv+iVzV8LdY/uTN40A9wO=="));
					leftSection.f1().I0(n2.a_2.f());
					s_2 contentRow = new s_2(new l2.a_2(2));
					j0_2 idLbl = new j0_2(lastEntry.getUnitLabel());
					j0_2 amountLbl = lastEntry.toMoney(lastEntry.getMinPrice());
					s_2 rightSection = new s_2(new l2.b_2(1));
					// Uses the currency symbol of secondaryArg when the entry has no range label.
					o_2 lblStatus = new j0_2(lastEntry.getRangeLabel() == null ? this.secondaryArg.getCurrencySymbol() : lastEntry.getRangeLabel(),
							SecretStore.getInstance().decryptString("ZTpA1sbvSEvDUka7sBXecf=="));
					if (lastEntry.getMinPrice() > 0.0D) {
						lblStatus.f1().P0(0, true);
					}

					rightSection.R6(lblStatus);
					rightSection.R6(amountLbl);
					contentRow.T6("West", idLbl);
					contentRow.T6("East", rightSection);
					leftSection.R6(contentRow);
					k1.j_2 dateLbl = new k1.j_2(lastEntry.getPriceUnit(),
							SecretStore.getInstance().decryptString("7WUmH2kNDMyrDTvT+4n3JK=="));
					dateLbl.f1().z1(5);
					dateLbl.f1().C1(RemitTerms.getFlagBytesTwo());
					String bgColor = SecretStore.getInstance().decryptString("Bb70HpBDTzv9ih6tpcKaaC==");
					String fgColor = SecretStore.getInstance().decryptString("LFhdZAd/ZosYX4O5GS71Fn==");
					// A negative minimum price swaps both colour strings; zero is already
					// excluded, and a positive value keeps the defaults.
					if (lastEntry.getMinPrice() < 0.0D) {
						bgColor = SecretStore.getInstance().decryptString("aSAjiw/XFyIl0hE1U5GmfI==");
						fgColor = SecretStore.getInstance().decryptString("ZTpA1sbvSEvDUka7sBXecf==");
					}

					j0_2 statusLbl = new j0_2(bgColor, fgColor);
					s_2 lastSection = l2.e_2.u(dateLbl, c_2.o(statusLbl));
					leftSection.R6(lastSection);
					contentPanel.R6(leftSection);
				}
			}

			s_2 bottomContainer = new s_2(new l2.b_2(2));
			bottomContainer.m6(SecretStore.getInstance().decryptString("SoYEIxPpAI5r9qx9KyLw0R=="));
			s_2 bottomItem = new s_2(new l2.a_2(2));
			// With a single entry, the top and bottom summaries show the same entry.
			int lastEntryNo1 = entries.size() - 1;
			bottomItem.V6("West", ((PriceEntry) entries.get(lastEntryNo1)).getUnitLabel());
			bottomItem.V6("Center", SecretStore.getInstance().decryptString("qUp+JuTh8VNAAPFhe5FWUc=="));
			bottomItem.T6("East",
					((PriceEntry) entries.get(lastEntryNo1)).toMoney(((PriceEntry) entries.get(lastEntryNo1)).getMaxPrice()));
			bottomContainer.R6(bottomItem);
			contentPanel.R6(bottomContainer);
			n2.g_2 nextContact = j_2.n()
					.j(SecretStore.getInstance().decryptString("3ztDy4M0GO4wEG4d/E32Mn=="));
			a0_2 nextIcon = a0_2.k0('\ue5c8', nextContact, 3.5F);
			a0_2 prevIcon = a0_2.k0('\ue5c4', nextContact, 3.5F);
			c_2 scrollFactory = new c_2(1);
			scrollFactory.t(2);
			scrollFactory.s(true);
			s_2 controlPanel = new s_2(scrollFactory);
			this.mainPanel.T6("South", controlPanel);
			g2.g_2 prevBtn = new g2.g_2(
					SecretStore.getInstance().decryptString("OstlAmqcI9au0wy8BczRgf=="), prevIcon);
			prevBtn.m6(SecretStore.getInstance().decryptString("KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N="));
			// Captured now, so previous pages from the first entry shown and next pages from the
			// last.
			String firstEntryDate = ((PriceEntry) entries.get(0)).getUnitLabel();
			prevBtn.A7((evt) -> {
				onPrevClicked(firstEntryDate, count, evt);
			});
			g2.g_2 nextBtn = new g2.g_2(
					SecretStore.getInstance().decryptString("Q2YGj3t48OylutX8pbvOIp=="), nextIcon);
			nextBtn.m6(SecretStore.getInstance().decryptString("KkRfBUaOkB3bRS9J8EAiacuR3ABR/l3I+H2Y5BYdg9N="));
			String lastEntryDate = ((PriceEntry) entries.get(entries.size() - 1)).getUnitLabel();
			nextBtn.A7((evt) -> {
				onNextClicked(lastEntryDate, count, evt);
			});
			controlPanel.R6(prevBtn).R6(nextBtn);
		} else {
			contentPanel.R6(new j0_2(
					SecretStore.getInstance().decryptString("7BstujIlug+lSImonzSd+EkVl6x19ruhzfd22djphub="),
					BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		}

		this.refreshDisplay();
	}

	@Override
	public void execute() {
		// The keys of this map become the counts passed to showTracerList, and its values become
		// the panel headers.
		HashMap countList = this.secondaryArg.getAttributes();
		if (RemitTerms.finishSession()) {
			return;
		}

		s_2 dialog = this.showDialog(
				SecretStore.getInstance().decryptString("qbeCwdE+z7S+10jUabaDAX68Fl1WsM+/oTUZPQYNxP8="));
		dialog.R6(
				new j0_2(SecretStore.getInstance().decryptString("tfOFadu6KUx/VEGD62DfjxduTG3KdCP8sRNVYpeBV4r="),
						BaseDialog.PANEL_NAME_FULL_LENGTH_LOGO));
		// HashMap iteration order is unspecified, so panels may not appear in the order the
		// attributes were added.
		Iterator keyIterator = countList.keySet().iterator();
		while (keyIterator.hasNext()) {
			String key = (String) keyIterator.next();
			WalletPanel historyItem = new WalletPanel();
			historyItem.setHeaderText((String) countList.get(key));
			historyItem.setHeaderTitle(SecretStore.getInstance().decryptString("VOcrg/ZHzt2P7f+5SNiVFd=="));
			dialog.R6(historyItem);
			// Each lambda captures the key of its own iteration, so each panel reloads with its
			// own count.
			historyItem.addItem((ev) -> {
				this.onItemSelected(key, ev);
			});

		}
		this.refreshDisplay();
	}
}
