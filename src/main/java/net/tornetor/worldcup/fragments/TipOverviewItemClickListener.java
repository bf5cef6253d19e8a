/*
 * Click handler for the tip overview list. It opens MainActivity's game detail for rows holding a
 * Game and ignores every other row.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.model.Game;

class TipOverviewItemClickListener implements
		AdapterView.OnItemClickListener {
	final TipOverviewFragment fragment;

	TipOverviewItemClickListener(
			final TipOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView adapterView,
			final View view, final int i, final long l) {
		// A click that arrives after the fragment is detached finds no activity, and nothing
		// happens.
		if (fragment.getActivity() != null) {

			// only game entries open a detail view
			if (fragment.getListView().getAdapter().getItem(i) instanceof Game) {
				((MainActivity) fragment.getActivity())
						.showGameDetails((Game) fragment.getListView()
								.getAdapter().getItem(i));
			}
		}

	}
}
