/*
 * Lists all groups through GroupOverviewAdapter and shows, above them, up to two games loaded by
 * UpcomingGamesTask. Tapping a group goes through OverviewItemClickListener to
 * MainActivity.showGroup. The ad banner follows the same rule as on the group screen: it loads
 * when sync is enabled, is hidden otherwise, and is paused and resumed with the fragment.
 */
package net.tornetor.worldcup.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.GroupOverviewAdapter;
import net.tornetor.worldcup.api.TipPrefs;

public class GroupOverviewFragment extends ListFragment {
    /**
     * UpcomingGamesTask uses this format to parse the games' date strings. The pattern expects a
     * date, a 24-hour time and a numeric zone offset such as +0200. SimpleDateFormat is not
     * thread-safe, and this instance is used only from onPostExecute on the UI thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ZZZ");

    public static GroupOverviewFragment newInstance() {
        GroupOverviewFragment fragment = new GroupOverviewFragment();
        return fragment;
    }

    private AdView adView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setAdapter(new GroupOverviewAdapter(getActivity()));
        getListView().setOnItemClickListener(new OverviewItemClickListener(this));

        getActivity().getActionBar().setTitle(R.string.groups);

        adView = (AdView) getActivity().findViewById(R.id.adView) ;
        if (TipPrefs.getInstance().isSyncEnabled()) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adView.setVisibility(View.GONE);
        }

        // get upcoming games
        new UpcomingGamesTask(this).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_groupoverview, container, false);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // The ListView shows this view while its adapter has no items.
        getListView().setEmptyView(getView().findViewById(R.id.empty));
    }
}
