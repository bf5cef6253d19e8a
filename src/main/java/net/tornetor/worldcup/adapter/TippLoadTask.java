/*
 * Builds the tip list's content off the UI thread and hands it to a TippListAdapter. It refreshes
 * settings, fetches the groups and the knockout games, and gathers the knockout games into one
 * Group per round name. Those round groups are appended after the fetched ones. On the UI thread
 * the combined list becomes the adapter's groups and the list redraws.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.Game;
import net.tornetor.worldcup.model.Group;

/**
 * Loads tipps / results in the background thread
 */
class TippLoadTask extends AsyncTask {
    final  TippListAdapter adapter;
    TippLoadTask(TippListAdapter a) {
        adapter = a;
    }

    protected List loadTippGroups(Void... param) {
        TipManager.getInstance(null).getSettings().refresh();
        List results = TipManager.getInstance(null).getApi().getGroups(false);
        List matches = TipManager.getInstance(null).getApi().getKnockoutGames(false);
        List finalResults = new ArrayList();

        // sort the games into groups by their group name
        for(Game m : (List<Game>)matches) {
            boolean added =false;
            // Linear search over the round groups built so far, so rounds keep the order in which
            // their first game appears.
            for(Group g : (List<Group>)finalResults) {
                if(g.getName().equals(m.getGroupName())) {
                    g.getGames().add(m);
                    added = true;
                }
            }
            if(!added) {
                Group newGroup = new Group(m.getGroupName());
                newGroup.getGames().add(m);
                finalResults.add(newGroup);
            }
        }
        // Adds to the list returned by getGroups, which therefore must accept additions.
        results.addAll(finalResults);
        return results;
    }

    protected void onTippGroupsLoaded(List r) {
        super.onPostExecute(r);
        // Assigned on the UI thread, where the adapter reads groups, and then redrawn.
        adapter.groups = r;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadTippGroups((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onTippGroupsLoaded((List) o);
    }
}
