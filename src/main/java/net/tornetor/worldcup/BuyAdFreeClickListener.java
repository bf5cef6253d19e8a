/*
 * Starts the purchase flow for the no-ads product when the buy button is tapped. It reaches the
 * activity through the InventoryListener that attached it, and the outcome goes to the activity's
 * purchaseListener.
 */
package net.tornetor.worldcup;

import android.view.View;

class BuyAdFreeClickListener implements View.OnClickListener {
	final InventoryListener listener;

	BuyAdFreeClickListener(InventoryListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		listener.activity.billingHelper.launchPurchaseFlow(listener.activity, "net.tornetor.worldcup.tipcup14_no_ads",
				70007, listener.activity.purchaseListener, "aW5hcHAuYWRmcmVlLmJpbGxpbmcK");
	}
};
