/*
 * Shows a group's games as a list in which each calendar day gets a header row followed by that
 * day's games. The constructor starts a GameLoadTask. In the background, that task may fill the
 * group with knockout games and then builds a day-to-games map with groupByDate. Back on the UI
 * thread it stores the map in groupsByDate and refreshes the list. getCount, getItem and
 * getItemViewType all rely on one flattened layout: days in ascending order, each header followed
 * by its games.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Stadium;
import net.tornetor.worldcup.model.Team;
import net.tornetor.worldcup.util.ImageLoader;

/**
 * Adapter to bind object of type Game to the layout in this case R.layout.cell_game
 */
public class GameListAdapter extends BaseAdapter {
    /**
     * Parses a game's full timestamp, zone included, for the time shown in each game row.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ZZZ");
    /**
     * Parses only the day part, so every game of one day maps to the same Date key at local
     * midnight.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Long header date: full weekday name, a comma and a space, then day.month.year.
     */
    private SimpleDateFormat dayHeaderFormat = new SimpleDateFormat("EEEE', 'dd.MM.yyyy");
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * An AsyncTask can be executed only once, so each adapter loads its data a single time, from
     * the constructor.
     */
    private AsyncTask loadTask = new GameLoadTask(this);

    Context context;
    Group group;
    /**
     * Maps each day to an ArrayList of its games. A TreeMap keyed by Date iterates days in
     * ascending order, which sets the row order. It stays null until the load task delivers it.
     */
    TreeMap groupsByDate;


    /**
     * Starts loading at once. In GameLoadTask, the group's name decides whether its games are
     * fetched or used as given.
     */
    public GameListAdapter(Context c, Group g) {
        context = c;

        group = g;
        loadTask.execute(new Void[0]);

    }
    public GameListAdapter(Context c) {
       // The name DUMMY marks the knockout list: the load task fills this group with knockout
       // games, and headers show round names instead of a group name.
       this(c, new Group("DUMMY"));
    }

