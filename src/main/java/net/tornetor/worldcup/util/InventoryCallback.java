/*
 * Callback that receives a billing result together with the queried product registry.
 */
package net.tornetor.worldcup.util;

public interface InventoryCallback {
	void onInventoryReceived(BillingResult result, ProductRegistry inventory);
}
