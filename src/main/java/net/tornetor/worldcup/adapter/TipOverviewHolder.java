/*
 * Caches a tip group overview cell's name and user-count views.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

class TipOverviewHolder {
    TextView name;
    TextView userCount;
}
