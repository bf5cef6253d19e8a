/*
 * Single activity that hosts every screen in one fragment container, together with a navigation
 * drawer, an options menu, an interstitial ad, in-app billing and cloud-messaging registration.
 * Each show method tags the tracker with a screen name, sends an app-view hit and replaces the
 * container's fragment, adding the change to the back stack. onCreate installs the first fragment,
 * wires the drawer, starts loading the interstitial and begins billing setup, which chains through
 * BillingSetupListener to an inventory query handled by InventoryListener. The tracker is assigned
 * only in onStart, so the show methods must not run before it.
 */
package net.tornetor.worldcup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicInteger;

import net.tornetor.worldcup.adapter.DrawerAdapter;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.model.TipGroup;
import net.tornetor.worldcup.fragments.GameDetailFragment;
import net.tornetor.worldcup.fragments.GroupFragment;
import net.tornetor.worldcup.fragments.GroupOverviewFragment;
import net.tornetor.worldcup.fragments.ImpressumFragment;
import net.tornetor.worldcup.fragments.LicencesFragment;
import net.tornetor.worldcup.fragments.LoginFragment;
import net.tornetor.worldcup.fragments.PlayoffsFragment;
import net.tornetor.worldcup.fragments.RegisterFragment;
import net.tornetor.worldcup.fragments.StadiumDetailFragment;
import net.tornetor.worldcup.fragments.StadiumOverviewFragment;
import net.tornetor.worldcup.fragments.TipGroupDetailFragment;
import net.tornetor.worldcup.fragments.TipGroupOverviewFragment;
import net.tornetor.worldcup.fragments.TipOverviewFragment;
import net.tornetor.worldcup.util.BillingHelper;
import net.tornetor.worldcup.util.InventoryCallback;
import net.tornetor.worldcup.util.PurchaseFinishedListener;

public class MainActivity extends Activity {

	private static final String TAG = "TipCup";

