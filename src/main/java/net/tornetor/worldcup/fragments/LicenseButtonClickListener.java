/*
 * Opens the licences screen through MainActivity when ImpressumFragment's button is tapped. It
 * does nothing if the fragment no longer has an activity.
 */
package net.tornetor.worldcup.fragments;

import android.app.Activity;
import android.view.View;

import net.tornetor.worldcup.MainActivity;

class LicenseButtonClickListener implements View.OnClickListener {
    final ImpressumFragment fragment;

    LicenseButtonClickListener(ImpressumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            ((MainActivity) activity).showLicence();
        }
    }
}
