/*
 * Leaves the login screen by asking MainActivity to show the group overview. The cast assumes the
 * fragment sits in MainActivity.
 */
package net.tornetor.worldcup.fragments;

import android.view.View;

import net.tornetor.worldcup.MainActivity;

class LoginAbortClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginAbortClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        (( MainActivity ) fragment.getActivity()).showGroupOverview();

    }
}
