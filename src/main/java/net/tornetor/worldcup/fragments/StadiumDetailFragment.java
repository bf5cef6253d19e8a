/*
 * Shows one stadium. newInstance stores the Stadium in the arguments, and onCreate reads it back.
 * onActivityCreated fills the name, location, capacity, opening and field-size views from it. The
 * photo is fetched by an ImageLoader only when an image URL is present, and an ad loads only when
 * sync is enabled. The AdView is paused and resumed with the fragment once it has been found.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.util.ImageLoader;

public class StadiumDetailFragment extends Fragment {
	Stadium stadium;
	private Bitmap placeholder;
	

	private AdView adView;

	/**
	 * The Serializable argument lets the framework rebuild the fragment with the same stadium
	 * after recreation.
	 */
	public static StadiumDetailFragment newInstance(Stadium stadium){
		StadiumDetailFragment f = new StadiumDetailFragment();
        // Supply the stadium as an argument.
        Bundle args = new Bundle();
        args.putSerializable("stadium", stadium);
        f.setArguments(args);
        return f;
	}
			

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		placeholder = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_launcher);

		// Same gating as the other screens: the ad loads only when sync is enabled, and otherwise
		// the view is set to GONE and takes no space.
		adView = (AdView) getActivity().findViewById(R.id.adView);
		if (TipPrefs.getInstance().isSyncEnabled()){	// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		}else{
			adView.setVisibility(View.GONE);
		}

		((TextView) getActivity().findViewById(R.id.detail_stadiumName_tv)).setText(stadium.getName());
		
		ImageView imageView = (ImageView) this.getActivity().findViewById(R.id.detail_stadium_image);
		// A null or empty URL skips the download, so the image view keeps whatever its layout
		// shows.
		if (stadium.getImageUrl() != null && !stadium.getImageUrl().equals("")){
			new ImageLoader(this.getActivity(), imageView,
					R.drawable.ic_launcher).execute(stadium.getImageUrl());
		}
		
		TextView details = (TextView) getActivity().findViewById(R.id.detail_stadiumDetails_tv);
		TextView capacity = (TextView) getActivity().findViewById(R.id.detail_stadiumCapacity_tv);
		TextView openings = (TextView) getActivity().findViewById(R.id.detail_stadiumOpenings_tv);
		TextView fieldSize = (TextView) getActivity().findViewById(R.id.detail_stadiumFieldSize_tv);
		
		details.setText(stadium.getLocation());
		// The value is turned into text by concatenation, because setText given a bare int would
		// look it up as a string resource id.
		capacity.setText(stadium.getCapacity() + "");
		openings.setText(stadium.getOpened());
		fieldSize.setText(stadium.getFieldSize());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read here, before onActivityCreated dereferences stadium.
		stadium = (Stadium)getArguments().getSerializable("stadium");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stadium_detail, container,
				false);

		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// adView stays null until onActivityCreated has found it, so pause and resume are only
		// forwarded after that.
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
