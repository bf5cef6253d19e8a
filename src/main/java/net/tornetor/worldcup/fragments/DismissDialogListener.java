/*
 * Button handler for dialogs shown over RegisterFragment. It closes the dialog and resets the
 * fragment's dialogShown flag, and when popBack is set it pops the back stack; stored tips are
 * left in place.
 */
package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final RegisterFragment fragment;
	final boolean popBack;

	DismissDialogListener(final RegisterFragment fragment, final boolean popBack) {
		this.fragment = fragment;
		this.popBack = popBack;
	}
	@Override
	public void onClick(
			final DialogInterface dialogInterface, final int i) {
		dialogInterface.cancel();
		fragment.dialogShown = false;
		if (popBack) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
