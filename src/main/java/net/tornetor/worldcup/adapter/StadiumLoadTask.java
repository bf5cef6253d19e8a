/*
 * Fetches stadiums off the UI thread by calling getStadiums(false) on the TipManager API.
 * onPostExecute then swaps the adapter's list reference for the result and refreshes the grid.
 */
package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.Stadium;

class StadiumLoadTask extends AsyncTask<Void, Void, List<Stadium>> {
    final StadiumAdapter adapter;

    StadiumLoadTask(StadiumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<Stadium> doInBackground(Void... params) {
        return TipManager.getInstance(null).getApi().getStadiums(false);
    }

    @Override
    protected void onPostExecute(List<Stadium> stadiums) {
        super.onPostExecute(stadiums);
        adapter.stadiums = stadiums;
        adapter.notifyDataSetChanged();
    }
}
