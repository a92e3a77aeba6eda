package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

import app.core.RemitTerms;
import app.core.SecretStore;
import util.async.AsciiEncoder;
import session.SessionStore;

/**
 * A product from the API.
 * 
 */
public class Product
{
	private int				productId;
	private String			productCode;
	private String			brand;
	/**
	 * False until setAvailable is called.
	 */
	private boolean			available	= false;
	private double			price;
	private ArrayList<ServiceOption>	options;
	private String			currencySymbol;
	private String			name;
	private String			description;
	private ApiClient		database;

	{
		// Runs before every constructor body, so each Product holds the shared ApiClient.
		database			= ApiClient.getInstance();
	}

	public Product()
	{		
	}
	
    /**
     * Get the accounts which the user may use.
     * 
     * @return Accounts.
     */
    public static ArrayList<Product> getAvailableProducts()
    {
    	ArrayList<Product> 		accounts;
    	
    	accounts			= new ArrayList<Product>();

    	// Keeps session accounts that RemitTerms allows for either 2 or 52, in session order.
    	if (Session.getInstance().getAccounts() != null)
    	for (Product a : Session.getInstance().getAccounts())
    		 if (RemitTerms.isAllowed(a, 2) || RemitTerms.isAllowed(a, 52))
    			 accounts.add(a);
    	
		return accounts;
    }
    
    /**
     * Get the accounts which the user may use in the user's country.
     * 
     * @return Accounts.
     */
    public static ArrayList<Product> getAvailableProductsByCountry()
    {       	
    	ArrayList<Product> 		accounts;
    	String					currencySymbol;
    	
    	// The session's user country is mapped to a display name, which must equal a product's
    	// currency symbol for that product to be kept.
    	currencySymbol	= RemitTerms.getDisplayName((String) SessionStore.getInstance().get("userCountry"));    		
    	accounts		= new ArrayList<Product>();

    	if (Session.getInstance().getAccounts() != null)
    	for (Product a : Session.getInstance().getAccounts())
    		 if (RemitTerms.isAllowed(a, 2) || RemitTerms.isAllowed(a, 52))
    			 if (a.getCurrencySymbol().equals(currencySymbol))
    				 accounts.add(a);
    	
		return accounts;
    }
    
	/**
	 * Set the available marker.
	 * 
	 * @param f Flag
	 */
	public void setAvailable(boolean f)
	{
		available 			= f;
	}
	
	/**
	 * Set the price of the product.
	 * 
	 * @param p Price
	 */
	public void setPrice(double p)
	{
		price				= p;
	}
	
	/**
	 * Set the currency symbol for this product.
	 * 
	 * @param symbol Symbol
	 */
	public void setCurrencySymbol(String symbol)
	{		
		currencySymbol	= symbol;		
	}
	
	/**
	 * Set the name of the product.
	 * 
	 * @param n Name
	 */
	public void setName(String n)
	{
		name				= n;
	}
	
	/**
	 * Set the description of the product.
	 * 
	 * @param d Desc
	 */
	public void setDescription(String d)
	{
		description			= d;
	}
	
	/**
	 * Set the restriction option.
	 * 
	 * @param o Options
	 */
	public void setOptions(ArrayList o)
	{
		options				= o;
	}
	
	/**
	 * See if the product refers to an account.
	 * 
	 * @param linkId Link ID of service
	 */
	public boolean hasOption(int linkId)
	{
		// This and the other lookups below go to the ApiClient on every call, keyed by productId,
		// and nothing is cached.
		return database.verifyAccountLink(productId, linkId);
	}
		
	/**
	 * Get the category of the product.
	 * 
	 * @return Category
	 */
	public String getCategory()
	{
		return database.fetchByCode(productId);
	}
	
	/**
	 * Get the name of an option.
	 * 
	 * @param type Type
	 * @return Name
	 */
	public String getOptionName(int type)
	{
		return database.fetchByTwoCodes(productId, type);
	}
	
	/**
	 * Get the value of an option.
	 * 
	 * @param type Type 
	 * @param sub Sub type
	 * @return Name
	 */
	public String getOptionValue(int type, int sub)
	{
		return database.fetchCardStatus(productId, type, sub);
	}
	
