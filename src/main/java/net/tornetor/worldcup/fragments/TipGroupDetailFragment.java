/*
 * Shows one tip group and the ranking of its members. The TipGroup travels in the arguments.
 * onViewCreated finds the list and header views, and onResume fills in the name, a member count
 * and a new RankingAdapter over the group's users. The view lookups must happen before onResume
 * uses them, and the lifecycle creates the view before it resumes.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.RankingAdapter;
import net.tornetor.worldcup.model.TipGroup;

public class TipGroupDetailFragment extends Fragment {

	private TipGroup group;
	private RankingAdapter userAdapter;

	private ListView listView;
	
	/**
	 * These are null until onViewCreated finds them inside the inflated layout.
	 */
	private TextView groupName, userCountView;

	public static TipGroupDetailFragment newInstance(TipGroup group) {
		TipGroupDetailFragment f = new TipGroupDetailFragment();
		// Supply the group as an argument.
		Bundle args = new Bundle();
		args.putSerializable("group", group);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		group = (TipGroup) getArguments().getSerializable("group");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tip_group_detail, container,
				false);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		groupName.setText(group.getName());
		// The count line is "#  " followed by the number of users, so twelve users show as "#
		// 12".
		userCountView.setText("#  "+group.getUsers().size());
		// A new adapter is built on every resume, over the user list the group object holds at
		// that moment.
		userAdapter = new RankingAdapter(group.getUsers(),
				getActivity());

		listView.setAdapter(userAdapter);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (ListView) view.findViewById(R.id.listView);

		// We attach the empty view to the listview
		listView.setEmptyView(view.findViewById(R.id.empty));
		
		// Lookups go through the fragment's own view rather than the activity, so they only find
		// views inside this layout.
		groupName = (TextView) view.findViewById(R.id.groupname);
		userCountView = (TextView) view.findViewById(R.id.userCount);
	}
}
