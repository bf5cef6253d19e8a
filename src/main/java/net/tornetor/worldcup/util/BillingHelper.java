/*
 * Wraps InAppBillingService's static calls for in-app products. startSetup records whether billing
 * is supported, and the query and purchase calls check that flag, answering with response 3 while
 * it is unset. Results are posted through a Handler on the main looper and dropped once disposed
 * is set, so callbacks queued before dispose still vanish if they run after it.
 */
package net.tornetor.worldcup.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to the in-app billing service. Every answer reaches its listener on the main thread, and
 * none does after dispose().
 */
public class BillingHelper {
	static final String ITEM_TYPE_INAPP = "inapp";
	private static final int BILLING_UNAVAILABLE = 3;

	private final String packageName;
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	/**
	 * startSetup must run first; until then every query and purchase answers BILLING_UNAVAILABLE.
	 */
	private boolean setUp;
	/**
	 * Volatile because dispose may be called on one thread while the posted check reads the flag
	 * on the main thread.
	 */
	private volatile boolean disposed;

	/** publicKey signs purchases; the billing service here signs none, so it checks nothing. */
	public BillingHelper(Context context, String publicKey) {
		this.packageName = context.getPackageName();
	}

	private void deliver(Runnable callback) {
		mainThread.post(() -> {
			if (!disposed) {
				callback.run();
			}
		});
	}

	public void startSetup(SetupFinishedListener listener) {
		// The support check runs on the caller's thread; only the answer is posted.
		setUp = InAppBillingService.isBillingSupported(packageName, ITEM_TYPE_INAPP);
		BillingResult result = setUp ? new BillingResult(0, "Setup successful.")
				: new BillingResult(BILLING_UNAVAILABLE, "Billing not supported.");
		deliver(() -> listener.onSetupFinished(result));
	}

	/** Asks the billing service for the owned products off the main thread. */
	public void queryInventoryAsync(InventoryCallback listener) {
		new Thread(() -> {
			ProductRegistry inventory = new ProductRegistry();
			BillingResult result;
			if (setUp) {
				// Each owned sku becomes a Purchase of the inapp type in the registry.
				for (String sku : InAppBillingService.getPurchases(packageName, ITEM_TYPE_INAPP)) {
					inventory.putItem(new Purchase(ITEM_TYPE_INAPP, sku));
				}
				result = new BillingResult(0, "Inventory refresh successful.");
			} else {
				result = new BillingResult(BILLING_UNAVAILABLE, "Billing is not set up.");
			}
			deliver(() -> listener.onInventoryReceived(result, inventory));
		}, "BillingHelper").start();
	}

	/**
	 * Asks the user to buy the product. The answer goes to the listener; the request code and
	 * payload travel with the request as the billing service wants them.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseFinishedListener listener, String payload) {
		// The buy call runs on the caller's thread; any nonzero response, or 3 without setup,
		// counts as not completed and yields a null purchase.
		int response = setUp ? InAppBillingService.buy(activity.getPackageName(), sku, ITEM_TYPE_INAPP, payload)
				: BILLING_UNAVAILABLE;
		BillingResult result = new BillingResult(response,
				response == 0 ? "Purchase successful." : "Purchase not completed (request " + requestCode + ").");
		Purchase purchase = result.isSuccess() ? new Purchase(ITEM_TYPE_INAPP, sku) : null;
		deliver(() -> listener.onPurchaseFinished(result, purchase));
	}

	public void dispose() {
		disposed = true;
	}
}