	/**
	 * Get the product id.
	 * 
	 * @return Id
	 */
	public int getProductId()
	{
		return productId;
	}
	
	/**
	 * Get the product code.
	 * 
	 * @return Code
	 */
	public String getProductCode()
	{
		return productCode;
	}
	
	public String getBrand() {
		return brand;
	}

	/**
	 * Whether the product is available.
	 * 
	 * @return Flag
	 */
	public boolean isAvailable() 
	{
		return available;
	}
	
	
	public double getPrice()
	{
		return price;
	}
	
	public HashMap<String, String> getAttributes()
	{
		return database.fetchDocumentBundleCount(productId);
	}

	/**
	 * The notice a customer with payment type RPP sees before paying: the PaymentNotice attribute,
	 * kept beside PaymentType. Like getAttributes, this asks the server each time.
	 * 
	 * @return Notice, or null
	 */
	public String getPaymentNotice()
	{
		return getAttributes().get("PaymentNotice");
	}
	
	public String getCurrencySymbol()
	{	
		return currencySymbol;   
	}
	
	public String getName()
	{
		return name;		
	}
	
	public String getFormattedPrice()
	{			
		String 	text;
		
		// Products allowed for 10000 show a fixed stored string instead of a price.
		if (RemitTerms.isAllowed(this, 10000))
			return SecretStore.getInstance().decryptString("cR6njgwaj8TXDsmB5or9dm==");
		else
		{
			text		= PriceEntry.formatPrice(price, 2);
			
		   	 
			// Example: symbol "R" and price 1234.5 give "R 1,234.50".
			return currencySymbol + " " + text;
		}
	}
	
	public String getDescription()
	{
		return description;		
	}
	
	public ArrayList<ServiceOption> getOptions()
	{
		return options;
	}
	
	public LinkedList<Profile> getStockItems()
	{
		return database.fetchAccountList(productId);		
	}

	public ArrayList<PriceEntry> getPriceEntries(int type, String fromDate, String toDate)
	{
		// Uses this product's id. The variant below ignores it and queries the id it is given.
		return database.fetchTransactionHistory(1, type, fromDate, toDate, productId);		
	}
	public ArrayList<PriceEntry> getPriceEntriesFor(int type, String fromDate, String toDate, int productId)
	{
		return database.fetchTransactionHistory(1, type, fromDate, toDate, productId);		
	}
	public int getCodeNumber()
	{
		// The code is split on '-' and the fourth part (index 3) is parsed. That part must exist
		// and be an integer, or this throws.
		return Integer.parseInt((String) AsciiEncoder.split(productCode, '-').get(3));
	}

	public ServiceOption findOptionById(int linkId)
	{
		 // Returns the first option with a matching app id. The options list must have been set,
		 // because iterating a null list throws.
		 for (ServiceOption o : options)
			  if (o.getAppId() == linkId) return o;
		 
		 return null;
	}

	public boolean hasOptionId(int optionId)
	{
		 for (ServiceOption o : options)
			  if (o.getAppId() == optionId) return true;
		 
		 return false;		
	}

	public boolean hasValidOptions()
	{		
		// An empty option list gives false.
		boolean knowOption = false;

		// An option counts only when its app id is not in priorityCodes and it is not a version-3
		// option with an id outside knownCodes.
		for (ServiceOption o : getOptions()) 
			if (!(o.getType() == 3 && !ServiceOption.ALLOWED_ACTIONS.contains(o.getAppId()) || ServiceOption.HIDDEN_ACTIONS.contains(o.getAppId()))) knowOption = true;
	    
		return knowOption;
	}

	public void setProductId(int pid) 
	{
		productId = pid;
	}

	public void setProductCode(String code) 
	{
		productCode = code;
		
	}

	public void setBrand(String brand) 
	{
		this.brand = brand;
		
	}
	
	@Override
	public boolean equals(Object obj)
	{
		Product p;
		boolean same;
		
		// Identity is productId alone, which matches hashCode.
		if (!(obj instanceof Product)) return false;
		p = (Product)obj;
		
		same = (this.productId == p.getProductId());
		
		return same;
		
	}
	
	@Override
    public int hashCode(){
        return Objects.hash(productId);
    }

}
