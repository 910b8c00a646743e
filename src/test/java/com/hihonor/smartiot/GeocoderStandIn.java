// Stand-in for the phone's geocoding service behind android.location.Geocoder, which Robolectric
// answers with no address: it knows the places it is given (addresses with their points) and a
// reverse lookup answers the known places nearest the point, within about a kilometre.
// Registered as Geocoder's shadow in robolectric.properties.
package com.hihonor.smartiot;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@Implements(Geocoder.class)
public class GeocoderStandIn {
    private static final double NEAR = 0.01;

    private static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    /** A new phone: it knows only the given places. */
    public static void know(Address... places) {
        PLACES.clear();
        add(places);
    }

    public static void add(Address... places) {
        PLACES.addAll(List.of(places));
    }

    /** A place at a point: its province, city and district, as the lookup answers them. */
    public static Address place(double latitude, double longitude, String province, String city, String district) {
        Address address = new Address(Locale.CHINESE);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        return address;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return PLACES.stream()
            .filter(a -> Math.abs(a.getLatitude() - latitude) < NEAR && Math.abs(a.getLongitude() - longitude) < NEAR)
            .sorted(Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude)))
            .limit(maxResults)
            .collect(Collectors.toList());
    }
}
