/*
 * Picks the first two games for the group overview and shows them. doInBackground gathers group
 * and knockout games off the UI thread, sorts them and keeps the first two. onPostExecute then
 * fills the header and up to two slots in the activity's layout, attaching
 * FirstUpcomingGameClickListener and SecondUpcomingGameClickListener. Dates are parsed with the
 * fragment's dateFormat.
 */
package net.tornetor.worldcup.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.Game;

class UpcomingGamesTask extends AsyncTask<Void, Void, List> {
    final GroupOverviewFragment fragment;

    UpcomingGamesTask(GroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    protected List loadUpcomingGames(Void... v) {
        // The list from getGroupGames is extended in place with the knockout games, so it must
        // accept addAll.
        List gameList = TipManager.getInstance(null).getApi().getGroupGames(false);

        gameList.addAll(TipManager.getInstance(null).getApi().getKnockoutGames(false));

        // The order comes from Game's compareTo, and the first two after sorting are the ones
        // shown.
        Collections.sort(gameList);

        // Math.min keeps subList in range: 1 game yields a list of 1, and 0 games yields an empty
        // list. The result is a view backed by gameList.
        return gameList.subList(0, Math.min(2, gameList.size()));
    }

    /**
     * Runs on the UI thread. Nothing happens once the fragment has no view or if the list is null.
     * Slots are only ever made visible, never hidden.
     */
    protected void showUpcomingGames(List matches) {
        super.onPostExecute(matches);


        if (fragment.getView() != null && matches != null) {
            String date = "";
            if (matches.size() > 0) {
                fragment.getActivity().findViewById(R.id.upcoming_games_header).setVisibility(View.VISIBLE);

                fragment.getActivity().findViewById(R.id.upcoming_games_ll_1).setVisibility(View.VISIBLE);
                fragment.getActivity().findViewById(R.id.upcoming_games_ll_1).setOnClickListener(new FirstUpcomingGameClickListener(this, matches));
                // If parsing fails, the date and time texts of this slot stay as they were and
                // date stays empty, but the team names below are still filled in.
                try {
                    date = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)
                            .format(fragment.dateFormat.parse(((Game) matches.get(0)).getDate()));
                    ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_date_1)).setText(date);
                    ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_time_1)).setText(
                            SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(
                                    fragment.dateFormat.parse(((Game) matches.get(0)).getDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_game_1)).setText(
                        TipManager.getInstance(fragment.getActivity()).findTeamById(((Game) matches.get(0)).getHomeTeamId()).getName()
                                + " - "
                                + TipManager.getInstance(fragment.getActivity()).findTeamById(
                                ((Game) matches.get(0)).getAwayTeamId()).getName()
                );


            }
            if (matches.size() > 1) {
                fragment.getActivity().findViewById(R.id.upcoming_games_ll_2).setVisibility(View.VISIBLE);
                fragment.getActivity().findViewById(R.id.upcoming_games_ll_2).setOnClickListener(new SecondUpcomingGameClickListener(this, matches));
                try {
                    String tmpDate = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)
                            .format(fragment.dateFormat.parse(((Game) matches.get(1)).getDate()));
                    // Two games on the same day show the date once: if both format to the same
                    // short date, slot two shows only its time. If the first slot's parse failed,
                    // date is empty and the second slot shows its own date.
                    if (tmpDate.equals(date)) {
                        date = "";
                    } else {
                        date = tmpDate;
                    }
                    ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_date_2)).setText(date);
                    ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_time_2)).setText(
                            SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(
                                    fragment.dateFormat.parse(((Game) matches.get(1)).getDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ((TextView) fragment.getActivity().findViewById(R.id.upcoming_games_game_2)).setText(
                        TipManager.getInstance(fragment.getActivity()).findTeamById(((Game) matches.get(1)).getHomeTeamId()).getName()
                                + " - "
                                + TipManager.getInstance(fragment.getActivity()).findTeamById(
                                ((Game) matches.get(1)).getAwayTeamId()).getName()
                );


            }


        }
    }

    @Override
    protected List doInBackground(Void... v) {
        return loadUpcomingGames(v);
    }

    @Override
    protected void onPostExecute(List matches) {
	showUpcomingGames(matches);
    }
}
