/*
 * Opens a dialog, loads history rows for the secondary argument's product id, and copies two
 * fields of each row into parallel value and label arrays that feed a chart view added below a
 * header component. refreshDisplay runs last so the components added before it are shown.
 */
package app.trade;

import com.codename1.ui.Container;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.ArgDialog;
import app.core.SecretStore;

import app.api.HistoryLoader;

import app.chart.ChartView;

/**
 * Shows the loaded history values as a chart.
 */
public class ChartPanel extends ArgDialog {
	
	@Override
	public void execute() {
		Container panel = showDialog(getTitle());
		HistoryLoader  im = new HistoryLoader();
		
		panel.add(new k1.j_2(SecretStore.getInstance().decryptString( "EvrjViMh9adxel1pSN8jhg==" ),SecretStore.getInstance().decryptString( "M9u1/R8UDF51VO6wCVBMBH==" )));

		ArrayList<HashMap<String, String>> data = im.loadHistory(secondaryArg.getProductId());
		
		// Both arrays are sized from the row count, so index i in values and labels refers to the
		// same row; an empty history gives a chart with no points.
		double[] values = new double[data.size()];
		String[] labels = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			// Double.parseDouble throws on a missing or non-numeric value, which stops the whole
			// dialog build.
			values[i] = Double.parseDouble( data.get(i).get( SecretStore.getInstance().decryptString( "xAS9NUjI6AuFHL54UV74Wo==" ) ) );
			labels[i] = data.get(i).get( SecretStore.getInstance().decryptString( "ECQQ4tjy2BVufDCI40Ls0B==" ) );
		}

	    panel.add(new ChartView( SecretStore.getInstance().decryptString( "EvrjViMh9adxel1pSN8jhg==" ), values, labels ).createComponent());

		this.refreshDisplay();
		
	}
}
