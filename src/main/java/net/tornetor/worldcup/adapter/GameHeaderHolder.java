/*
 * Caches the three text views of one day header row for reuse.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

class GameHeaderHolder {
    TextView date;
    TextView groupName;
    TextView dateShort;
}
