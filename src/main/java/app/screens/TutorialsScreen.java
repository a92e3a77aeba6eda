/*
 * Fetches tutorial categories, titles and links from a service, groups them by category and shows
 * one selectable list per category. Choosing an entry passes its link to v_2.h0().G and resets the
 * list. setArgs fills tutorialsByCategory before calling showTutorials, and an empty map shows a
 * "No tutorials to show" message instead of the dialog.
 */
package app.screens;

import g2.e0_2;
import g2.j0_2;
import g2.s_2;
import g2.u_2;
import g2.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import n2.g_2;

import app.api.ApiClient;
import app.api.Session;
import app.core.ArgDialog;
import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.SelectionPanel;

import i2.a_2;

import l2.b_2;

public class TutorialsScreen extends ArgDialog {
	/**
	 * Maps category to a map of title to link. A repeated title within a category keeps the last
	 * link, and HashMap gives categories and titles no fixed order.
	 */
	private HashMap<String, HashMap<String, String>> tutorialsByCategory =
			new HashMap<String, HashMap<String, String>>();
	private final String serviceName = "MobileTutorialService";

	/**
	 * The selected key is a tutorial title, so it is looked up in the map of the list's own
	 * category.
	 */
	private static void openTutorialLink(HashMap links, SelectionPanel list, a_2 e) {
		String selectedKey = list.getSelectedKeys();
		v_2.h0()
				.G(((String) links.get(selectedKey)));
		list.reset();
	}

	private void showTutorials() {
		if (tutorialsByCategory.isEmpty()) {
			u_2.Bc("Message", "No tutorials to show", "Ok",null);
		} else {

			s_2 tutorilalPanel = showDialogWith(getTitle(), new b_2(2));
			tutorilalPanel.S8(true);
			// Each non-empty category gets its own list followed by two spacer rows.
			for(String category : tutorialsByCategory.keySet()) {

				HashMap<String, String> categoryLinks = tutorialsByCategory.get(category);
				if(categoryLinks.isEmpty()) {
					continue;
				}
				SelectionPanel tutorialList = new SelectionPanel();
				SelectionPanel fTutorialList = tutorialList;
				g_2 contact = tutorialList.f1();
				contact.A0(0xffffff);
				contact.G0(0xff);
				contact.i1(0);
				contact.e1(0);

				for (String tutorial : categoryLinks.keySet()) {
					fTutorialList.addSelection(tutorial, tutorial, false);
				}
				fTutorialList.addListener(e -> openTutorialLink(categoryLinks, fTutorialList, e));
				fTutorialList.setHeadingAndVisibility(category,true);
				tutorilalPanel.R6(fTutorialList);
				tutorilalPanel.Z6(new j0_2("", SecretStore
						.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
				tutorilalPanel.Z6(new j0_2("", SecretStore
						.getInstance().decryptString("PTgMOcoFCFJ8/UuiGksN4Q==")));
			}
			refreshDisplay();
		}
	}

	private void addTutorial(String category, String tutorialName, String tutorialLink) {
		HashMap<String, String> categoryLinks = null;
		// Creates a map the first time a category appears; putting it back each time is harmless
		// for categories already present.
		if(tutorialsByCategory.isEmpty() || tutorialsByCategory.get(category) == null) {
			categoryLinks = new HashMap<String, String>();
		} else {
			categoryLinks = tutorialsByCategory.get(category);
		}

		categoryLinks.put(tutorialName,tutorialLink);
		tutorialsByCategory.put(category,categoryLinks);

	}

	/**
	 * Sends the service name, the action and the stored session token under decrypted keys. It
	 * returns null for a null or empty response, so setArgs needs only one check.
	 */
	private Map requestService(String serviceName,String action) {
		HashMap<String,Object> params = new HashMap<>();
		params.put(SecretStore.getInstance().decryptString("BNsLoQxZM8RsCIfjfgu++E=="),serviceName);
		params.put("DoAction",action);
		params.put(SecretStore.getInstance().decryptString("PZMRetR3JS8UhlSljGy4Ad=="), Session.getInstance().getStoredToken());
		params.put(SecretStore.getInstance().decryptString("h45o9AioTK3lj1vdvGiVOw=="),SecretStore.getInstance().decryptString("OYtPUXFmHptE7YpZ9sIizH=="));

		Map unhashedResponse = ApiClient.getInstance().sendSecureRequest(params);
		if(unhashedResponse != null && unhashedResponse.size() > 0) {
			return unhashedResponse;
		} else {
			return null;
		}
	}

	@Override
	public String getTitle() {
		return "Tutorials";
	}

	@Override
	public e0_2 getLayout() {
		return BaseDialog.getContext().n("icon_home.png").W(75, 75);
	}

	@Override
	public void setArgs(Object... args) {
		Map tutorials = requestService(serviceName,"GetTutorials");
		if(tutorials != null) {
			// The three lists are read as parallel arrays indexed by i, e.g. i = 0 gives
			// category[0], title[0], link[0]. A missing key or a shorter title or link list
			// throws.
			ArrayList<String> categoriesArrayList = (ArrayList<String>) tutorials.get("category");
			ArrayList<String> tutorialNamesArrayList = (ArrayList<String>) tutorials.get("title");
			ArrayList<String> tutorialLinksArrayList = (ArrayList<String>) tutorials.get("link");
			for (int i = 0; i < categoriesArrayList.size(); i++) {
				addTutorial(categoriesArrayList.get(i), tutorialNamesArrayList.get(i), tutorialLinksArrayList.get(i));
			}
		}
		// Runs even when the request returned null, which leaves the map empty and shows the
		// message. The map is never cleared, so a second setArgs call adds to the earlier entries.
		showTutorials();
	}
}
