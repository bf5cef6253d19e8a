/*
 * Records the outcome of a purchase flow, then queries inventory again so InventoryListener
 * recomputes the flag and the ad views.
 */
package net.tornetor.worldcup;

import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.util.BillingResult;
import net.tornetor.worldcup.util.Purchase;
import net.tornetor.worldcup.util.PurchaseFinishedListener;

class PurchaseListener implements PurchaseFinishedListener{


	final MainActivity activity;

	PurchaseListener(MainActivity activity) {
		this.activity = activity;
	}

	// Callback for when a purchase is finished
    @Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {

        if (result.isFailure()) {
            TipPrefs.getInstance().setSyncEnabled(true);
        }
        else if (purchase.getSku().equals("net.tornetor.worldcup.tipcup14_no_ads")) {
        	TipPrefs.getInstance().setSyncEnabled(false);
        }
        // Skipped once MainActivity.onDestroy has disposed and cleared the helper.
        if(activity.billingHelper!=null)
        	activity.billingHelper.queryInventoryAsync(activity.inventoryListener);

    }

}
