/*
 * Supplies five fixed labels to the navigation drawer, shown in the platform's activated list row
 * so the selected entry stays highlighted.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import net.tornetor.worldcup.R;

/**
 * The drawer's entries, in the order MainActivity.selectDrawerItem maps them.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

	public DrawerAdapter(Context context) {
		// Labels are resolved once here, so a later change of language needs a new adapter.
		super(context, android.R.layout.simple_list_item_activated_1, new String[] {
				context.getString(R.string.groups), context.getString(R.string.playoffs),
				context.getString(R.string.tips), context.getString(R.string.stadiums),
				context.getString(R.string.tip_groups) });
	}
}
