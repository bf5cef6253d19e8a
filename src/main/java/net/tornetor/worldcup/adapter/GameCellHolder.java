/*
 * Caches the text and image views of one game row so a recycled row skips repeated view lookups.
 */
package net.tornetor.worldcup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GameCellHolder {
    TextView timeAndPlace;
    TextView homeName;
    TextView awayName;
    TextView homeGoals;
    TextView awayGoals;
    ImageView homeFlag;
    ImageView awayFlag;

}
