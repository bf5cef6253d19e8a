/*
 * Opens the details screen for the first game in the upcoming list when its slot is tapped.
 * UpcomingGamesTask attaches this listener only when that list holds at least one game, so index 0
 * exists.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;

import java.util.List;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.model.Game;

class FirstUpcomingGameClickListener implements View.OnClickListener {
    final UpcomingGamesTask task;
    final List matches;

    FirstUpcomingGameClickListener(UpcomingGamesTask task, List matches) {
        this.task = task;
        this.matches = matches;
    }

    @Override
    public void onClick(View v) {

        ((MainActivity)task.fragment.getActivity()).showGameDetails((Game) matches.get(0));
    }
}
