/*
 * Extends the support drawer toggle to swap the action bar title. On opening it saves the bar's
 * current title into MainActivity.title and shows the app name; on closing it shows
 * MainActivity.title, which a drawer selection may have changed in the meantime.
 */
package net.tornetor.worldcup;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

	final MainActivity activity;

	DrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDescriptionRes, int closeDescriptionRes) {
		super(hostActivity, drawerLayout, drawerImageRes, openDescriptionRes, closeDescriptionRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		activity.title = activity.getActionBar().getTitle().toString();
		activity.getActionBar().setTitle(activity.getString(R.string.app_name));
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		// Restore the title saved when the drawer was opened
		activity.getActionBar().setTitle(activity.title);
	}

}
