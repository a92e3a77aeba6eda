package app.api;

import java.util.HashMap;

/**
 * Attribute queries for a product.
 * 
 */
public class ProductAttributes
{
	private ApiClient				database;
	private int						productId;
	private String					locale;

	{
		// Runs before any constructor body, so every instance uses the shared ApiClient.
		database				= ApiClient.getInstance();
	}

	/**
	 * Query the attributes of the product.
	 * 
	 * @param keyword Keyword
	 * @param amount Amount
	 * @param result Result
	 * @return Map of attributes
	 */
	public HashMap<String, String> queryAttributes(String keyword, double amount, int result)
	{		
		// Queries with whatever productId was last set, which is 0 before setProductId is called.
		return database.requestExchangeQuote(productId, keyword, amount, result);
	}

	public String getLocale()
	{
		return locale;
	}
	
	/**
	 * Query the properties of the product.
	 * 
	 * @param query Query
	 * @return Map of properties
	 */
	public HashMap<String, String> queryProperties(String query)
	{		
		return database.fetchDocumentBundle(productId, query);
	}
	
	public int getProductId()
	{
		return productId;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;		
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}   
}
