/*
 * Shows the knockout games in a list driven by a GameListAdapter that loads those games itself. An
 * ad view in the activity's layout is loaded when sync is enabled in TipPrefs and hidden
 * otherwise. The ad view is paused and resumed together with the fragment.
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
import net.tornetor.worldcup.adapter.GameListAdapter;
import net.tornetor.worldcup.api.TipPrefs;

public class PlayoffsFragment extends ListFragment {

    public static PlayoffsFragment newInstance() {
        PlayoffsFragment fragment = new PlayoffsFragment();
        return fragment;
    }

    private AdView myAdView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built with only a context, so its group is the DUMMY placeholder and it fetches knockout
        // games. Each call starts a new load.
        getListView().setAdapter(new GameListAdapter(getActivity()));

        // Looked up in the activity's layout rather than this fragment's, so that layout must hold
        // R.id.adView.
        myAdView = (AdView) getActivity().findViewById(R.id.adView);
        if(TipPrefs.getInstance().isSyncEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            myAdView.loadAd(adRequest);
        } else {
            myAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playoffs, container, false);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the field is set only in onActivityCreated.
        if(myAdView != null) {
          myAdView.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if(myAdView != null) {
          myAdView.resume();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
