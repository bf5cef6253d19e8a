/*
 * Handles the Yes button of a login alert by closing it and clearing alertShown. LoginTask passes
 * the login result as popOnClose, so after a successful login this leaves the login screen.
 */
package net.tornetor.worldcup.fragments;

import android.content.DialogInterface;

class LoginAlertYesListener implements DialogInterface.OnClickListener {
    final LoginFragment fragment;
    final boolean popOnClose;

    LoginAlertYesListener(LoginFragment fragment, boolean popOnClose) {
        this.fragment = fragment;
        this.popOnClose = popOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        dialog.cancel();
        fragment.alertShown = false;
        if (popOnClose) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
