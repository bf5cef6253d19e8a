/*
 * Button handler for dialogs shown over RegisterFragment. It resets the fragment's dialogShown
 * flag, and when popBack is set it also wipes every stored tip before popping the back stack.
 */
package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

import net.tornetor.worldcup.api.TipPrefs;

/**
 * Closes the dialog and, if requested, clears the tips and leaves the fragment.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final RegisterFragment fragment;
	final boolean popBack;

	ConfirmDialogListener(final RegisterFragment fragment, final boolean popBack) {
		this.fragment = fragment;
		this.popBack = popBack;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		// cancel() also fires any cancel listener set on the dialog before dismissing it, which
		// dismiss() alone would not.
		dialogInterface.cancel();
		fragment.dialogShown = false;
		if (popBack) {
			TipPrefs.getInstance().clearTips();
			fragment.getFragmentManager().popBackStack();
		}
	}
}
