/*
 * Builds a Charge from a map of loosely typed values and exposes its fields through getters and
 * setters. The map keys are strings decrypted through SecretStore on every read. Scalar values are
 * turned into text with toString and then parsed, so a number or flag may arrive as any object
 * whose text parses. The payment method is not read from the map, and callers set it afterwards
 * with setPaymentMethod. Equality and hashing look only at the amount and the payment method.
 */
package app.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.core.SecretStore;

/**
 * A charge loaded from a map.
 *   
 */
public class Charge
{
	private double amount;
	private double discount;
	private double tax;
	/**
	 * Narrowed from a parsed double, so only values from -128 to 127 keep their value.
	 */
	private byte level;
	private List<Integer> ids;
	private boolean enabled;
	private LinkedHashMap<String, String> extras;
	private String token;
	private int count;		
	private boolean expired;
	private boolean pending;
	private boolean flagged;
	/**
	 * Part of equals and hashCode, and null until setPaymentMethod is called.
	 */
	private ServiceItem paymentMethod;
	
	/**
	 * Load from map.
	 * 
	 * @param m Map
	 * @return Charge
	 */
	public static Charge fromMap(Map<String, Object> m)
	{		
		Charge 		priceEntry;
		
		priceEntry 			= new Charge();
		// A missing key makes m.get return null, and toString then throws a NullPointerException.
		// Boolean.valueOf yields true only for the text true in any letter case, and any other
		// text gives false rather than an error.
		priceEntry.setEnabled(Boolean.valueOf(m.get(SecretStore.getInstance().decryptString("5crE2nGIlyiMrV0eNQV7MdYnKsnYGzRpTK50UnS0KJ8=")).toString()));
		priceEntry.setAmount(Double.valueOf(m.get(SecretStore.getInstance().decryptString("yMPmmlruapLNjKRtkKYj+g==")).toString()));
		// The value is parsed as a double and then cast down: 3.0 gives 3, while 300.0 wraps to 44
		// because byteValue keeps only the low eight bits.
		priceEntry.setLevel(Double.valueOf(m.get(SecretStore.getInstance().decryptString("7sKcacnZpctevJo9AiQ9uG==")).toString()).byteValue());
		priceEntry.setToken(m.get(SecretStore.getInstance().decryptString("2nGSP5FIXnRSlFy4odiQ0k==")).toString());
		// Stored as found, without copying or conversion, so a null value leaves ids null instead
		// of throwing as the toString reads do.
		priceEntry.setIds((List<Integer>)m.get(SecretStore.getInstance().decryptString("Va+hB5yIGPELuOpkgVUjuN==")));
		priceEntry.setDiscount(Double.valueOf(m.get(SecretStore.getInstance().decryptString("d031onq7MTyCyxXTgnMCrm==")).toString()));
		priceEntry.setTax(Double.valueOf(m.get(SecretStore.getInstance().decryptString("s/w+ZBRVI4scfmCTs1kcRA==")).toString()));
		priceEntry.setFlagged(Boolean.valueOf(m.get(SecretStore.getInstance().decryptString("+7onqJbcaZoWAHYn6ACAvj==")).toString()));
		priceEntry.setExpired(Boolean.valueOf(m.get(SecretStore.getInstance().decryptString("6rxtW0IiDNcWygnbCNbQOd==")).toString()));
		priceEntry.setExtras((LinkedHashMap<String, String>)m.get(SecretStore.getInstance().decryptString("zriSDuK+qaMDwMJBYNCfew==")));
		// intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
		priceEntry.setCount(Double.valueOf(m.get(SecretStore.getInstance().decryptString("w2hpijrqeDM80776x8/gsx0zoKgMxb1QDb54dw1erdh=")).toString()).intValue());
		priceEntry.setPending(Boolean.valueOf(m.get(SecretStore.getInstance().decryptString("XoMvjsrIyNLY1NCwXXEtnTKwpnrWf11UApC1e6ark+1=")).toString()));					

		return priceEntry;
	}

	/**
	 * Get the amount.
	 * 
	 * @return Amount
	 */
	public double getAmount()
	{
		return amount;		
	}
	
	/**
	 * Get the ids.
	 * 
	 * @return Ids
	 */
	public List<Integer> getIds()
	{
		return ids;		
	}
	
	/**
	 * Get the level.
	 * 
	 * @return Level
	 */
	public byte getLevel()
	{
		return level;		
	}
	
	/**
	 * Get the extras.
	 * 
	 * @return Extras
	 */
	public LinkedHashMap<String, String> getExtras()
	{
		return extras;
	}

	/**
	 * Compare with another object.
	 * 
	 * @param obj Object
	 * @return true if equal
	 */
	@Override
	public boolean equals(Object obj)
	{
		double 			a, b;
		Charge 	p;
		boolean			result;
		
		// Also rejects null, since instanceof is false for null.
		if (!(obj instanceof Charge)) return false;
		p				= (Charge)obj;
		
		a				= getAmount();
		b				= p.getAmount();
		
		// Exact double comparison, so amounts that differ only by rounding, such as 0.1 + 0.2 and
		// 0.3, are unequal.
		result 			= (a == b);
		
		//Also check payment method
		if (!Objects.equals(getPaymentMethod(), p.getPaymentMethod())) result = false;
		
		return result;
	}
	
    public int getCount() 
    {
            return count;
    }

    public double getTax()
    {
            return tax;
    }

    public double getDiscount()
    {
            return discount;
    }

    public ServiceItem getPaymentMethod()
    {
            return paymentMethod;
    }

    public boolean isEnabled()
    {
            return enabled;
    }

    public boolean isPending()
    {
            return pending;
    }

    public boolean isExpired()
    {
            return expired;
    }

	/**
	 * Set the amount.
	 * 
	 * @param amount Amount
	 */
	public void setAmount(double amount)
	{
		this.amount = amount;
		
	}

	public void setIds(List<Integer> passes) {
		this.ids = passes;
		
	}

	/**
	 * Set the level.
	 * 
	 * @param byte1 Level
	 */
	public void setLevel(byte byte1) 
	{
		this.level = byte1;
		
	}

	/**
	 * Set the token.
	 * 
	 * @param token Token
	 */
	public void setToken(String token) {
		this.token = token;
		
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setExtras(LinkedHashMap<String, String> extras) {
		this.extras = extras;
	}

	public void setCount(int count)
	{
		this.count = count;		
	}

	public void setExpired(boolean expired)
	{
		this.expired = expired;		
	}

	public void setTax(double tax) 
	{
		this.tax = tax;
		
	}

	public void setDiscount(double discount)
    {
            this.discount = discount;
    }

    public void setPending(boolean pending)
    {
            this.pending = pending;
    }

    public void setFlagged(boolean flagged)
    {
            this.flagged = flagged;
    }

    public void setPaymentMethod(ServiceItem paymentMethod)
    {
            this.paymentMethod = paymentMethod;
    }
    
	@Override
	public int hashCode()
	{
		int hash;
		
		// Hashes the same two fields that equals compares, so equal charges give equal hashes, and
		// a null payment method adds 0.
		hash = Objects.hash(this.getAmount(), this.getPaymentMethod());
		return hash;
	}
}
