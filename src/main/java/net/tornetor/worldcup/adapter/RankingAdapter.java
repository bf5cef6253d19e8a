/*
 * Shows a ranking table sorted by points, highest first, with one row per entry holding its place,
 * nickname and points. The list passed to the constructor is sorted there and kept as the data.
 * Rows are numbered from their position in the sorted list.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.RankingModel;

public class RankingAdapter extends BaseAdapter {

    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    ArrayList<RankingModel> ranking = new ArrayList<RankingModel>();
    private LayoutInflater inflater;
    public RankingAdapter(final ArrayList<RankingModel> ranking, Context context) {
        this.inflater = LayoutInflater.from(context);
        // Collections.sort reorders the caller's own list in place, so the caller sees the new
        // order. The sort is stable, so entries with equal points keep their incoming order.
        Collections.sort(ranking, new PointsComparator());
        this.ranking = ranking;
    }

    @Override
    public int getCount() {
        return this.ranking.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the entry's id rather than the RankingModel itself.
        return this.ranking.get(i).getId();
    }

    @Override
    public long getItemId(int i) {
        return this.ranking.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RankingHolder holder;
        if(view == null){
            view = inflater.inflate(R.layout.cell_tipgroup_detail, viewGroup, false);
            holder = new RankingHolder();
            holder.place = (TextView) view.findViewById(R.id.detail_place);
            holder.nickname = (TextView) view.findViewById(R.id.detail_nickname);
            holder.points = (TextView) view.findViewById(R.id.detail_points);

            view.setTag(holder);
        } else {
            holder = (RankingHolder) view.getTag();
        }

        RankingModel user = this.ranking.get(i);
        // Place is the 1-based position. Two entries tied on points still get consecutive places,
        // for example 1 and 2.
        holder.place.setText(Integer.toString(i+1));
        holder.nickname.setText(user.getNickname());
        holder.points.setText(Integer.toString(user.getPoints()));

        return view;
    }
}
