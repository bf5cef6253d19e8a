/*
 * Click handler that ignores which view was clicked and tells the hosting activity to show the
 * group overview, leaving the register screen.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;

import net.tornetor.worldcup.MainActivity;

/**
 * Any click sends the host back to the group overview. The fragment must be attached to a
 * MainActivity.
 */
class RegisterAbortClickListener implements View.OnClickListener {
	final RegisterFragment fragment;

	RegisterAbortClickListener(final RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {

		((MainActivity) fragment.getActivity()).showGroupOverview();

	}
}
