/*
 * Drives QLocationManager end to end under a Geocoder shadow that knows one place. A location
 * change or a name search queues a start of FetchAddressIntentService. The tests pull that intent
 * from the activity's started services, run the service's onHandleIntent on the test thread, then
 * idle the main looper so the answer reaches the listener built by manager(). The first test also
 * checks what the manager saves in LocationPreferenceManager, and that a nearby second fix is
 * answered from that cache without a new service start.
 */
package net.sytador.qlibrary.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.CityMap.class)
public class LocationTest {

    /** The geocoder of a device that knows one street. */
    @Implements(Geocoder.class)
    public static class CityMap {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Only fixes within 0.01 degree of 1.304, 103.832 on both axes resolve: 1.3041,
            // 103.8321 is off by 0.0001 and gets the address, while a latitude of 1.32 is off by
            // 0.016 and gets an empty list.
            if (Math.abs(latitude - 1.304) > 0.01 || Math.abs(longitude - 103.832) > 0.01) {
                return Collections.emptyList();
            }
            return orchardRoad();
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // Exact, case-sensitive match on the name; any other text finds nothing.
            return "Orchard Road".equals(locationName) ? orchardRoad() : Collections.emptyList();
        }

        /**
         * Builds a fresh one-element list on each call with two address lines, which the manager's
         * answer shows joined by a space.
         */
        private static List<Address> orchardRoad() {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Orchard Road");
            address.setAddressLine(1, "Singapore");
            address.setLatitude(1.304);
            address.setLongitude(103.832);
            return Collections.singletonList(address);
        }
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The geocoding request that the manager started (the app's start may have started others before). */
    private static Intent geocoding(Activity activity) {
        // Each call takes the next recorded start in order, and the loop skips starts for other
        // services until it reaches the geocoding one, so such a start must be among them.
        Intent request = shadowOf(activity).getNextStartedService();
        while (!request.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
            request = shadowOf(activity).getNextStartedService();
        }
        return request;
    }

    /** A manager whose found addresses (as "address @lat,lng") and searched places (JSON) go to found. */
    private static QLocationManager manager(Activity activity, List<String> found) {
        QLocationManager manager = QLocationManager.newInstance(activity);
        manager.init();
        manager.setOnSearchAddressEventListener(new QLocationManager.OnLocationManagerEventListener() {
            @Override
            public void onSearchAddressCompleted(QLocationManager.SearchAddressInfo info) {
                found.add(info.address + " @" + info.latitude + "," + info.longitude);
            }

            @Override
            public void onSearchGeometryCompleted(QLocationManager.GeometryInfo geometryInfo) {
                found.add(geometryInfo.jsonListString);
            }
        });
        return manager;
    }

    @Test
    public void findsTheAddressOfTheCurrentLocationThenAnswersFromTheCache() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> found = new ArrayList<>();
        QLocationManager manager = manager(activity, found);

        manager.onLocationChanged(at(1.304, 103.832));
        Intent request = geocoding(activity);
        // Robolectric records started services rather than running them, so the service is built
        // and its handler is called directly on this thread.
        Robolectric.buildIntentService(FetchAddressIntentService.class, request).get().onHandleIntent(request);
        // Runs the work the service posted to the main looper, which delivers the answer to the
        // listener before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1 Orchard Road Singapore @1.304,103.832"), found);
        assertEquals("1 Orchard Road Singapore", LocationPreferenceManager.getInstance(activity).getString("current_address", ""));
        // The cached geometry is latitude and longitude with six decimals each, separated by a
        // slash.
        assertEquals("1.304000/103.832000", LocationPreferenceManager.getInstance(activity).getString("current_geometry", ""));

        found.clear();
        manager.onLocationChanged(at(1.3041, 103.8321));
        // No further service start: the fix 0.0001 degree away reuses the cached address, and the
        // listener reports the new coordinates with it.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(List.of("1 Orchard Road Singapore @1.3041,103.8321"), found);
    }

    @Test
    public void searchesAnAddressAndAnswersItsPlacesAsJson() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> found = new ArrayList<>();
        manager(activity, found).startIntentGeocoderServiceWithAddress("Orchard Road");
        Intent request = geocoding(activity);
        Robolectric.buildIntentService(FetchAddressIntentService.class, request).get().onHandleIntent(request);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, found.size());
        assertTrue(found.get(0), found.get(0).contains("1 Orchard Road") && found.get(0).contains("103.832"));
    }
}
