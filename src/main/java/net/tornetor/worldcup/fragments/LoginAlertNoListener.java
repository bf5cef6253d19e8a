/*
 * Handles the No button of a login alert: it closes the dialog and clears alertShown so later
 * alerts can appear. When popOnClose is set, it also clears the stored tips and pops the back
 * stack.
 */
package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

import net.tornetor.worldcup.api.TipPrefs;

class LoginAlertNoListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;
    final boolean popOnClose;

    LoginAlertNoListener(LoginFragment fragment, boolean popOnClose) {
        this.fragment = fragment;
        this.popOnClose = popOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        dialog.cancel();
        fragment.alertShown = false;
        if (popOnClose) {
            TipPrefs.getInstance().clearTips();
            fragment.getFragmentManager().popBackStack();
        }
    }
}
