/*
 * Caches a tip row's game, tip and result text views.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

class TippCellHolder {
    TextView gameText;
    TextView tippText;
    TextView resultText;
}
