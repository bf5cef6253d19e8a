/*
 * Immutable pair of an item type and a sku; the package-private constructor means only this
 * package creates instances.
 */
package net.tornetor.worldcup.util;

/**
 * A product the user owns.
 */
public class Purchase {
	private final String itemType;
	private final String sku;

	Purchase(String itemType, String sku) {
		this.itemType = itemType;
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String getItemType() {
		return itemType;
	}
}
