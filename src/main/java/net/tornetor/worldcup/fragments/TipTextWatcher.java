/*
 * Watches both tip fields of GameDetailFragment and, after each edit, saves the pair of texts
 * under the game's id. When no tip token is stored, an activity is attached and the stale flag is
 * still false, it first shows a registration dialog. Its buttons are handled by
 * RegisterDialogListener and CancelDialogListener.
 */
package net.tornetor.worldcup.fragments;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import net.tornetor.worldcup.R;
import net.tornetor.worldcup.api.TipPrefs;

class TipTextWatcher implements TextWatcher {
	final GameDetailFragment fragment;

	TipTextWatcher(final GameDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		// An empty token counts the same as none.
		if ((TipPrefs.getInstance().getTippToken() == null
				|| TipPrefs.getInstance().getTippToken().isEmpty())
				&& fragment.getActivity() != null
				&& !TipPrefs.getInstance().isTipsStale()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					fragment.getActivity());

			builder.setTitle(fragment.getActivity().getString(R.string.register));
			builder.setMessage(fragment.getActivity().getString(
					R.string.alertview_register_text));

			builder.setIcon(android.R.drawable.ic_dialog_alert);

			// The stale flag is set before the dialog shows, so later edits skip the prompt until
			// something clears the flag.
			TipPrefs.getInstance().setTipsStale(true);

			builder.setPositiveButton("OK", new RegisterDialogListener(this));

			builder.setNegativeButton("Cancel",
					new CancelDialogListener(this));

			builder.show();
		}
		// Saving runs on every change, whether or not the prompt appeared, and stores the raw
		// text, which may be empty.
		TipPrefs.getInstance().saveTip(fragment.game.getId(), fragment.homeTip.getText().toString(),
				fragment.awayTip.getText().toString());

	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence,
			final int i, final int i1, final int i2) {
	}

	@Override
	public void onTextChanged(final CharSequence charSequence,
			final int i, final int i1, final int i2) {

	}
}
