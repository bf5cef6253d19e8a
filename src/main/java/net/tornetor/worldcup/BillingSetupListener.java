/*
 * Receives the result of billing setup. On success it starts an asynchronous inventory query that
 * the activity's inventoryListener answers; on failure it only logs, so this path leaves ad
 * visibility unchanged.
 */
package net.tornetor.worldcup;

import android.util.Log;

import net.tornetor.worldcup.util.BillingResult;
import net.tornetor.worldcup.util.SetupFinishedListener;

class BillingSetupListener implements SetupFinishedListener{
	

	final MainActivity activity;

	BillingSetupListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
         if (!result.isSuccess()) {
             // Oh noes, there was a problem.
             Log.d("TipCup", "Problem setting up In-app Billing: " + result);
         }
         // Hooray, IAB is fully set up!
         else{
        	 activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
         }
		
	}}
