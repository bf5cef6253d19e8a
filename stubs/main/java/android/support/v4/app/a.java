/*
 * Stand-in for the support library's ActionBarDrawerToggle: ties the action bar's home button to a
 * DrawerLayout and listens to the drawer.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {

	private final Activity activity;
	private final DrawerLayout drawerLayout;
	private final int drawerImageRes;
	private final int openDescriptionRes;
	private final int closeDescriptionRes;

	public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescriptionRes,
			int closeDescriptionRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
		this.openDescriptionRes = openDescriptionRes;
		this.closeDescriptionRes = closeDescriptionRes;
	}

	/** The drawer has opened. */
	@Override
	public void a(View drawerView) {
		a();
	}

	/** The drawer has closed. */
	@Override
	public void b(View drawerView) {
		a();
	}

	/** Toggles the drawer when the item is the home button; true when it handled the item. */
	public boolean a(MenuItem item) {
		if (item == null || item.getItemId() != android.R.id.home) {
			return false;
		}
		if (drawerLayout.isDrawerOpen()) {
			drawerLayout.b();
		} else {
			drawerLayout.openDrawer();
		}
		return true;
	}

	/** Syncs the home button's icon and description with the drawer's state. */
	public void a() {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setHomeAsUpIndicator(drawerImageRes);
			activity.getActionBar().setHomeActionContentDescription(
					drawerLayout.isDrawerOpen() ? closeDescriptionRes : openDescriptionRes);
		}
	}

	public void a(Configuration newConfig) {
		a();
	}
}
