/*
 * Shows a contact dialog whose three values are chosen by the country value stored for the
 * session. setArgs builds the panel inside a SessionTimeoutHandler, fetches the values from
 * buildContactMap, and adds one WalletPanel per value with its own icon glyph and label prefix.
 * All map keys and most texts come from SecretStore.decryptString, so filling and reading the map
 * only line up when both sides use the same encrypted key strings. Any exception during setup goes
 * to WalletErrorHandler.
 */
package app.screens;

import com.calrovio.hmobile.json.main.SessionTimeoutHandler;

import g2.a0_2;
import g2.b0_2;
import g2.e0_2;
import g2.j0_2;
import g2.s_2;

import java.util.HashMap;

import l2.a_2;

import n2.g_2;
import n2.j_2;

import app.core.BaseDialog;
import app.core.SecretStore;
import app.core.WalletErrorHandler;
import app.core.WalletPanel;

import v1.v_2;

public class CountryContactScreen extends BaseDialog {

	// Contact details depend on the country stored for the session.
	private HashMap<String,String> buildContactMap(){
		HashMap<String,String> contact = new HashMap<>();

		// The value stored under the decrypted key is cast to String, so a non-String value throws
		// a ClassCastException here, which setArgs catches.
		String sessionCountry = (String) v_2.f().h(SecretStore.getInstance().decryptString("ZkRGIQANap3phgkRnzf61g=="));
		// equals is called on the decrypted constant rather than on sessionCountry, so a null
		// session value simply fails every comparison instead of throwing.
		if(SecretStore.getInstance().decryptString("auQIs7ptU7kbxOPSldbrmg==").equals(sessionCountry)){

			// Some branches put a literal number under the first key while others decrypt it;
			// either way the map ends up holding a plain display string.
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),"+44 (0) 20 0000 0000");
			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("H0pJVDXLKwU8xhm5U6acvW+s+xeEFMZRd0t6rluYiIZ="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("r0tsRVnzUMnfXTkjF8wJoPoVswKrcbyvPVueSW4jvQOr1wEXdHCCw2uxOf/lytNm"));
		} else if ((SecretStore.getInstance().decryptString("d8Q0WuQPuKRLh/JuCQT6vy==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),"+1 555 555 0100");
			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("TTc31/Evrqo35YQd6nqJZDYqAsCh/i20s/d8ikI8gZG="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("VSbeO4c7sCfgo6kPMBNxPvq06Xn2zdpoZsRRPkRXai1="));

		}else if ((SecretStore.getInstance().decryptString("GGeKhWNKdg3BLVbpfChRin==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),SecretStore.getInstance().decryptString("Ho3L6h+tSaG7gSAaLwkj3e=="));

			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("njGQPFWboe95nbNnsoiFB29QILXsae5ArOBwcwJwQ5O="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("r/Xe5vTE351tlJJI+neMN4QBi2i5ShY9WJzS+OLFtsP="));
		}else if ((SecretStore.getInstance().decryptString("StZcxcosbMPGaAkFiYn54H==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),"+852 0000 0000");

			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("Z98PGZ3xhRrBl/5FPJri6zNYPbz8UG1vzXKU+NFTHbE="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("m+VSanoGfUiHiVKs/HEnPLGM7iDh9rnyQKM7ZrmFYlO="));
		}else if ((SecretStore.getInstance().decryptString("d+iqPVacgVbsvAnbnOL9JA==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),"+41 00 000 00 00");

			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("xRgcTfwhFhkTtnfkUbR3c9ufQ+pXrnGmorqDwmx1WKi="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("r0tgIVbqITvaRWdzH2oAkPvrGJC+3HjpLV8crVS8MdHZ06Xy5iT2QIQqZFkYTnESJLJmLzzAr4oeMNYCYAZrTd=="));
		}
		else if ((SecretStore.getInstance().decryptString("MJHP4ax5BFuaXvYcj2wruR==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),"+254 00 000 000");

			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("2LNMctfjFfWdVHLElVh4ajzbY4D+KnMgu+wZWh9TQew="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("r0thPLcjXIsnBMicG2uThChIwccubFjpfIYZtjJaKneZjUj8uTYHTzEY0BsyZ73N"));
		}else if ((SecretStore.getInstance().decryptString("EnzaY/T+x17bg/SSm9oGIF==")).equals(sessionCountry)){
			contact.put(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ=="),SecretStore.getInstance().decryptString("TOOFoze2JkcgL0fC/u9MyIJuW3W3YjPb9ZQpla6OrRi="));

			contact.put(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi=="),SecretStore.getInstance().decryptString("jvJp05se/zQ633VaYGnMyCnVLEmaH522ke/rxyNJ2mY="));
			contact.put(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA=="),SecretStore.getInstance().decryptString("r0msYXshOHcyDQarK8nVpQeqpAJNCR4i2eqGXi/HrMD="));
		}
		return contact;
	}

	@Override
	public String getTitle() {
		return SecretStore.getInstance().decryptString("b/eS8C30PbId+OwGS79O5t==");
	}

	@Override
	public e0_2 getLayout() {
		return BaseDialog.getContext().n(SecretStore.getInstance().decryptString("YTIQDYOR5JJxwLQtXSF2Qh1gaSvEwmIN11lKOkG4Vkg="));
	}

	@Override
	public void setArgs(Object... args) {
		try {

			// Created before the panel so it can be passed into buildDialogPanel; it is built
			// around an a_2 constructed with 0.
			b0_2 coverTransaction = new SessionTimeoutHandler(new a_2(0));
			s_2 contactPanel = buildDialogPanel(SecretStore.getInstance().decryptString("b/eS8C30PbId+OwGS79O5t=="), coverTransaction);
			// The two spacer rows are separate instances built from the same empty text and
			// decrypted style; they sit before and after the heading row.
			j0_2 spacerRow = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			contactPanel.Z6(spacerRow);

			contactPanel.R6(new j0_2(SecretStore.getInstance().decryptString("b/eS8C30PbId+OwGS79O5t=="), SecretStore.getInstance().decryptString("M9u1/R8UDF51VO6wCVBMBH==")));

			j0_2 spacerRow1 = new j0_2("", SecretStore.getInstance().decryptString("PTaAPwtFNBD0/LgdEprJ7U=="));
			contactPanel.Z6(spacerRow1);

			// The map is built at display time, so the rows reflect whatever country the session
			// holds when setArgs runs.
			HashMap<String, String> contactMap = buildContactMap();

			// A single style object is shared by all three icons; its key is the same decrypted
			// string later used as each row's header title.
			g_2 contactStyle = j_2.n().j(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));

			WalletPanel addressPanel = new WalletPanel();
			// Each row pairs a different glyph code point with the shared style at size 4.5F.
			addressPanel.h(a0_2.k0('\ue0b0', contactStyle, 4.5F));
			// The label is the decrypted prefix joined to the map value; with an unmatched
			// country, string concatenation turns the null value into the literal text "null".
			addressPanel.setHeaderText(SecretStore.getInstance().decryptString("HneQnvuTxML18AuJgFRFjq==")+contactMap.get(SecretStore.getInstance().decryptString("ba9uqzsasGidnKKuxJ7gfQ==")));
			addressPanel.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			contactPanel.R6(addressPanel);

			WalletPanel emailPanel = new WalletPanel();
			emailPanel.h(a0_2.k0('\ue0be', contactStyle, 4.5F));
			emailPanel.setHeaderText(SecretStore.getInstance().decryptString("s26BZrlR+G5yX5sOlNPIEs==")+contactMap.get(SecretStore.getInstance().decryptString("mSsn1NULk2wneUj3On5sfi==")));
			emailPanel.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			contactPanel.R6(emailPanel);

			WalletPanel salesPanel = new WalletPanel();
			salesPanel.h(a0_2.k0('\ue894', contactStyle, 4.5F));
			salesPanel.setHeaderText(SecretStore.getInstance().decryptString("sDu2i5HI79os340ni80yii==")+contactMap.get(SecretStore.getInstance().decryptString("GD9oik1m7LB4bUJIqHH/lA==")));
			salesPanel.setHeaderTitle(SecretStore.getInstance().decryptString("nSLdT8YPsxcdf5ZWGfzykPXucMPUStydRWXqt7RjY1C="));
			contactPanel.R6(salesPanel);

			// Called only after every row has been added; if any earlier step throws, this call is
			// skipped and control goes to the catch block.
			coverTransaction.Cb();
		}catch(Exception e){
			WalletErrorHandler.handleError(e);
		}


	}
}
