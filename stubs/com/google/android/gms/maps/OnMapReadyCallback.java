// Stand-in for Google Play services' maps, which cannot run here: only what MapActivity calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