    /**
     * Runs on the load task's background thread. Each game date must start with yyyy-MM-dd; a game
     * whose day fails to parse is logged and left out of the map.
     */
    final TreeMap groupByDate() {
        // Built apart from the field, which the UI thread reads; onGamesLoaded sets it.
        TreeMap groupsByDate = new TreeMap();
        for (Game m : group.getGames()) {
            Date date;
            try {
                date = dateFormat.parse(m.getDate().substring(0, 10));
                if(!groupsByDate.containsKey(date)) {
                    groupsByDate.put(date, new ArrayList<Game>());
                }

                // add match to the list
                ((ArrayList<Game>)groupsByDate.get(date)).add(m);



            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return groupsByDate;
    }

    @Override
    public int getCount() {
        int ret = 0;
        // Reports zero rows until the load task has set groupsByDate.
        if(group != null && group.getGames() != null && groupsByDate != null) {
                // One row per game plus one header per day: 8 games over 3 days give 11 rows.
                ret += group.getGames().size();
                ret += groupsByDate.size();
        }
        return ret;
    }

    /**
     * Walks the days in order, counting the header and then each game, and returns the object at
     * pos. With days of 2 and 3 games, position 0 is the first Date, 1 and 2 are its games, 3 is
     * the second Date and 4 to 6 are its games. Positions past the end give null, and each call
     * costs time linear in pos.
     */
    @Override
    public Object getItem(int pos) {
        Object ret = null;
        int i =0;
            for(Date date : (Set<Date>)groupsByDate.keySet()) {
                if(pos==i) return date;
                i++;
                for(Game m : (List<Game>)groupsByDate.get(date)) {
                    if(i==pos) return m;
                    i++;
                }
           }
        return ret;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Two view types, 0 for headers and 1 for games, so a recycled view carries the holder type
     * its row expects.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if(o instanceof Date) return 0;
        else return 1;
    }

    /**
     * Inflates a layout and holder only when no view is recycled, then binds the row. The row's
     * item is looked up again through getItem for each check.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View ret  = view;

        if(view == null) {
            if(getItem(i) instanceof Game) {
                ret = LayoutInflater.from(context).inflate(R.layout.cell_game, viewGroup, false);

                GameCellHolder holder = new GameCellHolder();
                holder.timeAndPlace = (TextView) ret.findViewById(R.id.time_and_place);
                holder.homeName     = (TextView) ret.findViewById(R.id.name_home);
                holder.awayName     = (TextView) ret.findViewById(R.id.name_away);
                holder.homeGoals    =  (TextView) ret.findViewById(R.id.goals_home);
                holder.awayGoals    = (TextView) ret.findViewById(R.id.goals_away);
                holder.homeFlag     = (ImageView) ret.findViewById(R.id.imageViewHome);
                holder.awayFlag     = (ImageView) ret.findViewById(R.id.imageViewAway);
                ret.setTag(holder);

            }
            else if (getItem(i) instanceof Date) {
                ret = LayoutInflater.from(context).inflate(R.layout.cell_game_header, viewGroup, false);
                GameHeaderHolder holder = new GameHeaderHolder();
                holder.date = (TextView) ret.findViewById(R.id.date);
                holder.groupName = (TextView) ret.findViewById(R.id.groupname);
                holder.dateShort = (TextView) ret.findViewById(R.id.date_short);
                ret.setTag(holder);

            }
        }
        if(getItem(i) instanceof  Game) {
            GameCellHolder holder = (GameCellHolder) ret.getTag();
            Game m = (Game) getItem(i);

            // Time and place are set only when the stadium is found and the timestamp parses;
            // otherwise the view keeps whatever text it had.
            Stadium stadium = TipManager.getInstance(context).findStadiumById(m.getStadiumId());


            if(stadium != null) {

                try {
                    // The output uses the default time zone, so a kickoff stored with another
                    // offset is shown in local hours and minutes.
                    Date dateTime = dateTimeFormat.parse(m.getDate());
                    holder.timeAndPlace.setText(timeFormat.format(dateTime) + ", " + stadium.getName());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            Team hTeam = TipManager.getInstance(context).findTeamById(m.getHomeTeamId());
            if (hTeam != null) {
                holder.homeName.setText(hTeam.getName());
                // A new ImageLoader per bind loads the flag, given the launcher icon resource.
                ImageLoader loader = new ImageLoader(context, holder.homeFlag, R.drawable.ic_launcher);
                loader.execute(new String[]{hTeam.getFlagUrl()});
            }

            Team aTeam = TipManager.getInstance(context).findTeamById(m.getAwayTeamId());
            if (aTeam != null) {
                holder.awayName.setText(aTeam.getName());
                ImageLoader loader = new ImageLoader(context, holder.awayFlag, R.drawable.ic_launcher);
                loader.execute(new String[]{aTeam.getFlagUrl()});

            }

            // Appending an empty string turns the goal values into text before setText.
            holder.homeGoals.setText(m.getHomeGoals()+"");
            holder.awayGoals.setText(m.getAwayGoals()+"");

        }
        else if(getItem(i) instanceof Date) {
            GameHeaderHolder holder = (GameHeaderHolder) ret.getTag();
            holder.date.setText(dayHeaderFormat.format(getItem(i)));
            // In the knockout list, the header names the round of the day's first game. A round
            // name matching none of the five below leaves the text unchanged.
            if(group.getName().equals("DUMMY") && ((ArrayList<Game>)groupsByDate.get(getItem(i))).size() > 0) {
                    String round = ((ArrayList<Game>)groupsByDate.get(getItem(i))).get(0).getGroupName();
                    if ((round.equals("LAST_SIXTEEN")))
                        holder.groupName.setText(context.getResources().getText(R.string.round_of_16));
                    if ((round.equals("QUATER_FINAL")))
                        holder.groupName.setText(context.getResources().getText(R.string.round_of_8));
                    if ((round.equals("SEMI_FINAL")))
                        holder.groupName.setText(context.getResources().getText(R.string.round_of_4));
                    if ((round.equals("THIRD_PLACE")))
                        holder.groupName.setText(context.getResources().getText(R.string.third_place));
                    if ((round.equals("FINAL")))
                        holder.groupName.setText(context.getResources().getText(R.string.finals));
            } else {
               // A normal group shows its own name on every day header.
               holder.groupName.setText(group.getName());
            }
            holder.dateShort.setText(weekdayFormat.format(getItem(i)));
            ret.setTag(holder);
        }
        return ret;
    }

}
