package app.api;

import java.util.ArrayList;

/**
 * A category from the API.
 * 
 */
public class Category
{		
	private int			id;
	private String		name;
	private ApiClient	database;

	{
		database			= ApiClient.getInstance();
	}	

	/**
	 * Locate a category by name.
	 * 
	 * @param name Name
	 * @param list List
	 * @return Category, or null
	 */
	public static Category findByName(String name, ArrayList<Category> list)
	{
		// Returns the first category whose name exactly matches (case-sensitive), or null if none
		// does.
		for (Category c : list)
			 if (c.getName().equals(name)) return c;
		return null;
	}
	
	/**
	 * Get the name.
	 * 
	 * @return Name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Get the id.
	 * 
	 * @return Id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * Set the name.
	 * 
	 * @param name Name
	 */
	public void setName(String name) {
		this.name = name;		
	}

	/**
	 * Set the ID.
	 * 
	 * @param id Id
	 */
	public void setId(int id) {
		this.id = id;		
	}
}
