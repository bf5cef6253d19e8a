/*
 * Grid click handler for the stadium overview. It takes the stadium at the clicked position from
 * the fragment's adapter and asks the hosting MainActivity to show its details.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.model.Stadium;

class StadiumItemClickListener implements AdapterView.OnItemClickListener {
	final StadiumOverviewFragment fragment;

	StadiumItemClickListener(final StadiumOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final AdapterView adapterView,
			final View view, final int i, final long l) {
		// The position indexes the fragment's StadiumAdapter, whose items must be Stadium objects
		// for this cast.
		Stadium stadium = (Stadium) fragment.adapter.getItem(i);
		((MainActivity) fragment.getActivity()).showStadiumDetail(stadium);

	}
}
