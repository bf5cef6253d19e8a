/*
 * Lists tip groups with each group's name and user count. The groups list and the counts list are
 * filled by TipOverviewLoadTask and are index-aligned, so counts entry i belongs to groups entry
 * i.
 */
package net.tornetor.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.model.TipGroup;

public class TipOverviewAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;

    List<TipGroup> groups = new LinkedList<TipGroup>();
    /**
     * One entry per group, in the same order as groups, holding the size of that group's ranking.
     */
    List<Integer> counts = new LinkedList<Integer>();

    public TipOverviewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        new TipOverviewLoadTask(this).execute();
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int i) {
        return this.groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the group's hashCode.
        return this.groups.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TipOverviewHolder holder;
        if(view == null) {
            view = inflater.inflate(R.layout.cell_tipgroup_overview, viewGroup, false);
            holder = new TipOverviewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.userCount = (TextView) view.findViewById(R.id.userCont);
            view.setTag(holder);
        } else {
            holder = (TipOverviewHolder) view.getTag();
        }

        TipGroup group = groups.get(i);

        holder.name.setText(group.getName());
        // Reads the count at the same index as the group, so both lists must have the same length
        // and order.
        holder.userCount.setText(Integer.toString(this.counts.get(i)));

        return view;
    }

}
