/*
 * Loads a GameListAdapter's games off the UI thread and publishes the day-grouped map back to it.
 * doInBackground fetches knockout games when the group is named DUMMY, then groups them by day
 * with the adapter's groupByDate. onPostExecute, on the UI thread, stores the map in the adapter,
 * using an empty map for null, and refreshes the list.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.TreeMap;

import net.tornetor.worldcup.api.TipManager;

/**
 * Background load task for match data.
 */
class GameLoadTask extends AsyncTask {
    final GameListAdapter adapter;
    GameLoadTask(GameListAdapter a) {
        adapter = a;
    }

    protected TreeMap loadGroupedGames(Void... param) {
        if(adapter.group.getName().equals("DUMMY")) {
            adapter.group.setGames(TipManager.getInstance(adapter.context).getApi().getKnockoutGames(false));
            // A null result from the API becomes an empty list, so groupByDate has something to
            // iterate.
            if(adapter.group.getGames() == null ) {
                adapter.group.setGames(new ArrayList());
            }
        }
        TreeMap tm = adapter.groupByDate();
        return tm;
    }

    protected void onGamesLoaded(TreeMap r) {
        super.onPostExecute(r);
        if(r != null)
          adapter.groupsByDate = r;
        else adapter.groupsByDate = new TreeMap();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadGroupedGames((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onGamesLoaded((TreeMap) o);
    }
}
