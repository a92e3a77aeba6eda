/*
 * Groups products by brand into lists, and the LinkedHashMap keeps brands in first-seen order,
 * with each brand's products in input order.
 */
package app.core;

import app.api.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ItemGrouper {
    public static HashMap groupByKey(List<Product> list1){
        HashMap<String, List<Product>> groupedHashMap = new LinkedHashMap<>();
        for (Product hero : list1){
            // Every value stored is an ArrayList created below, so the cast holds; null means the
            // brand is new.
            ArrayList<Product> list = (ArrayList<Product>) groupedHashMap.get(hero.getBrand());
            if (list == null){
                list = new ArrayList<>();
            }
            list.add(hero);
            groupedHashMap.put(hero.getBrand(),list);
        }
        return groupedHashMap;
    }
}
