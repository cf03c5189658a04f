/*
 * Shows a map fragment and drops one marker at a fixed position. getMapAsync hands the map to
 * onMapReady when it is ready, and the marker is added there.
 */
package com.my.admin.basmoto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlemap);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapView2);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only runs once the map is ready, so the marker cannot be placed earlier.
        googleMap.addMarker(new MarkerOptions().position(new LatLng(-33.796923, 150.922433)).title("Marker"));
    }

}
