/*
 * Lists groups as cells, each holding a name, four flags and four team rows with name, goals and
 * points. The constructor runs a GroupLoadTask, which swaps in a new groups list on the UI thread
 * and notifies. Each bind sorts the group's teams by standing, fills the rows in that order and
 * starts one flag image load per team.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.util.ImageLoader;
import net.tornetor.worldcup.util.StandingComparator;

public class GroupOverviewAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until the load task replaces this reference with its result.
     */
    List<Group> groups = new ArrayList<Group>();
    private Context context;
    /**
     * Created with this adapter at field initialisation and executed once in the constructor. An
     * AsyncTask can run only once, so a reload needs a new task.
     */
    private AsyncTask<Void, Void, List<Group>> loader = new GroupLoadTask(this);

    public GroupOverviewAdapter(Context context) {
        this.context = context;
        loader.execute();
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        // The holder is built only with a freshly inflated cell and is read back from the tag when
        // a view is recycled.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.cell_groupoverview, viewGroup, false);
            holder = new GroupHolder();
            holder.name = (TextView) view.findViewById(R.id.groupname);
            holder.flag0 = (ImageView) view.findViewById(R.id.flagTeam0);
            holder.flag1 = (ImageView) view.findViewById(R.id.flagTeam1);
            holder.flag2 = (ImageView) view.findViewById(R.id.flagTeam2);
            holder.flag3 = (ImageView) view.findViewById(R.id.flagTeam3);
            holder.team1Name = (TextView) view.findViewById(R.id.group_team1_name);
            holder.team1Goals = (TextView) view.findViewById(R.id.group_team1_goals);
            holder.team1Points = (TextView) view.findViewById(R.id.group_team1_points);
            holder.team2Name = (TextView) view.findViewById(R.id.group_team2_name);
            holder.team2Goals = (TextView) view.findViewById(R.id.group_team2_goals);
            holder.team2Points = (TextView) view.findViewById(R.id.group_team2_points);
            holder.team3Name = (TextView) view.findViewById(R.id.group_team3_name);
            holder.team3Goals = (TextView) view.findViewById(R.id.group_team3_goals);
            holder.team3Points = (TextView) view.findViewById(R.id.group_team3_points);
            holder.team4Name = (TextView) view.findViewById(R.id.group_team4_name);
            holder.team4Goals = (TextView) view.findViewById(R.id.group_team4_goals);
            holder.team4Points = (TextView) view.findViewById(R.id.group_team4_points);


            view.setTag(holder);
        }
        else {
            holder = (GroupHolder) view.getTag();
        }

        Group group = groups.get(i);
        holder.name.setText(group.getName());
        // Team rows and flags are filled only for a group with exactly four teams.
        if(group.getTeams().size() == 4){
            // Sorts the group's own team list in place on every bind, so the Group object keeps
            // the standing order afterwards.
            Collections.sort(group.getTeams(), new StandingComparator());
            holder.team1Name.setText(group.getTeams().get(0).getName());
            // Concatenating with an empty string turns the int points into text.
            holder.team1Points.setText("" + group.getTeams().get(0).getPoints());
            // Goals are shown as for:against. A team with 5 scored and 2 conceded shows 5:2.
            holder.team1Goals.setText("" + group.getTeams().get(0).getGoalsFor() + ":" + group.getTeams().get(0).getGoalsAgainst());
            holder.team2Name.setText(group.getTeams().get(1).getName());
            holder.team2Points.setText("" + group.getTeams().get(1).getPoints());
            holder.team2Goals.setText("" + group.getTeams().get(1).getGoalsFor() + ":" + group.getTeams().get(1).getGoalsAgainst());
            holder.team3Name.setText(group.getTeams().get(2).getName());
            holder.team3Points.setText("" + group.getTeams().get(2).getPoints());
            holder.team3Goals.setText("" + group.getTeams().get(2).getGoalsFor() + ":" + group.getTeams().get(2).getGoalsAgainst());
            holder.team4Name.setText(group.getTeams().get(3).getName());
            holder.team4Points.setText("" + group.getTeams().get(3).getPoints());
            holder.team4Goals.setText("" + group.getTeams().get(3).getGoalsFor() + ":" + group.getTeams().get(3).getGoalsAgainst());

            // A new ImageLoader starts for each flag on every bind, with the launcher icon passed
            // as the placeholder resource.
            new ImageLoader(context, holder.flag0, R.drawable.ic_launcher ,40,40).execute(group.getTeams().get(0).getFlagUrl());
            new ImageLoader(context, holder.flag1, R.drawable.ic_launcher ,40,40).execute(group.getTeams().get(1).getFlagUrl());
            new ImageLoader(context, holder.flag2, R.drawable.ic_launcher ,40,40).execute(group.getTeams().get(2).getFlagUrl());
            new ImageLoader(context, holder.flag3, R.drawable.ic_launcher ,40,40).execute(group.getTeams().get(3).getFlagUrl());
        }

        return view;
    }
}
