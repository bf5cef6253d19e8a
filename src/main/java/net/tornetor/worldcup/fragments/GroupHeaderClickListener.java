/*
 * Shows a dialog that spells out each short column title of the standings table, using the
 * group_header string array. The array must hold at least eight entries, in the order Team, N, W,
 * Dr, L, G, Di, P; with fewer the lookup throws ArrayIndexOutOfBoundsException. Once the fragment
 * has no activity, the tap does nothing.
 */
package net.tornetor.worldcup.fragments;

import android.app.AlertDialog;
import android.view.View;

import net.tornetor.worldcup.R;

class GroupHeaderClickListener implements View.OnClickListener {
    final GroupFragment fragment;

    GroupHeaderClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            String[] headerNames = fragment.getResources().getStringArray(R.array.group_header);
            String message = "Team: "+ headerNames[0] +"\n" +
                    "N: "+ headerNames[1] +"\n" +
                    "W: "+ headerNames[2] +"\n" +
                    "Dr: "+ headerNames[3] +"\n" +
                    "L: "+ headerNames[4] +"\n" +
                    "G: "+ headerNames[5] +"\n" +
                    "Di: "+ headerNames[6] +"\n" +
                    "P: "+ headerNames[7];
            AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).create();

            alertDialog.setMessage(message);
            alertDialog.show();
        }
    }
}
