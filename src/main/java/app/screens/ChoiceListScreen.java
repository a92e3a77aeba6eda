/*
 * Shows a fixed list of nine entries in a dialog whose content is built when setArgs runs.
 * buildRequestList makes each entry a map with the same two decrypted keys. setArgs walks that
 * list and, for each entry, pairs the value under one key (passed through l2.a_2.m) with a panel
 * holding the value under the other, handing both to requestList.f9. Only the second entry varies,
 * picking one of two inserted texts from a value held in SessionStore. Any exception while
 * building, including one from buildRequestList, goes to WalletErrorHandler.handleError.
 */
package app.screens;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.j0_2;

import java.util.ArrayList;
import java.util.HashMap;

import k1.j_2;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;

import storage.SessionStore;

public class ChoiceListScreen extends BaseDialog {

	public ChoiceListScreen() {
		super();
	}

	/**
	 * Returns a new list on each call, in the fixed order item1 to item9, and setArgs shows them
	 * in that order. Every map gets exactly two puts with the same two decrypted keys. A new entry
	 * needs both puts and a list.add, or setArgs reads null for the missing key.
	 */
	private ArrayList<HashMap> buildRequestList() {
		ArrayList<HashMap> list = new ArrayList<HashMap>();
		HashMap item1 = new HashMap();
		item1.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("PY80KY+wG8zGTd+o9inQrAcWLrpvpKXIgAOLfB7MXBrWQzxnTGGR6MapU/ceKzjt"));
		item1.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("v+lSgZI+wLx08fMDn2W8AAABDrASmtTvk9vghoFSox6ne57SksfifJk2dyHbUvuVBSoTOSZB7eWOGOWK+YWzWhwPo2YqaKPJfxJ2ANZfKoxIa6gn0UBkF6+JYd5f4LBvnn+NoP+oeXC0TZG62Mt61y1B7TZo7wLRQREhMmo0Vb7="));
		list.add(item1);
		HashMap item2 = new HashMap();
		item2.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("P4eSM0THzZaCQwo58zk/FHuaSPO4BYP9k8esWjZVick="));
		// Cast to String, so a stored value of another type throws ClassCastException. That
		// reaches the catch in setArgs, so none of the list reaches the content pane.
		String storedValue = (String) SessionStore.getInstance().getValue(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		// Default text for the second entry, replaced below only on an exact, case-sensitive
		// match.
		String insertText = SecretStore.getInstance().decryptString("c+9CCkt1lJGeJ1B2LkmRma==");
		// storedValue is the argument of equals, not its receiver, so a missing (null) session
		// value gives false and keeps the default instead of throwing.
		if (SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==").equals(storedValue)) {
			insertText = SecretStore.getInstance().decryptString("LmACi1N+J2YgKpynb7yduX==");
		}
		// The second value joins three pieces: a fixed prefix, the text chosen above and a fixed
		// suffix.
		item2.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("K8MsvUR0XQbcQcRzjTbOalRCkibhgoZ/8FqC1YOJJdpRkroYtVQ0J5mcdrLOLGu2KVPYVaTfChtbdr2cMUQYTTEsmkbeb6uYs5vRX9FmHIj=")+insertText+SecretStore.getInstance().decryptString("452oMZ0V50Yu9VW+dkSrl0djL/maJXCQ35ZlBJP/IcCDW2kZ+C6PpXk5DiPbXqQvaEddHYjJMKpruCs69kGdRkkgmVjVWfZdBOYWlrS+ymDySMQcsAg91TbTvO437Z+P"));
		list.add(item2);
		HashMap item3 = new HashMap();
		item3.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("DZ8t40d3diGSnlylXkY96PxCmtgdlaWasc3pCy7d1ah3mWFxxVrrJmYNIcH58B/N"));
		item3.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("krye4+7S2AlDjBlPHZkyFMxLdcXNJ0zQpFBpWa+jcr69ZyAz4p/+ZvEPiyQK1L2WJb0okmY17kkGDC8HRQL2vttBFaqTBdKts37x5wKFXZNFFApANiltDL6aHR3Col/6uFbuYPucBK7iNJDn9A9HZza69j/TEGI8hH2cqE1elpRncDeTUKXyQ3t3JX1T+dHNJHSe2z9jNSOgAnq/5Uw2m8OBoiTeczohfhXASjiA4Zc="));
		list.add(item3);
		HashMap item4 = new HashMap();
		item4.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("4MbWV/p6xS/FEGsPsCGUHeoqT4rv+jCDAWW52v7+q15H4wAt2lSL0r3/eC1hJwtWGtcR0037A3FYMZCcRVuhpj=="));
		item4.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("uaOUEfWLr2jp/IB0YWXypnRULR+QTQ87QrY/Nu4Yg5pxGUjY57c6GvF+/rUpTsRsm0KvWSr14PxepMAC1HpGGBVkTbhFaIGDDNVQjcW7jfIHsi9GfCfJSTcoE53YcKN9+MJf4J0tMZxnkWrFaJXYpuy34ty43T4jNzxf5Kg5khOUTRHCXeGeO6FqIDm9vQgiQWHYdL0vNwy84cX8Lc5Xti=="));
		list.add(item4);
		HashMap item5 = new HashMap();
		item5.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("sHxZk+RKjU4h2ABMpHFm/14ScDKlHOadH4/gqA3kXkrVY7eo8JGML+o3mwe1rvfzhat8qw5eK4c+d696qu4TMx=="));
		item5.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("11pFqBix7Q/t1o7AxqY3kJYmSxDmcmGWQsda8bCFlN2ffryk+kCKvjvs55sc/sCzPebsCywNuD7S0LbQigfOZ59cuIyzdpS5Ui5rlaFkub3x1kEJg6WH4ofPnPnzOqjlZIaVptddCq25+hx6rFzNAHBDQQznzfxMXVYfvGfOhK2IACsU+iJIfj7DM2wGD8FmZiHy/nNUjSpDFrRK4XA2Mc/K8SCffuszm/rHyDf7vlJ="));
		list.add(item5);
		HashMap item6 = new HashMap();
		item6.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("WtNEPikHJVbMR13objsSb6uypCqs7pE6PFgmPGEsmIABd5JC/TjvdOX1uEVWgT0i"));
		item6.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("X1eA/mizlz72jQ14eCS16mr+BpfyduV2tO6j5pCdg8hUzN5xceaJX3xkopvij8MBYV/h7c/ie559/+lLk6Hh5X9R7cmz2M99lSCxpJnRVXlOViSt26AFNVcfJcEBy19ZI8OIPJesjhjedY6P6So0s5xSzOW72m2Gy4KQG8Ob9aIYO4+ZL4zuwpl/Kolu23LrBjR1KlImUUhSr57iIItO0N=="));
		list.add(item6);
		HashMap item7 = new HashMap();
		item7.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("KfXPvpcFG28tDYTDLwUtGiZk09z/lemD0nD0IYM42BE7VbbK6SduC+AJSwGF5I7F"));
		item7.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("3vhLARHFbF00kJTXG7YkW6Zf/ucf5MqWhtvJQgHM0P7Xkijdy9kHTMZCTEtWyHGSdHakjTl25i1slGFaU6uM/4FFKt7fU8fK/UyHzt+B/CBd7ljekCcTnC9JVuxZmdq3"));
		list.add(item7);
		HashMap item8 = new HashMap();
		item8.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("eCPN8K2bd06YjvFMApVYbIV2HbRohkCq6jBqBuRaadQWSkrGOcDAz4siMLCoBIPvZyhu9Kb2l2ta9kPoDJkgwA=="));
		item8.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("P1Sg6cUiDVBlYNFUVPIn/5G0M6kC+clD0XgOwJRvMD3UkB2rPBOKCTeV9oLXx+TyiZ5jBWCr+qF/piv7hvGWLE5Qe9micRv946hbYGn7OwDoMZyWoMphz46G036v5g/FtONDgWHNpzxxbxJLsUohJ/5jFM2wNYMKkYV7saqTEg75FYtCseCdiAgWInGp/s6n"));
		list.add(item8);
		HashMap item9 = new HashMap();
		item9.put(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p=="),SecretStore.getInstance().decryptString("2xVqvfm/lzlfeCJgr6dU7ujhqpWWe+enswpB4tqkIoo3tKfL1j3ovuKsrxKntzTM/ky0qRgwMUkbxBWUyIeJTj6ximsFxTu4uKmN49dEtuf="));
		item9.put(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="), SecretStore.getInstance().decryptString("vb9lr0ke/8F/TRkN33wrtYlg6KrWcnDMCiixi9IGq2CiX9eniJtdUdrGbpj/owcDH3+RNuO+UH/fuskOmQKnUYR3Fw+P7dMRiPOEVwgIUEQfM6LG84qCuksrOKPICAnAPweTzDoseYY0ceJJlPSDpC5aPhJsqfqgdt0t0UCPebNTSf3tQtUP1SeDNv2l6Fti"));
		list.add(item9);
		return list;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTitle() {
		// Decrypts the same literal that setArgs passes to buildDialogPanel, so both must be
		// changed together.
		String title = SecretStore.getInstance().decryptString("vxYQIp7QEAPVBA8Fjf7zhg==");
		return title;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public g2.e0_2 getLayout() {
		// The layout is looked up by a decrypted name on every call rather than kept.
		g2.e0_2 layout = BaseDialog.getContext().n(
				SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
		return layout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setArgs(Object... args) {
		try {
			// The handler wraps an l2.a_2 built with 0 and is given to buildDialogPanel; Cb is
			// called on it only after all content is added.
			g2.b0_2 rh = new SessionTimeoutHandler(new l2.a_2(0));
			g2.s_2 contentPane = this.buildDialogPanel(
					SecretStore.getInstance().decryptString("vxYQIp7QEAPVBA8Fjf7zhg=="), rh);
			// This Z6 call and the one after the R6 call pass identical j0_2 arguments, placing
			// the same item on both sides of it.
			contentPane.Z6(new j0_2("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			contentPane.R6(new j0_2(
					SecretStore.getInstance().decryptString("kq5gzcY+0/2SIxRWcM2QUEw7KTlvYm0hywIg5OgxWCZ="),
					SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));
			contentPane.Z6(new j0_2("",SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U==")));
			// i9(false) is applied before any entry is added through f9.
			k1.a_2 requestList = new k1.a_2();
			requestList.i9(false);
			ArrayList<HashMap> arrayResposne = this.buildRequestList();
			for (HashMap request : arrayResposne) {
				// A fresh panel per entry, so each f9 call gets its own panel.
				g2.s_2 boxpanel = new g2.s_2(new l2.b_2(2));
				boxpanel.R6(new j_2((String) request.get(SecretStore.getInstance().decryptString("qXGRpTP9Axx0CuhqoX+00Q=="))));
				j_2 fi = new j_2((String) request.get(SecretStore.getInstance().decryptString("nnGQO66b2K5Su7YQdQxs2p==")));
				// Entries are added in list order; the first-key text becomes the wrapped item and
				// the second-key text sits in the panel.
				requestList.f9(l2.a_2.m(fi), boxpanel);

			}
			// Added only after the loop, so a failure inside the loop keeps the list off the
			// content pane.
			contentPane.Z6(requestList);
			// Runs last; if anything above throws, it is skipped and the exception goes to
			// handleError.
			rh.Cb();
		} catch (Exception ex) {
			WalletErrorHandler.handleError(ex);
		}
	}

}
