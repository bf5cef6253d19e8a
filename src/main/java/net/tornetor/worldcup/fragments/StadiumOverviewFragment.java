/*
 * Lists stadiums in a grid. onActivityCreated builds a StadiumAdapter and attaches a
 * StadiumItemClickListener, which reads the adapter back through the package-visible field. It
 * also sets the action bar title and loads an ad when sync is enabled; otherwise the ad view is
 * hidden. The ad is paused and resumed with the fragment.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.StadiumAdapter;
import net.tornetor.worldcup.api.TipPrefs;

public class StadiumOverviewFragment extends Fragment {

	private AdView adView;

	public static StadiumOverviewFragment newInstance() {
		return new StadiumOverviewFragment();
	}

	/**
	 * Package-visible so StadiumItemClickListener can map a clicked position to its Stadium.
	 */
	StadiumAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final GridView gridView = (GridView) getActivity().findViewById(R.id.stadiumGrid);
		// The adapter is assigned before the click listener is set, so the listener always finds
		// it in place.
		adapter = new StadiumAdapter(getActivity());
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new StadiumItemClickListener(this));
        
        // The title is set on the activity's shared action bar and stays there until another
        // screen sets its own.
        getActivity().getActionBar().setTitle(R.string.stadiums);
        
        adView = (AdView) getActivity().findViewById(R.id.adView);
		if (TipPrefs.getInstance().isSyncEnabled()){	// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}else{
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
		View v = inflater.inflate(R.layout.fragment_stadium_overview, container,
				false);

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// adView is null until onActivityCreated has run.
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
