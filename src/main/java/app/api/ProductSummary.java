package app.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.SecretStore;

/**
 * A product summary loaded from a map.
 *   
 */
public class ProductSummary
{
	private List<Integer> ids;
	private String name, label;
	private boolean active;
	private int count, score;
	private byte minLevel, maxLevel;
	
	/**
	 * Load from maps.
	 * 
	 * @param source Maps
	 * @return Summaries
	 */
	public static List<ProductSummary> fromMaps(List<Map<String, Object>> source)
	{		
		ProductSummary 	priceEntry;
		List<ProductSummary> entries;

		entries				= new ArrayList<ProductSummary>();
		
		// One summary per map, in source order. An empty source gives an empty list.
		for (Map<String, Object> m : source)
		{
			 priceEntry 			= new ProductSummary();
			 // Levels are parsed as doubles and narrowed to byte, so values outside -128..127
			 // wrap. For example, 200 becomes -56.
			 priceEntry.setMaxLevel(Double.valueOf(m.get(SecretStore.getInstance().decryptString("aJXLQQfhf9brMkHL5gz/eB==")).toString()).byteValue());
			 priceEntry.setMinLevel(Double.valueOf(m.get(SecretStore.getInstance().decryptString("eRQIXQfa33vLFRXAjILnqw==")).toString()).byteValue());
			 // Count and score are truncated toward zero.
			 priceEntry.setCount(Double.valueOf(m.get(SecretStore.getInstance().decryptString("Bez3XWaTkD+gCGf1ngcjFJ==")).toString()).intValue());
			 priceEntry.setScore(Double.valueOf(m.get(SecretStore.getInstance().decryptString("s+iXAYA0AEvPYcZCOomryA==")).toString()).intValue());
			 // True only for "true", ignoring case. Any other value gives false.
			 priceEntry.setActive(Boolean.valueOf(m.get(SecretStore.getInstance().decryptString("IaamXhCqMn8jpis7MppMfvIOTWfC3L45rjX3hrdEpmv=")).toString()));
			 // Uses the same stored key as Charge uses for its ids. The cast is unchecked.
			 priceEntry.setIds((List<Integer>)m.get(SecretStore.getInstance().decryptString("Va+iJ7wDGRZJyWcaiYYvxP==")));
			 // A missing key throws NullPointerException through toString.
			 priceEntry.setName(m.get(SecretStore.getInstance().decryptString("lgani2xYzPQGWh81fTYv1h==")).toString());
			 priceEntry.setLabel(m.get(SecretStore.getInstance().decryptString("xXzS/ZH6MfV55mUTEZqgSne2EqoRAo8anbZRR4DS+ZJ=")).toString());				

			 entries.add(priceEntry);
		}

		return entries;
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
	 * Get the label.
	 * 
	 * @return Label
	 */
	public String getLabel()
	{
		return label;
		
	}

	/**
	 * Get the minimum level.
	 * 
	 * @return Level
	 */
	public byte getMinLevel()
	{
		return minLevel;		
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
		
	}

	/**
	 * Set the product name.
	 * 
	 * @param name Name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	public void setScore(int score) {
		this.score = score;
		
	}

	public void setCount(int count) {
		this.count = count;		 
	}

	public void setActive(boolean active) {
		this.active = active;		 
	}

	/**
	 * Set the label.
	 * 
	 * @param label Label
	 */
	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Set the level
	 * 
	 * @param level Level
	 */
	public void setMinLevel(byte level)
	{
		this.minLevel = level;		
	}
	
	/**
	 * Set the level
	 * 
	 * @param level Level
	 */
	public void setMaxLevel(byte level)
	{
		this.maxLevel = level;	
		
	}
}
