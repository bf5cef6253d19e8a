/*
 * Lists groups and knockout rounds as header rows, each followed by its games with the user's tip
 * and, once known, the result. A TippLoadTask started in the constructor replaces groups with the
 * loaded list on the UI thread and refreshes the list; before that, groups is empty and the list
 * shows no rows. Positions come from walking groups in list order, header first and then its
 * games, so getCount and getItem must walk the same way.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.api.TipPrefs;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;
import net.tornetor.worldcup.model.Team;

/**
 * Adapter responsible for loading and binding results + tipps
 */
public class TippListAdapter extends BaseAdapter {

    /**
     * Groups in display order. TippLoadTask replaces the list as a whole when loading ends; it is
     * empty before that.
     */
    List groups = new ArrayList();
    private Context context;

    private AsyncTask loadTask = new TippLoadTask(this);

    public TippListAdapter(Context c) {
        context = c;
        loadTask.execute(new Void[0]);

    }


    @Override
    public int getCount() {
        // One row per group plus one per game: 2 groups of 6 games give 14 rows.
        int cnt = 0;
        for (Group g : (List<Group>)groups) {
            cnt++;
            for (Game m : g.getGames()) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    public Object getItem(int pos) {
        // Uses the same walk as getCount, header first and then its games. Returns the Group or
        // Game at pos, or null past the end.
        Object ret = null;
        int currentPos = 0;
        for (Group g : (List<Group>)groups) {
            if (pos == currentPos) return g;
            currentPos++;
            for (Game m : g.getGames()) {
                if (pos == currentPos) return m;
                currentPos++;
            }
        }
        return ret;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }



    @Override
    public int getItemViewType(int position) {
        // 0 for group headers and 1 for games, so recycled views carry the holder their row
        // expects.
        Object o = getItem(position);
        if(o instanceof Group) return 0;
        else return 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View ret  = view;
        // Looked up once and reused for both inflating and binding.
        Object o = getItem(i);
        if(view == null) {
            if(o instanceof Group) {
                ret = LayoutInflater.from(context).inflate(R.layout.cell_tipp_header, viewGroup, false);
                TippHeaderHolder holder = new TippHeaderHolder();
                holder.headerText = (TextView) ret.findViewById(R.id.tipp_header_text);
                ret.setTag(holder);
            }
            else if (o instanceof Game) {
                ret = LayoutInflater.from(context).inflate(R.layout.cell_tipp, viewGroup, false);
                TippCellHolder holder = new TippCellHolder();
                holder.gameText = (TextView) ret.findViewById(R.id.cell_tipp_game);
                holder.tippText = (TextView) ret.findViewById(R.id.cell_tipp_tipp);
                holder.resultText = (TextView) ret.findViewById(R.id.cell_tipp_result);
                ret.setTag(holder);
            }
        }
        if(o instanceof Group) {
            TippHeaderHolder holder = (TippHeaderHolder) ret.getTag();
            // Knockout round keys become translated round names; any other group shows its raw
            // name.
            if (((Group) o).getName().equals("LAST_SIXTEEN"))
               holder.headerText.setText(context.getResources().getText(R.string.round_of_16));
            else
            if (((Group) o).getName().equals("QUATER_FINAL"))
                holder.headerText.setText(context.getResources().getText(R.string.round_of_8));
            else
                if (((Group) o).getName().equals("SEMI_FINAL"))
                    holder.headerText.setText(context.getResources().getText(R.string.round_of_4));
                else
                   if (((Group) o).getName().equals("THIRD_PLACE"))
                       holder.headerText.setText(context.getResources().getText(R.string.third_place));
                   else
                       if (((Group) o).getName().equals("FINAL"))
                           holder.headerText.setText(context.getResources().getText(R.string.finals));
                       else
                          holder.headerText.setText(((Group) o).getName());
        }
        else if(o instanceof  Game) {
            TippCellHolder holder = (TippCellHolder) ret.getTag();
            // add team names if empty
            if(((Game)o).getAwayTeamName().equals("")) {
                Team aTeam = TipManager.getInstance(context).findTeamById(((Game)o).getAwayTeamId());
                ((Game) o).setAwayTeamName(aTeam.getName());
            }
            if(((Game)o).getHomeTeamName().equals("")) {
                Team hTeam = TipManager.getInstance(context).findTeamById(((Game)o).getHomeTeamId());
                ((Game) o).setHomeTeamName(hTeam.getName());
            }

            holder.gameText.setText(((Game)o).getHomeTeamName() + " - " + ((Game)o).getAwayTeamName());
            // Entries 1 and 2 of the stored tip are shown joined by a colon. With no tip the field
            // is cleared, so a recycled row shows no old tip.
            String tipp[] = TipPrefs.getInstance().findTip((((Game)o).getId()));
            if(tipp != null) {holder.tippText.setText(tipp[1] + ":" + tipp[2]);}
            else holder.tippText.setText("");
            // A score appears only when the game has a result; otherwise the field is cleared.
            if(((Game)o).hasResult()) {
                holder.resultText.setText(((Game) o).getHomeGoals() + ":" + ((Game)o).getAwayGoals());
            } else {
                holder.resultText.setText("");
            }

        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, so header and game rows recycle only into rows of their own
        // kind.
        return 2;
    }


}
