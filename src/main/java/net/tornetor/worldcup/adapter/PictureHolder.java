package net.tornetor.worldcup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a picture cell's image, URL and licence views as its tag.
 */
class PictureHolder {
    ImageView image;
    TextView origUrl;
    TextView licence;
}
