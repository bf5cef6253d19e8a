/*
 * Fetches tip groups in the background through TipManager with the adapter's context. On the UI
 * thread it clears and refills the adapter's existing groups list, keeping the same instance, then
 * notifies.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.TipGroup;

class TipLoadTask extends AsyncTask<Void, Void, List<TipGroup>> {
    final GameTipAdapter adapter;

    TipLoadTask(GameTipAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<TipGroup> doInBackground(Void... voids) {
        return TipManager.getInstance(adapter.context).getTipGroups(false);
    }

    @Override
    protected void onPostExecute(List<TipGroup> groups) {
        adapter.groups.clear();
        adapter.groups.addAll(groups);
        adapter.notifyDataSetChanged();
    }
}
