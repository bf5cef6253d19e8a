/*
 * Opens the game details for a tapped row in a group's list. Rows whose adapter item is not a Game
 * are ignored. So are taps made after the fragment has left its activity, when getActivity returns
 * null.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;
import android.widget.AdapterView;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.model.Game;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupFragment fragment;

    GroupItemClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, final int position,
                            long id) {
        if (fragment.getActivity() != null) {
            if (fragment.getListView().getAdapter().getItem(position) instanceof Game) {
           ((MainActivity) fragment.getActivity()).showGameDetails((Game) fragment.getListView().getAdapter().getItem(position));
       }
        }
    }
}
