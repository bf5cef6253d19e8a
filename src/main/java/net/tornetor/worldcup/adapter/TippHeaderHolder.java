/*
 * Caches the single text view of a tip list header row.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

class TippHeaderHolder {
    TextView headerText;
}
