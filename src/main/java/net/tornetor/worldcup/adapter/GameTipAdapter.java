/*
 * Shows every tip group followed by the tips its members gave for one game, as one flat list with
 * two row kinds. The constructor starts a TipLoadTask, which later clears and refills the shared
 * groups list on the UI thread. Until then the adapter reports no rows. Row positions are never
 * stored: getCount, getItem and getView rebuild the layout each time by walking the groups and
 * asking each for its results for the game's id. getItemViewType separates headers from result
 * rows, so a recycled view comes back with the matching holder.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.TipGroup;
import net.tornetor.worldcup.model.TipResult;

public class GameTipAdapter extends BaseAdapter {
    /**
     * Raw list of TipGroup. The load task keeps this same instance and only clears and refills it.
     */
    List groups;
    Context context;
    private Game game;

    public GameTipAdapter(Context ctx, Game game) {
        this.context = ctx;
        groups = new LinkedList();
        this.game = game;
        Log.v("######", groups.toString());
        // Rows appear only after the task's onPostExecute refills groups and calls
        // notifyDataSetChanged.
        new TipLoadTask(this).execute();
    }

    @Override
    public int getCount() {
        int count = 0;

        if (groups != null && game != null) {
            for (TipGroup group : (List<TipGroup>) groups) {
                // Each group adds one header row plus its results. For example, groups with 2 and
                // 0 results give 3 + 1 = 4 rows.
                count += group.getTipResults(game.getId()).size() + 1;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int i) {
        // Flat list: each tip group header is followed by its tip results for this game
        if (groups != null && game != null) {
            // key counts rows as they are walked. In the 2-and-0 example, 0 is the first header, 1
            // and 2 are its results, and 3 is the second header.
            int key = 0;
            for (TipGroup group : (List<TipGroup>) groups) {
                if (i == key) {
                    return group;
                }
                key++;
                for (TipResult result : group.getTipResults(game.getId())) {
                    if (i == key) {
                        return result;
                    }
                    key++;
                }
            }
        }

        // Reached for a position past the last row, or when groups or game is null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item also maps to type 1.
        if (getItem(position) instanceof TipGroup) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Object item = getItem(i);

        // With two view types declared, a recycled view already carries the holder for this row's
        // type, so the casts below match.
        if (view == null) {
            if (item instanceof TipGroup) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_game_tipgroup_header, viewGroup, false);
                TipGroupHeaderHolder holder = new TipGroupHeaderHolder();

                holder.title = (TextView) view.findViewById(R.id.cell_game_tipgroup_header);

                view.setTag(holder);
            } else if (item instanceof TipResult) {
                view = LayoutInflater.from(context).inflate(R.layout.cell_game_tipgroup_result, viewGroup, false);
                GameResultHolder holder = new GameResultHolder();

                holder.player = (TextView) view.findViewById(R.id.cell_game_tipgroup_result_player);
                holder.tip = (TextView) view.findViewById(R.id.cell_game_tipgroup_result_tipp);

                view.setTag(holder);
            }
        }

        if (item instanceof TipGroup) {
            TipGroupHeaderHolder holder = (TipGroupHeaderHolder) view.getTag();
            holder.title.setText(((TipGroup) item).getName());
        } else if (item instanceof TipResult) {
            GameResultHolder holder = (GameResultHolder) view.getTag();
            holder.player.setText(((TipResult) item).getPlayerName());
            // Shows the tip as home goals and away goals joined by a colon, for example 2:1.
            holder.tip.setText(((TipResult) item).getHomeGoals() + ":" + ((TipResult) item).getAwayGoals());
        }

        return view;
    }

}