	/**
	 * Stores the section title before the transaction; the action bar shows it only once
	 * DrawerToggle.onDrawerClosed copies it across.
	 */
	public void showGroupOverview() {
		tracker.set("&cd", "GroupOverviewFragment");
		sendScreenHit();
		title = getString(R.string.groups);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, GroupOverviewFragment.newInstance())
				.addToBackStack(null).commit();
	}

	/**
	 * Sends one event hit. Each event also carries the fixed &sc field, alongside the screen name
	 * that a show method last set on the tracker.
	 */
	public void trackEvent(String category, String action, String label,
			long value) {
		tracker.send(MapBuilder.createEvent(category, action, label, value)
				.set("&sc", "TipCup14").build());
	}

	/**
	 * Leaves title unchanged, so whatever section title was last stored stays in place.
	 */
	public void showGameDetails(Game game) {
		tracker.set("&cd", "GameDetailsFragment");
		sendScreenHit();

		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, GameDetailFragment.newInstance(game))
				.addToBackStack(null).commit();
	}

	public void showGroup(Group group) {
		// The interstitial is offered before navigating and appears only when
		// interstitialAd.isLoaded() returns true.
		showInterstitialAd();
		tracker.set("&cd", "GroupFragment");
		sendScreenHit();
		title = getString(R.string.groups);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, GroupFragment.newInstance(group))
				.addToBackStack(null).commit();
	}

	public void showStadiumDetail(Stadium stadium) {
		tracker.set("&cd", "StadiumDetailFragment");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, StadiumDetailFragment.newInstance(stadium))
				.addToBackStack(null).commit();
	}

	public void showTipGroupDetail(TipGroup group) {
		tracker.set("&cd", "TipGroupDetail");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, TipGroupDetailFragment.newInstance(group))
				.addToBackStack(null).commit();
	}

	public void showPlayOffs() {
		tracker.set("&cd", "PlayOffFragment");
		sendScreenHit();
		title = getString(R.string.playoffs);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, PlayoffsFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showTipOverview() {
		tracker.set("&cd", "TippOverviewFragment");
		sendScreenHit();
		title = getString(R.string.tips);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, TipOverviewFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showStadiumOverview() {
		tracker.set("&cd", "StadiumOverviewFragment");
		sendScreenHit();
		title = getString(R.string.stadiums);
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, StadiumOverviewFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showImpressum() {
		tracker.set("&cd", "ImpressumFragment");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, ImpressumFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showLicence() {
		tracker.set("&cd", "LicenceFragment");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, LicencesFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showRegister() {
		tracker.set("&cd", "RegisterFragment");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, RegisterFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showLogin() {
		tracker.set("&cd", "LoginFragment");
		sendScreenHit();

		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, LoginFragment.newInstance())
				.addToBackStack(null).commit();
	}

	public void showTipGroupOverview() {
		tracker.set("&cd", "TipGroupOverview");
		sendScreenHit();
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, TipGroupOverviewFragment.newInstance())
				.addToBackStack(null).commit();
	}

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	/**
	 * Title the drawer toggle restores on close. Several show methods write it, and
	 * DrawerToggle.onDrawerOpened also writes it by saving the bar's current title here.
	 */
	String title = "Fußball WM 2014";
	private String defaultTitle = "Fußball WM 2014";
	
	TipManager dataManager;
	/**
	 * Null after onDestroy; PurchaseListener checks for that before it queries inventory.
	 */
	BillingHelper billingHelper;
	Context context;
	GoogleCloudMessaging gcm;
	String registrationId;
	private ActionBarDrawerToggle drawerToggle;
	InterstitialAd interstitialAd;

	String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	AtomicInteger requestCounter = new AtomicInteger();

	String senderId = "YOUR_GCM_SENDER_ID";

	/**
	 * Built during field initialization with this, so the listener exists before onCreate runs.
	 * BillingSetupListener and PurchaseListener reach it through this field.
	 */
	InventoryCallback inventoryListener = new InventoryListener(this);

	PurchaseFinishedListener purchaseListener = new PurchaseListener(this);

	/**
	 * Assigned in onStart and null until then.
	 */
	Tracker tracker;


	/**
	 * Returns the stored registration ID, or an empty string when none is stored or the ID was
	 * saved under another version code. An empty result makes onCreate register again.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// If the app version changed, the stored registration ID is not used.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		// Example: an ID saved under version 3 is dropped after an update to version 4. A missing
		// appVersion reads as Integer.MIN_VALUE, which never equals a positive version code.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Maps drawer rows 0 to 4 to the group, playoff, tip, stadium and tip-group screens. Any other
	 * position only closes the drawer and marks that row checked.
	 */
	void selectDrawerItem(int position) {
		// The drawer finishes closing only after the show method below has stored the new title,
		// so onDrawerClosed puts that title in the bar.
		drawerLayout.closeDrawers();
		Log.v("##### position: ", position + "");

		switch (position) {
		case 0:
			showGroupOverview();
			break;
		case 1:
			showPlayOffs();
			break;
		case 2:
			showTipOverview();
			break;
		case 3:
			showStadiumOverview();
			break;
		case 4:
			showTipGroupOverview();
			break;
		default:
			break;
		}
		drawerList.setItemChecked(position, true);
		drawerLayout.closeDrawers();
	}

	/**
	 * Saves the ID together with the current version code so getRegistrationId can discard it
	 * after an update. commit writes synchronously, and this runs on RegistrationTask's worker
	 * thread.
	 */
	final void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * Reads the versionCode of this app's own package. A failed lookup is turned into an unchecked
	 * exception instead of a return value.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * The context argument is not used: both reading and storing go to this activity's private
	 * preferences file, which is named after the class.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return getSharedPreferences(MainActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Registration blocks on the network, so it runs in RegistrationTask off the UI thread.
	 */
	private void registerInBackground() {
		new RegistrationTask(this).execute(null, null, null);
	}

	/**
	 * Called from RegistrationTask's worker thread after registrationId has been assigned there.
	 */
	final void sendRegistrationToServer() {
		// Send the registrationId to the connector
		dataManager.sendRegistrationId(registrationId);
	}

	/**
	 * Sends an app-view hit for the screen name last set with &cd, so callers must set the name
	 * first.
	 */
	private void sendScreenHit(){
		tracker.send(MapBuilder.createAppView()
			    .build());
	}

	/**
	 * Returns true only when Play Services are available. Otherwise it shows a recovery dialog
	 * with request code 9000 or finishes the activity, and returns false in both cases.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// 0 means Google Play Services are available
		if (resultCode != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						9000).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				// finish does not stop onCreate, which carries on past the check and logs.
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Pass any configuration change to the drawer toggle
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;

		/*
		 * DataManager
		 */
		dataManager = TipManager.getInstance(this);

		// The first fragment is neither added to the back stack nor tracked, so Back from it
		// leaves the activity.
		getFragmentManager().beginTransaction()
				.replace(R.id.main_fragment_container, GroupOverviewFragment.newInstance()).commit();

		/*
		 * Drawer
		 */
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		DrawerAdapter adapter = new DrawerAdapter(this);
		drawerList.setAdapter(adapter);

		// this is passed twice: once as the MainActivity whose title is swapped, and once as the
		// host activity for the base toggle.
		drawerToggle = new DrawerToggle(this,
				this, drawerLayout,R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		// Set the AdListener.
		interstitialAd.setAdListener(new InterstitialAdListener(this));

		/*
		 * Purchases
		 */
		billingHelper = new BillingHelper(this, publicKey);
		// Setup finishes asynchronously. BillingSetupListener then queries inventory, and that
		// query decides ad visibility.
		billingHelper.startSetup(new BillingSetupListener(this));

		/*
		 * Check, if Device has Google Play Services
		 */
		if (checkPlayServices()) {
			/*
			 * GCM
			 */
			gcm = GoogleCloudMessaging.getInstance(this);
			// Registers in the background only when no usable ID is stored; a stored ID is reused
			// without sending it to the server again.
			registrationId = getRegistrationId(context);
			if (registrationId.isEmpty()) {
				registerInBackground();
			}
		} else {
			Log.d(TAG, "PlayServices not available");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		// With a non-empty token the login and register entries are removed. The check runs only
		// when the menu is created.
		if (TipPrefs.getInstance().getTippToken() != null
				&& !TipPrefs.getInstance().getTippToken().isEmpty()) {
			menu.removeItem(R.id.login);
			menu.removeItem(R.id.register);
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the field lets PurchaseListener skip its inventory query once the helper is
		// disposed.
		if (billingHelper != null)
			billingHelper.dispose();
		billingHelper = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When drawerToggle.onOptionsItemSelected returns true, the item is consumed and the switch is skipped.
		// Handled items still fall through to super.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case R.id.impressum:
			showImpressum();
			break;
		case R.id.register:
			showRegister();
			break;
		case R.id.login:
			showLogin();
			break;
		// Opens the system chooser for a plain-text share of the app's share message.
		case R.id.share:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.share_text_message));
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent,
					getString(R.string.share_to)));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after state restoration, so the drawer indicator matches whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetched again on each start as well as in onCreate.
		dataManager = TipManager.getInstance(this);
		EasyTracker.getInstance(this).activityStart(this);
		// The show methods and sendScreenHit depend on this assignment.
		tracker = EasyTracker.getInstance(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Does nothing when no ad has finished loading, so navigation never waits for the ad.
	 */
	public void showInterstitialAd() {
		if (interstitialAd.isLoaded())
			interstitialAd.show();
	}
}
