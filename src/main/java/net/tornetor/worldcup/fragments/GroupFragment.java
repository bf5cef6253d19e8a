/*
 * Shows one group. Its games fill the list through GameListAdapter, and above them sits a
 * standings table built row by row from the group's teams. newInstance stores the group as a
 * serialized argument, and onCreate reads it back before onActivityCreated uses it. A tap on the
 * group name opens GroupHeaderClickListener's legend dialog. A tap on a list item goes through
 * GroupItemClickListener to the game details. The ad banner loads only when sync is enabled in
 * TipPrefs and is hidden otherwise; it is paused and resumed along with the fragment.
 */
package net.tornetor.worldcup.fragments;

import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;


import net.tornetor.worldcup.R;
import net.tornetor.worldcup.adapter.GameListAdapter;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Team;

public class GroupFragment extends ListFragment {

    /**
     * Set in onCreate from the arguments and null before that.
     */
    private Group group;


    /**
     * Looked up in onActivityCreated and null until then, which is why onPause and onResume check
     * it first.
     */
    private AdView adView;

    /**
     * The key "group" must match the one onCreate reads, so change both together.
     */
    public static GroupFragment newInstance(Group group) {
        GroupFragment fragment = new GroupFragment();
        Bundle args = new Bundle();
        args.putSerializable("group", group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views below are found through the activity; by the time onActivityCreated runs, the
        // layout inflated in onCreateView is part of the activity's hierarchy.
        getListView().setAdapter(new GameListAdapter(getActivity(), group));

        adView = (AdView) getActivity().findViewById(R.id.adView) ;
        // GONE removes the banner from the layout, so it takes no space when sync is off.
        if (TipPrefs.getInstance().isSyncEnabled()) {
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adView.setVisibility(View.GONE);
        }


        {
            TextView groupName = (TextView) getActivity().findViewById(R.id.groupname);
            groupName.setText(group.getName());
            // Tapping the group name explains the short column titles set further down.
            groupName.setOnClickListener(new GroupHeaderClickListener(this));
        }

        // add the header
        {
            Context context = getActivity().getApplicationContext();
            LinearLayout tableLayout = (LinearLayout) getActivity().findViewById(R.id.ll_table);
            // The header uses the same cell layout as the team rows so the columns line up. It is
            // inflated without a parent and added to ll_table once it is filled.
            LinearLayout tableHeaderLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cell_table, null);


            tableHeaderLayout.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_dark));

            TextView teamname = (TextView) tableHeaderLayout.findViewById(R.id.group_teamname);
            // These short titles match, in order, the labels GroupHeaderClickListener lists in its
            // dialog, so a change here must be mirrored there.
            teamname.setText("Team");
            teamname.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_place = (TextView) tableHeaderLayout.findViewById(R.id.group_place);
            group_place.setText("");
            group_place.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_games = (TextView) tableHeaderLayout.findViewById(R.id.group_games);
            group_games.setText("N");
            group_games.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_wins = (TextView) tableHeaderLayout.findViewById(R.id.group_wins);
            group_wins.setText("W");
            group_wins.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_draws = (TextView) tableHeaderLayout.findViewById(R.id.group_draws);
            group_draws.setText("Dr");
            group_draws.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_loses = (TextView) tableHeaderLayout.findViewById(R.id.group_loses);
            group_loses.setText("L");
            group_loses.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_goals = (TextView) tableHeaderLayout.findViewById(R.id.group_goals);
            group_goals.setText("G");
            group_goals.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_diff = (TextView) tableHeaderLayout.findViewById(R.id.group_diff);
            group_diff.setText("Di");
            group_diff.setTextColor(getResources().getColor(android.R.color.white));

            TextView group_points = (TextView) tableHeaderLayout.findViewById(R.id.group_points);
            group_points.setText("P");
            group_points.setTextColor(getResources().getColor(android.R.color.white));

            tableLayout.addView(tableHeaderLayout);

            // One row is added per team, in the order getTeams returns them; the place column
            // shows getPlace, and no sorting happens here.
            for (Team team: group.getTeams()) {
                LinearLayout tableRowLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cell_table, null);

                tableHeaderLayout.setBackgroundColor(getResources().getColor(android.R.color.holo_orange_dark));

                teamname = (TextView) tableRowLayout.findViewById(R.id.group_teamname);
                teamname.setText(team.getName());

                group_place = (TextView) tableRowLayout.findViewById(R.id.group_place);
                // Prefixing with "" makes the int a string; setText with a bare int would be read
                // as a resource ID.
                group_place.setText("" + team.getPlace());

                group_games = (TextView) tableRowLayout.findViewById(R.id.group_games);
                group_games.setText("" + team.getMatchesPlayed());

                group_wins = (TextView) tableRowLayout.findViewById(R.id.group_wins);
                group_wins.setText("" + team.getWins());

                group_draws = (TextView) tableRowLayout.findViewById(R.id.group_draws);
                group_draws.setText("" + team.getDraws());

                group_loses = (TextView) tableRowLayout.findViewById(R.id.group_loses);
                group_loses.setText("" + team.getLosses());

                group_goals = (TextView) tableRowLayout.findViewById(R.id.group_goals);
                // Goals show as scored:conceded, so 5 scored and 2 conceded gives "5:2".
                group_goals.setText("" + team.getGoalsFor() + ":" + team.getGoalsAgainst());

                group_diff = (TextView) tableRowLayout.findViewById(R.id.group_diff);
                // The difference is computed here rather than read: 5 scored and 2 conceded shows
                // 3, and 1 against 4 shows -3.
                group_diff.setText("" + (team.getGoalsFor() - team.getGoalsAgainst()));


                group_points = (TextView) tableRowLayout.findViewById(R.id.group_points);
                group_points.setText("" + team.getPoints());

                tableLayout.addView(tableRowLayout);
            }

        }


        // Taps open only the items that are Game instances; GroupItemClickListener ignores the
        // rest.
        getListView().setOnItemClickListener(new GroupItemClickListener(this));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		/*
		 * newInstance(Group) has to be used to create this fragment so that
		 * the group argument is set
		 */
        super.onCreate(savedInstanceState);
        group = (Group) getArguments().getSerializable("group");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_group, container, false);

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

    }

}
