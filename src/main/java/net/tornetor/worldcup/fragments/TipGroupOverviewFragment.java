/*
 * Lists tip groups and opens one on click. onViewCreated finds the list and wires its empty view.
 * onResume builds a new TipOverviewAdapter and registers this fragment as the item listener, and
 * onItemClick hands the chosen TipGroup to MainActivity.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.TipOverviewAdapter;
import net.tornetor.worldcup.model.TipGroup;

public class TipGroupOverviewFragment extends Fragment implements
		AdapterView.OnItemClickListener {


	private TipOverviewAdapter adapter;
	private ListView listView;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public TipGroupOverviewFragment() {
	}

	public static TipGroupOverviewFragment newInstance() {
		return new TipGroupOverviewFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tip_group_overview,
				container, false);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is cast to TipGroup, so the adapter must return TipGroup objects at every
		// position.
		TipGroup tipGroup = (TipGroup) adapter.getItem(position);
		((MainActivity) getActivity()).showTipGroupDetail(tipGroup);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new adapter is built on each resume, so coming back to this screen shows a freshly
		// built list.
		adapter = new TipOverviewAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.listView);

		// We attach the empty view to the listview
		listView.setEmptyView(view.findViewById(R.id.empty));
	}

}
