/*
 * Caches a tip result cell's player and tip text views.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

class GameResultHolder {
    TextView player;
    TextView tip;
}
