/*
 * Caches one audio row's title and artist views so that binding a recycled row needs no repeated
 * findViewById lookups.
 */
package com.valnovel.adapter;

import android.widget.TextView;

class AudioViewHolder {

    final AudioListAdapter adapter;
    TextView titleView;
    TextView artistView;

    AudioViewHolder(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

}
