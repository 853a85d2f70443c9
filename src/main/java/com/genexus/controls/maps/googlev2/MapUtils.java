/*
 * Google Maps v2 version of the shared map helpers: it supplies the generic base class with
 * concrete location and bounds objects, building bounds with the Maps LatLngBounds type. Static
 * helpers parse a coordinate string into a LatLng, average positions into a center, and turn
 * locations back into latitude/longitude pairs.
 */
package com.genexus.controls.maps.googlev2;

import android.util.Pair;

import com.ralvono.base.utils.GeoFormats;
import com.ralvono.controls.maps.GxMapViewDefinition;
import com.ralvono.controls.maps.common.IMapLocation;
import com.ralvono.controls.maps.common.MapUtilsBase;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

class MapUtils extends MapUtilsBase<MapLocation, MapLocationBounds>
{
	protected MapUtils(GxMapViewDefinition definition)
	{
		super(definition);
	}

	// Converts a list of coordinate pairs into a list of map locations.
	@Override
	protected List<MapLocation> newMapLocationList(List<Pair<Double, Double>> coordinatesPairs)
	{
		return MapLocation.listFrom(coordinatesPairs);
	}

	@Override
	protected MapLocation newMapLocation(double latitude, double longitude)
	{
		return new MapLocation(latitude, longitude);
	}

	@Override
	protected MapLocationBounds newMapBounds(List<MapLocation> locations)
	{
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (MapLocation location : locations)
		{
			builder.include(location.getLatLng());
		}
		// build() throws IllegalStateException when no location was included, so the list must not
		// be empty.
		return new MapLocationBounds(builder.build());
	}

	@Override
	protected MapLocationBounds newMapBounds(MapLocation firstCorner, MapLocation secondCorner)
	{
		// LatLngBounds takes southwest then northeast and rejects a southwest latitude above the
		// northeast one, so firstCorner must be the southern corner.
		LatLngBounds locationBounds = new LatLngBounds(firstCorner.getLatLng(), secondCorner.getLatLng());
		return new MapLocationBounds(locationBounds);
	}

	public static com.google.android.gms.maps.model.LatLng stringToLatLng(String coordinateString)
	{
		Pair<Double, Double> coordinates = GeoFormats.parseGeolocation(coordinateString);
		if (coordinates != null)
		{
			return new com.google.android.gms.maps.model.LatLng(coordinates.first, coordinates.second);
		}
		// Null means the string could not be parsed as a geolocation.
		return null;
	}

	static com.google.android.gms.maps.model.LatLng calculateCenter(List<com.google.android.gms.maps.model.LatLng> locations)
	{
		// Average of all the given positions
		double avgLat = 0;
		double avgLng = 0;
		for (com.google.android.gms.maps.model.LatLng pos : locations)
		{
			avgLat += pos.latitude;
			avgLng += pos.longitude;
		}
		// Plain mean of raw degrees, e.g. (10,20) and (30,40) give (20,30); an empty list divides
		// 0 by 0 and yields NaN coordinates.
		return new com.google.android.gms.maps.model.LatLng(avgLat / locations.size(), avgLng / locations.size());
	}

	static List<Pair<Double, Double>> latLngListToPairList(List<IMapLocation> mapLocations)
	{
		List<Pair<Double, Double>> pairList = new ArrayList<>();
		for (IMapLocation mapLocation : mapLocations)
		{
			// Latitude goes in first and longitude in second, the same order stringToLatLng reads
			// from a parsed pair.
			pairList.add(new Pair<Double, Double>(mapLocation.getLatitude(), mapLocation.getLongitude()));
		}

		return pairList;
	}
}
