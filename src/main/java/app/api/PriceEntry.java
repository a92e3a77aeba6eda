package app.api;

import app.core.SecretStore;
import forms.FormRow;
import util.async.AsciiEncoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * A price entry from the API.
 * 
 */
public class PriceEntry
{
	private String			unitLabel, startDate, endDate, rangeLabel = null, priceUnit = null;
	private double			minPrice = 0, maxPrice = 0;		
	private ApiClient		database;

	{		
		database			= ApiClient.getInstance();
	}

	/**
	 * Get the minimum price.
	 * 
	 * @return Price
	 */
	public double getMinPrice()
	{
		return minPrice;		
	}

	/**
	 * Get the maximum price.
	 * 
	 * @return Price
	 */
	public double getMaxPrice()
	{
		return maxPrice;		
	}

	/**
	 * Get the range name.
	 * 
	 * @return Name
	 */
	public String getRangeLabel()
	{
		return rangeLabel;		
	}

	/**
	 * Convert a double amount to a money amount.
	 * 
	 * @param amt Amount
	 * @return Money
	 */
	public FormRow toMoney(double amt)
	{
		String 		prefix, text;

		// formatPrice drops the sign, so negative amounts get a stored prefix in its place.
		prefix				= (amt < 0.0D) ? SecretStore.getInstance().decryptString("cER5Pp4xEa0cMmjt0IC6Vs==") : "";
		text				= formatPrice(amt, 2);

		return new FormRow("" + text, prefix);
	}

	/**
	 * Get the price unit.
	 * 
	 * @return String	Price unit
	 */
	public String getPriceUnit()
	{
		return priceUnit;		
	}

	/**
	 * Open the stored data for a date.
	 * 
	 * @param index 1: start date
	 * 0: end date
	 * @return Stream, or null
	 */
	public InputStream openImageStream(int index)
	{
		// Only index 1 (start date) and index 0 (end date) fetch. Any other index returns null.
		byte[]				weight = null;

		if (index == 1)
			weight	= database.fetchBinaryData(SecretStore.getInstance().decryptString("Z8sInkuyaQU8GmmR/A0k7s=="), SecretStore.getInstance().decryptString("OYaBUJUlDfcA1OnL1gUedJ=="), startDate);
		else if (index == 0)
			weight	= database.fetchBinaryData(SecretStore.getInstance().decryptString("Z8sInkuyaQU8GmmR/A0k7s=="), SecretStore.getInstance().decryptString("OYaBUJUlDfcA1OnL1gUedJ=="), endDate);

		// A missing blob gives null, not an empty stream.
		return (weight != null) ? new ByteArrayInputStream(weight) : null;
	}

	/**
	 * Get the label for the unit of measurement.
	 * @return Label
	 */
	public String getUnitLabel()
	{
		return unitLabel;		
	}

	public boolean hasStartDate()
	{
		// An empty string counts as no date.
		return startDate != null && startDate.length() > 0;
	}

	public boolean hasEndDate()
	{
		return endDate != null && endDate.length() > 0;
	}

	public static double parsePrice(String text)
	{
		return parseNumber(text, false);
	}

	/**
	 * Format a price.
	 * 
	 * @param amount Amount
	 * @param decimalLimit Decimal Places
	 * @return Price
	 */
	@SuppressWarnings("StringConcatenationInLoop")
	public static String formatPrice(double amount, int decimalLimit)
	{
		String	 		text, str, result;
		double			rounding;
		int				i, group, dot, exp;

		// A negative limit falls back to two places. A limit of zero gives no fraction and no dot.
		decimalLimit	= decimalLimit >= 0 ? decimalLimit : 2;

		// The sign is dropped, so callers add any prefix themselves.
		if (amount < 0.0)
			 amount				= -amount;

		//Half a unit of the last decimal place, for rounding
		for (i = decimalLimit, rounding = 0.5; i > 0; --i)
			 rounding			/= 10.0;

		// Rounds half-up by adding half a unit and then truncating. For example, 2.346 with two
		// places becomes 2.351, which is cut to "2.35".
		text				= String.valueOf(amount + rounding);

		// String.valueOf uses E notation at or above 10^7 and below 10^-3. This branch rewrites
		// that as plain digits.
		i					= text.indexOf('E');
		result				= ".";
		
		if (i >= 0)
		{
			//Format to get rid of E
			exp					= (int)PriceEntry.parsePrice(text.substring(i + 1));

			str					= text.substring(0, i);
			dot					= str.indexOf('.');

			// Dropping the dot shifts the digits, so the exponent shrinks by the fraction length.
			// For example, "1.2345E7" gives digits "12345" and exponent 3.
			if (dot >= 0)
				exp					-= (str.length() - dot - 1);

			if (dot >= 0)
				str					= str.substring(0, dot) + str.substring(dot + 1);

			if (exp >= 0)
			{
				for (; exp > 0; --exp)
					 str					= str + SecretStore.getInstance().decryptString("mWji4FVADiWOITBFhC4CTM==");

				text				= str + ".0";
			}
			else
			{
				// The dot goes -exp places from the right end. For example, "1.5E-4" gives digits
				// "15" and exp -5, so i is -3 and three padding digits are prepended.
				i					= exp + str.length();

				if (i < 0)
				{
					while (i < 0)
					{
						++i;
						str					= SecretStore.getInstance().decryptString("mWji4FVADiWOITBFhC4CTM==") + str;
					}

					text				= SecretStore.getInstance().decryptString("oex98zhD771frNkKgrweUQ==") + str;

				}
				else
					text				= str.substring(0, i) + "." + str.substring(i);
			}

		}

		dot				= text.indexOf('.');
		
		if (decimalLimit <= 0)
			result				= "";

		if (dot >= 0)
		{
			// Copies at most decimalLimit fraction digits and pads any shortfall with '0'. For
			// example, "3.5" with two places gives ".50".
			for (i = dot + 1; decimalLimit > 0 && i < text.length(); decimalLimit --)
				 result			+= text.charAt(i ++);
			while (decimalLimit -- > 0)
				 result			+= '0';

			dot				= text.indexOf('.');
		}
		else
			dot				= text.length();

		i					= dot - 1;

		// Text that starts with the dot has no integer digits, so a fixed stored prefix is put in
		// front.
		if (i < 0)
			return SecretStore.getInstance().decryptString("mWji4FVADiWOITBFhC4CTM==") + result;

		//Prepend the integer digits, marking every third one for a separator
		for (group = 0; i >= 0; --i)
		{
			if (group == 3)
			{
				result				= '~' + result;
				group				= 0;
			}
			group++;
			result				= text.charAt(i) + result;
		}

		return result.replace('~', ',');
	}
	
