/*
 * Dismisses the registration prompt when its negative button is pressed, leaving stored tips and
 * navigation as they are.
 */
package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final TipTextWatcher watcher;

	CancelDialogListener(final TipTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface,
			final int i) {
		dialogInterface.dismiss();
	}


}
