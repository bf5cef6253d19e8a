/*
 * Loads groups for GroupOverviewAdapter off the UI thread. doInBackground first calls
 * getTipGroups(true) on TipManager, then returns getGroups(true) from its API. onPostExecute, on
 * the UI thread, replaces the adapter's list reference and refreshes the view.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.Group;

class GroupLoadTask extends AsyncTask<Void, Void, List<Group>> {
    final GroupOverviewAdapter adapter;

    GroupLoadTask(GroupOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<Group> doInBackground(Void... params) {
        TipManager.getInstance(null).getTipGroups(true);
        return TipManager.getInstance(null).getApi().getGroups(true);
    }

    @Override
    protected void onPostExecute(List<Group> groups) {
        super.onPostExecute(groups);
        adapter.groups = groups;
        adapter.notifyDataSetChanged();
    }
}
