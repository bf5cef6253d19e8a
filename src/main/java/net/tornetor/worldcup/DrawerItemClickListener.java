/*
 * Forwards a tap on a drawer row to MainActivity.selectDrawerItem with the row position; the row
 * id is ignored.
 */
package net.tornetor.worldcup;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	
	final MainActivity activity;

	DrawerItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectDrawerItem(position);
	}

}
