/*
 * Holds the one view a tip group header row needs to rebind.
 */
package net.tornetor.worldcup.adapter;

import android.widget.TextView;

/**
 * Caches the header cell's title view; kept as the view's tag.
 */
class TipGroupHeaderHolder {
    TextView title;
}
