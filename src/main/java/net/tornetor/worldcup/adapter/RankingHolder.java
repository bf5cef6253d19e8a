package net.tornetor.worldcup.adapter;

import android.widget.TextView;

/**
 * Caches a ranking row's place, nickname and points views.
 */
class RankingHolder {
    TextView place;
    TextView nickname;
    TextView points;
}
