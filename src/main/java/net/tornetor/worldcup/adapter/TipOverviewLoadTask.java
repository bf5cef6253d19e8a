/*
 * For each tip group, fetches the ranking to count its users. The counts are written into the
 * adapter during doInBackground, and the groups are copied in afterwards on the UI thread.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.RankingModel;
import net.tornetor.worldcup.model.TipGroup;

class TipOverviewLoadTask extends AsyncTask<Void, Void, List<TipGroup>> {
    final TipOverviewAdapter adapter;

    TipOverviewLoadTask(TipOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<TipGroup> doInBackground(Void... voids) {
        List<TipGroup> tipGroups = TipManager.getInstance(adapter.context).getTipGroups(false);

        // Cleared first, so counts hold only this run's values, one appended per group in list
        // order.
        adapter.counts.clear();
        for(TipGroup group : tipGroups){
            // One ranking request is made per group, and the group's count is the number of
            // ranking entries.
            List<RankingModel> rankingUsers = TipManager.getInstance(adapter.context).getRanking(group.getId());
            adapter.counts.add(rankingUsers.size());
        }

        return tipGroups;
    }

    @Override
    protected void onPostExecute(List<TipGroup> tipGroups) {
        super.onPostExecute(tipGroups);
        // The adapter keeps its own list instance, which is cleared and refilled before it
        // notifies.
        adapter.groups.clear();
        adapter.groups.addAll(tipGroups);
        adapter.notifyDataSetChanged();
    }
}
