/*
 * Callback that receives the billing result once billing setup has finished.
 */
package net.tornetor.worldcup.util;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
