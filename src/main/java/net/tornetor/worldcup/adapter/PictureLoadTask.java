package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.PictureModel;

/**
 * Returns no result. It appends to the adapter's list inside doInBackground, and onPostExecute
 * then refreshes the view.
 */
class PictureLoadTask extends AsyncTask<Void, Void, Void> {
    final PictureAdapter adapter;

    PictureLoadTask(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        List<PictureModel> pictures = TipManager.getInstance(adapter.context).getTeams();

        adapter.pictures.addAll(pictures);

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        adapter.notifyDataSetChanged();
    }
}
