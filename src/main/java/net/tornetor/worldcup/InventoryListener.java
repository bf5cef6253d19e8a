/*
 * Applies the result of an inventory query. The TipPrefs sync flag is set to true when the query
 * fails or the no-ads product is not owned, and to false when it is owned. The ad view and buy
 * button are then either shown, with the buy button wired to start a purchase, or both hidden.
 */
package net.tornetor.worldcup;

import android.util.Log;
import android.view.View;

import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.util.BillingResult;
import net.tornetor.worldcup.util.InventoryCallback;
import net.tornetor.worldcup.util.ProductRegistry;

class InventoryListener implements InventoryCallback {
	

	final MainActivity activity;

	InventoryListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInventoryReceived(BillingResult result,
			ProductRegistry inventory) {
		if (result.isFailure()) {
			TipPrefs.getInstance().setSyncEnabled(true);
			Log.v("### IabHelper", "Failure...");
		} else {
			// Example: an inventory that holds the no-ads SKU gives false, so both views below
			// become GONE.
			TipPrefs.getInstance().setSyncEnabled(
					!inventory.containsItem("net.tornetor.worldcup.tipcup14_no_ads"));
			Log.v("### IabHelper", "net.tornetor.worldcup.tipcup14_no_ads? "
					+ inventory.containsItem("net.tornetor.worldcup.tipcup14_no_ads"));
		}
		// Visibility follows the ads flag set just above. The null checks cover layouts
		// that lack either view.
		if (TipPrefs.getInstance().isSyncEnabled()) {
			View v = activity.findViewById(R.id.adView);
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
			v = activity.findViewById(R.id.buy_ad_free);
			if(v != null){
				v.setVisibility(View.VISIBLE);
				v.setOnClickListener(new BuyAdFreeClickListener(this));
			}
		} else {
			View v = activity.findViewById(R.id.adView);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
			v = activity.findViewById(R.id.buy_ad_free);
			if(v != null){
				v.setVisibility(View.GONE);
			}
		}
	}
}
