/*
 * Shows picture licences in a list filled by PictureAdapter and swaps the action bar title to the
 * licences title while the screen is visible. The title in place when the fragment attaches is
 * saved in previousTitle. onPause writes it back, and onResume sets the licences title again.
 * Unlike the other screens, this one looks up its list and ad view in the fragment's own view
 * rather than in the activity.
 */
package net.tornetor.worldcup.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.PictureAdapter;
import net.tornetor.worldcup.api.TipPrefs;

public class LicencesFragment extends Fragment {

    private ListView listView;
    private PictureAdapter adapter;
    /**
     * Stays null when the action bar or its title was missing in onActivityCreated, and onResume
     * then leaves the title alone.
     */
    private String previousTitle;

    private AdView adView;

    public static LicencesFragment newInstance() {
        LicencesFragment fragment = new LicencesFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity().getActionBar() != null && getActivity().getActionBar().getTitle() != null) {
            previousTitle = getActivity().getActionBar().getTitle().toString();
            getActivity().getActionBar().setTitle(R.string.licences);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pictures_licence, container, false);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(previousTitle);
        }
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause puts the earlier title back, so the licences title is set again on each resume.
        if (previousTitle != null) {
            getActivity().getActionBar().setTitle(R.string.licences);
        }

        // A new adapter is set on every resume. listView is already assigned because onViewCreated
        // runs before onResume.
        adapter = new PictureAdapter(getActivity());
        listView.setAdapter(adapter);

        // The ad view is looked up and its request made only on the first resume that has a view;
        // later resumes skip this block and only resume the banner.
        if (adView == null && getView() != null) {
            adView = (AdView) getView().findViewById(R.id.adView) ;
            if (TipPrefs.getInstance().isSyncEnabled()) {
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            } else {
                adView.setVisibility(View.GONE);
            }
        }


        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));

    }

}
