package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.PictureModel;

/**
 * Returns no result. doInBackground fetches the pictures, and onPostExecute appends them to the
 * adapter's list on the UI thread and refreshes the view.
 */
class PictureLoadTask extends AsyncTask<Void, Void, Void> {
    final PictureAdapter adapter;
    private List<PictureModel> pictures;

    PictureLoadTask(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        pictures = TipManager.getInstance(adapter.context).getTeams();

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        adapter.pictures.addAll(pictures);
        adapter.notifyDataSetChanged();
    }
}
