/*
 * Holds direct references to one group cell's views, four flag images plus name, goals and points
 * text for teams one to four, so rebinding skips view lookups.
 */
package net.tornetor.worldcup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a group overview cell's views as its tag.
 */
class GroupHolder {
    TextView name;
    ImageView flag0;
    ImageView flag1;
    ImageView flag2;
    ImageView flag3;
    TextView team1Name;
    TextView team1Goals;
    TextView team1Points;
    TextView team2Name;
    TextView team2Goals;
    TextView team2Points;
    TextView team3Name;
    TextView team3Goals;
    TextView team3Points;
    TextView team4Name;
    TextView team4Goals;
    TextView team4Points;
}
