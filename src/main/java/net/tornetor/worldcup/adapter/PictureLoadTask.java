package net.tornetor.worldcup.adapter;

import android.os.AsyncTask;

import java.util.List;

import net.tornetor.worldcup.api.TipManager;
import net.tornetor.worldcup.model.PictureModel;

/**
 * doInBackground fetches the pictures, and onPostExecute appends them to the adapter's list on
 * the UI thread and refreshes the view.
 */
class PictureLoadTask extends AsyncTask<Void, Void, List<PictureModel>> {
    final PictureAdapter adapter;

    PictureLoadTask(PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<PictureModel> doInBackground(Void... voids) {
        return TipManager.getInstance(adapter.context).getPictures();
    }

    @Override
    protected void onPostExecute(List<PictureModel> pictures) {
        adapter.pictures.addAll(pictures);
        adapter.notifyDataSetChanged();
    }
}
