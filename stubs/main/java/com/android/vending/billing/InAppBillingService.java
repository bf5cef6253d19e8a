/*
 * Stand-in for the Play Store's in-app billing service. No payment can be made here: nothing is
 * owned and every purchase ends unpaid. Only a test's own call to setOwned marks a product owned.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;

	private static final Set<String> owned = new LinkedHashSet<>();

	private InAppBillingService() {
	}

	public static boolean isBillingSupported(String packageName, String itemType) {
		return "inapp".equals(itemType);
	}

	/** The skus of the products the user owns. */
	public static synchronized List<String> getPurchases(String packageName, String itemType) {
		return new ArrayList<>(owned);
	}

	/** Asks the user to pay for the product; here the user never pays. */
	public static int buy(String packageName, String sku, String itemType, String developerPayload) {
		return RESULT_USER_CANCELED;
	}

	/** For tests only. */
	public static synchronized void setOwned(String sku, boolean isOwned) {
		if (isOwned) {
			owned.add(sku);
		} else {
			owned.remove(sku);
		}
	}
}
