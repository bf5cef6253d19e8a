/*
 * Holds purchases keyed by their SKU and product details keyed by product id; a duplicate key
 * replaces the earlier entry.
 */
package net.tornetor.worldcup.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductRegistry {
	Map skuMap;
	Map itemMap;

	ProductRegistry() {
		skuMap = new HashMap();
		itemMap = new HashMap();
	}

	void putItem(Purchase i) {
		itemMap.put(i.getSku(), i);
	}

	void putSku(SkuDetails d) {
		skuMap.put(d.getProductId(), d);
	}

	public boolean containsItem(String sku) {
		return itemMap.containsKey(sku);
	}

	/**
	 * Returns the SKUs of purchases whose item type equals the argument, or an empty list if none
	 * match.
	 */
	List getItemIdsFor(String sku) {
		List itemIds = new ArrayList();
		for (Purchase i : (Collection<Purchase>) itemMap.values()) {
			if (i.getItemType().equals(sku)) {
				itemIds.add(i.getSku());
			}
		}
		return itemIds;
	}
}
