package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

import net.tornetor.worldcup.MainActivity;

class RegisterDialogListener implements DialogInterface.OnClickListener {
	final TipTextWatcher watcher;

	RegisterDialogListener(final TipTextWatcher watcher) {
		this.watcher = watcher;
	}
	@Override
	public void onClick(
			final DialogInterface dialogInterface, final int i) {
		// Opens registration through the hosting MainActivity. The watcher's fragment must still
		// be attached.
		dialogInterface.dismiss();
		((MainActivity)watcher.fragment.getActivity()).showRegister();
	}
}