	/**
	 * Parse a number string. Does not guarantee that the full precision of
	 * double values will be maintained.
	 * 
	 * @param text String
	 * @param mathMode Engineering mode
	 * @return double
	 */
	public static double parseNumber(String text, boolean mathMode)
	{		
		char				ch;
		int					i;
		boolean				fp, sign, exp;
		double				s;
		
		// Null, blank, or comma-only text gives 0.
		if (text == null)
			return 0;
		
		text				= text.trim();
		
		if (text.length() == 0)
			return 0;
		
		//Strip out thousands separators
		text				= AsciiEncoder.replace(text, ",", "");
		
		if (text.length() == 0)
			return 0;
		
		ch					= text.charAt(0);
		// A leading sign is skipped before the scan and applied after it.
		i					= (ch == '+' || ch == '-') ? 1 : 0;
		sign				= ch == '-';
		
		// In math mode, text containing a stored marker string negates the result.
		if (mathMode && text.toUpperCase().indexOf(SecretStore.getInstance().decryptString("aSUmoi/PRkFt0wN2V7EcgN==")) != -1)
			sign				= true;
		
		// Keeps the longest numeric prefix: digits, one dot, and one exponent. For example,
		// "12.5kg" parses as 12.5.
		for (fp = false, exp = false; i < text.length(); )
		{
			ch					= text.charAt(i);
			
			if (Character.isDigit(ch))
			{
				++i;
				continue;
			}
			else if (ch == '.' && fp == false) 
			{
				fp					= true;
				++i;
				continue;
			}
			else if (exp == false && (ch == 'e' || ch == 'E'))
			{
				++i;
				
				// An exponent marker at the end, or a sign with no digit after it, is left out.
				// For example, "3e+" parses as 3.
				if (i == text.length())
					 --i;
				else
				{
					ch					= text.charAt(i);
					
					if (ch != '-' && ch != '+')
					{
						fp					= true;
						exp					= true;
						++i;
						continue;
					}
					
					++i;
					
					if (i != text.length() && Character.isDigit(text.charAt(i)))
					{
						++i;
						fp					= true;
						exp					= true;
						continue;
					}
					
					i					-= 2;
				}
			}
			
			break;
		}
		
		try
		{
			// The minus sign is left out, as sign applies it. Any prefix that Double.valueOf rejects,
			// including an empty one, yields 0.
			s 		= Double.valueOf(text.substring(text.charAt(0) == '-' ? 1 : 0, i));
			
			if (sign)
				 s					= -s;
			
			return s;
		}
		catch (Exception e)
		{
			return 0.0D;
		}
	}

	/**
	 * Set the minimum price.
	 * 
	 * @param minPrice Min price
	 */
	public void setMinPrice(double minPrice) 
	{
		this.minPrice = minPrice;
		
	}

	/**
	 * Set the maximum price.
	 * 
	 * @param maxPrice MAx price
	 */
	public void setMaxPrice(double maxPrice) 
	{
		this.maxPrice = maxPrice;
		
	}

	/**
	 * Set the end date.
	 * 
	 * @param date Date
	 */
	public void setEndDate(String date) 
	{
		this.endDate = date;
		
	}

	/**
	 * Set the start date.
	 * 
	 * @param date Date
	 */
	public void setStartDate(String date) 
	{
		this.startDate = date;
		
	}

	/**
	 * Set the name of the range.
	 * 
	 * @param label Label
	 */
	public void setRangeLabel(String label) 
	{
		this.rangeLabel = label;
		
	}

	/**
	 * Set the price unit.
	 * 
	 * @param priceUnit Unit
	 */
	public void setPriceUnit(String priceUnit)
	{
		this.priceUnit = priceUnit;
		
	}

	/**
	 * Set the unit label.
	 * 
	 * @param name Name
	 */
	public void setUnitLabel(String name)
	{
		this.unitLabel = name;
		
	}
}
