/*
 * Shows the tip list. onActivityCreated sets a TippListAdapter with a TipOverviewItemClickListener
 * on the ListFragment's list. It loads an ad only when sync is enabled and hides the ad view
 * otherwise. The ad is paused and resumed with the fragment once it has been found.
 */
package net.tornetor.worldcup.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.TippListAdapter;
import net.tornetor.worldcup.api.TipPrefs;

public class TipOverviewFragment extends ListFragment {


	private AdView adView;

	public static TipOverviewFragment newInstance() {
		return new TipOverviewFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is created once, in onActivityCreated, and is not rebuilt on resume.
		getListView().setAdapter(new TippListAdapter(getActivity()));
		// The listener reads items back through getListView().getAdapter(), so it needs no
		// reference to the adapter.
		getListView().setOnItemClickListener(
				new TipOverviewItemClickListener(this));
		adView = (AdView) getActivity().findViewById(R.id.adView);
		if (TipPrefs.getInstance().isSyncEnabled()) { // Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tippoverview, container,
				false);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// adView stays null until onActivityCreated has found it.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
