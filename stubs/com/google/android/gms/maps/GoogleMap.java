// Stand-in for Google Play services' maps, which cannot run here: a map that lists its markers,
// each by title and position, as plain text in the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        view.append(options.getTitle() + " (" + options.getPosition().latitude + ", "
                + options.getPosition().longitude + ")\n");
    }
}
