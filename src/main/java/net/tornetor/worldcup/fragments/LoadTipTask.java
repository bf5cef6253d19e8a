package net.tornetor.worldcup.fragments;

import android.os.AsyncTask;

import net.tornetor.worldcup.MainActivity;
import net.tornetor.worldcup.api.TipPrefs;

/**
 * Loads the tip stored for the game and fills the tip fields with it.
 */
class LoadTipTask extends AsyncTask<Integer, Integer, String[]> {
	final GameDetailFragment fragment;

	LoadTipTask(GameDetailFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	protected void onPostExecute(final String[] tips) {
		super.onPostExecute(tips);

		// Once the user has left the game, the fragment has no activity and no fields to fill.
		if (tips != null && fragment.getActivity() != null){
			// track the tip event
			MainActivity mainActivity = ((MainActivity) fragment.getActivity());
			// Tracked each time a stored tip is found for the game.
			mainActivity.trackEvent("Tip", "new_tip_set", "", 0l);
			// Index 0 is not read here. Index 1 fills the home field and 2 the away field.
			fragment.homeTip.setText(tips[1]);
			fragment.awayTip.setText(tips[2]);
		}
	}

	@Override
	protected String[] doInBackground(final Integer... integers) {
		// Runs off the UI thread with the game id given to execute. A null result leaves the
		// fields unchanged.
		return TipPrefs.getInstance().findTip(integers[0]);
	}
}
