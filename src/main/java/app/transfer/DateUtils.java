package app.transfer;

import com.calrovio.hmobile.json.main.AppStrings;

import java.util.Date;

/**
 * Date helpers for the transfer forms.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * Today's date in the app's display format (AppStrings.dateFormat, dd-MMM-yyyy).
	 */
	public static String today() {
		return AppStrings.dateFormat.format(new Date());
	}
}
