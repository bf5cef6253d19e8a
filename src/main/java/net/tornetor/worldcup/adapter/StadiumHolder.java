package net.tornetor.worldcup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a stadium grid cell's name and image views as its tag.
 */
class StadiumHolder {
    TextView name;
    ImageView image;
}
