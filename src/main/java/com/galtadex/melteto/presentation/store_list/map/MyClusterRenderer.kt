/*
 * Customizes how single, unclustered store items are drawn on the map: just before each marker is
 * added, it applies the app's marker drawable and sets the marker title to the item's store id.
 */
package com.galtadex.melteto.presentation.store_list.map

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.galtadex.melteto.R

class MyClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<StoresMapFragment.MyItem>
) : DefaultClusterRenderer<StoresMapFragment.MyItem>(context, map, clusterManager) {
    override fun onBeforeClusterItemRendered(item: StoresMapFragment.MyItem, markerOptions: MarkerOptions) {
        val descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker)
        markerOptions.icon(descriptor)
        // The marker title comes from storeId, so the display title held in the item is not what
        // the marker shows.
        markerOptions.title(item.storeId)
    }
}
