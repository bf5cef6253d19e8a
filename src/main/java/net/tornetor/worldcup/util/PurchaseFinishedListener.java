/*
 * Callback that receives a billing result and the purchase it concerns.
 */
package net.tornetor.worldcup.util;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
