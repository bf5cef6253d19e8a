/*
 * Robolectric tests of the no-ads purchase, interstitial ads, push registration, push
 * notifications and analytics hits in MainActivity. InAppBillingService.setOwned decides what the
 * billing service reports as owned; the @After hook resets it so ownership does not carry into
 * other tests. Inventory results go through activity.inventoryListener, which a test can wrap to
 * count queries. Push tests broadcast the GCM receive intent and then run GcmIntentService
 * themselves on the service intent that was started.
 */
package net.tornetor.worldcup;

import static net.tornetor.worldcup.TournamentScreensTest.filledList;
import static net.tornetor.worldcup.TournamentScreensTest.row;
import static net.tornetor.worldcup.TournamentScreensTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tipserver.AppStart.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.util.BillingResult;
import net.tornetor.worldcup.util.InventoryCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tipserver.AppStart;
import tipserver.TipServer;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingPushTest {
	/**
	 * Product id of the no-ads purchase; ownership of this id decides whether ads are shown.
	 */
	static final String NO_ADS = "net.tornetor.worldcup.tipcup14_no_ads";

	@After
	public void ownNothing() {
		// Runs after every test, so a test that fails midway still leaves the product not owned.
		InAppBillingService.setOwned(NO_ADS, false);
	}

	static boolean adsShown(MainActivity activity) {
		View banner = activity.findViewById(R.id.adView);
		// Counts as shown only when the banner is visible, its text is exactly "Ad", and the buy
		// button is visible too. contentEquals compares against the CharSequence without
		// converting it first.
		return banner.getVisibility() == View.VISIBLE && "Ad".contentEquals(((TextView) banner).getText())
				&& activity.findViewById(R.id.buy_ad_free).getVisibility() == View.VISIBLE;
	}

	@Test
	public void ownedNoAdsProductHidesBannerAndButton() throws Exception {
		MainActivity activity = AppStart.launch();
		waitFor(() -> adsShown(activity));

		// Ownership changes only after the app queries again, so the test starts a query with the
		// activity's own listener.
		InAppBillingService.setOwned(NO_ADS, true);
		activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
		waitFor(() -> activity.findViewById(R.id.buy_ad_free).getVisibility() == View.GONE);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		// The sync flag stays false here, but it is true after the unpaid purchase in the next
		// test.
		assertFalse(TipPrefs.getInstance().isSyncEnabled());

		// Drawer row 3 opens the stadium grid, and the banner stays gone on that screen as well.
		tapRow(activity, R.id.left_drawer, 3);
		waitFor(() -> activity.findViewById(R.id.stadiumGrid) != null);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void unpaidPurchaseKeepsAdsAndRequeriesButFailedSetupQueriesNothing() throws Exception {
		MainActivity activity = AppStart.launch();
		waitFor(() -> adsShown(activity));
		AtomicInteger queries = new AtomicInteger();
		InventoryCallback inventoryListener = activity.inventoryListener;
		// The wrapper counts each inventory result and then passes it on unchanged, so the app
		// behaves as before.
		activity.inventoryListener = (result, inventory) -> {
			queries.incrementAndGet();
			inventoryListener.onInventoryReceived(result, inventory);
		};

		// The click starts a purchase that is never paid; the app answers with exactly one
		// inventory query, and the ads remain.
		activity.findViewById(R.id.buy_ad_free).performClick();
		waitFor(() -> queries.get() == 1);
		assertTrue(TipPrefs.getInstance().isSyncEnabled());
		assertTrue(adsShown(activity));

		// A setup result with a failure code must not start a query.
		new BillingSetupListener(activity).onSetupFinished(new BillingResult(3, "Billing unavailable"));
		// The sleep and the flush give any stray asynchronous query time to arrive; the count must
		// still be 1.
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals(1, queries.get());
	}

	@Test
	public void interstitialShowsOnOpeningAGroupAndTheNextLoadsWhenClosed() throws Exception {
		MainActivity activity = AppStart.launch();
		// An interstitial is loaded at start. Opening a group shows it and uses it up, and the
		// next one loads only after its dialog is dismissed.
		assertTrue(activity.interstitialAd.isLoaded());
		tapRow(activity, android.R.id.list, 0);
		assertFalse(activity.interstitialAd.isLoaded());
		ShadowDialog.getLatestDialog().dismiss();
		waitFor(() -> activity.interstitialAd.isLoaded());
	}

	@Test
	public void firstStartRegistersForPushOnceAVersion() throws Exception {
		MainActivity activity = AppStart.launch();
		// The first start registers exactly one id with the server. It then stores that id and app
		// version 1 in the "MainActivity" preferences.
		waitFor(() -> TipServer.registrationIds().size() == 1);
		String id = TipServer.registrationIds().get(0);
		waitFor(() -> id.equals(activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
				.getString("registration_id", "")));
		assertEquals(1, activity.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getInt("appVersion", 0));

		// A second activity finds the same id and version stored, so after a wait the server still
		// holds a single id.
		Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(1, TipServer.registrationIds().size());
	}

	static Notification push(Context context, Intent message) {
		// The broadcast reaches the receiver, which starts GcmIntentService. The test builds that
		// service and handles the started intent itself, then reads notification id 1.
		context.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
		waitFor(() -> true);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(GcmIntentService.class).create().get().onHandleIntent(started);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(notifications).getNotification(1);
	}

	@Test
	public void pushMessageNotifiesAndMarksTheDataStale() throws Exception {
		MainActivity activity = AppStart.launch();
		tapRow(activity, R.id.left_drawer, 1);
		filledList(activity, 12);
		// The server result changes after the playoff list has loaded. Only the staleness mark set
		// by the push makes the next load show 2 : 0.
		TipServer.setResult(13, 2, 0);

		Notification notification = push(activity, new Intent().putExtra("message", "Brazil won"));
		assertEquals("Brazil won", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("World Cup Tips", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		activity.showPlayOffs();
		waitFor(() -> row(filledList(activity, 12), 1).contains("Brazil 2 : 0 Chile"));

		// A message of type send_error gets a notification whose text starts with the error
		// prefix, with the other extras appended.
		notification = push(activity, new Intent().putExtra("message_type", "send_error").putExtra("x", "y"));
		assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Send error: "));
	}

	@Test
	public void analyticsGetScreensEventsStartAndStop() throws Exception {
		// The controller is built before the server starts, so setup, and with it the analytics
		// start, runs against a live server.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		AppStart.startServer();
		MainActivity activity = controller.setup().get();
		waitFor(() -> activity.findViewById(R.id.upcoming_games_ll_2).getVisibility() == View.VISIBLE);
		EasyTracker tracker = EasyTracker.getInstance(activity);
		assertTrue(tracker.getStartedActivities().contains(activity));

		// A stored tip together with the stale mark leads to the Tip new_tip_set event. The three
		// hits begin with the playoff screen view, and the event is the third hit.
		TipPrefs.getInstance().saveTip(3, "1", "0");
		TipPrefs.getInstance().setTipsStale(true);
		tapRow(activity, R.id.left_drawer, 1);
		activity.showGameDetails((net.tornetor.worldcup.model.Game) TipManager.getInstance(activity).getApi()
				.getGroupGames(false).get(2));
		waitFor(() -> tracker.getHits().size() == 3);
		Map<String, String> screen = tracker.getHits().get(0);
		assertEquals("appview", screen.get("&t"));
		assertEquals("PlayOffFragment", screen.get("&cd"));
		Map<String, String> event = tracker.getHits().get(2);
		assertEquals("Tip", event.get("&ec"));
		assertEquals("new_tip_set", event.get("&ea"));

		// Stopping the activity removes it from the tracker's started set.
		controller.pause().stop();
		assertFalse(tracker.getStartedActivities().contains(activity));
	}
}
