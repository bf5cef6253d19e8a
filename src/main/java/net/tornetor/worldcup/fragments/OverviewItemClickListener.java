/*
 * Opens the tapped group's screen through MainActivity.showGroup, casting the adapter item to
 * Group. Taps made after the fragment has lost its activity are ignored.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.model.Group;

class OverviewItemClickListener implements AdapterView.OnItemClickListener {
    final GroupOverviewFragment fragment;

    OverviewItemClickListener(GroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (fragment.getActivity() != null) {
            ((MainActivity) fragment.getActivity()).showGroup((Group) fragment.getListView().getAdapter()
                    .getItem(position));
        }
    }
}
