/*
 * Handles requests on IntentService's worker thread and replies through the ResultReceiver in the
 * intent whenever both the intent and that receiver are present. The request type picks either
 * reverse geocoding of a Location to one joined address line, or forward geocoding of a keyword to
 * a list of Address objects. The code stays FAILURE_RESULT unless a non-empty address list came
 * back.
 */
package net.sytador.qlibrary.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes for QLocationManager with android.location.Geocoder: REQUEST_TYPE 0 turns a location
 * into an address line, 1 turns an address keyword into addresses. The answer goes to the
 * RECEIVER with result code 0 on success, 1 otherwise, and the app's package name.
 */
public class FetchAddressIntentService extends IntentService {

    /**
     * Every extra and result key shares this prefix, so sender and service must use these
     * constants, not literal names.
     */
    private static final String PREFIX = "all.qoo10.android.qflier.";
    public static final String RECEIVER = PREFIX + "RECEIVER";
    public static final String REQUEST_TYPE = PREFIX + "REQUEST_TYPE";
    public static final String LOCATION_DATA_EXTRA = PREFIX + "LOCATION_DATA_EXTRA";
    public static final String ADDRESS_KEYWORD_EXTRA = PREFIX + "ADDRESS_KEYWORD_EXTRA";
    public static final String RESULT_MAX_COUNT = PREFIX + "RESULT_MAX_COUNT";
    public static final String CHECK_PACKAGE_NAME = PREFIX + "CHECK_PACKAGE_NAME";
    public static final String RESULT_LOCATION_DATA_KEY = PREFIX + "RESULT_LOCATION_DATA_KEY";
    public static final String RESULT_ADDRESS_DATA_KEY = PREFIX + "RESULT_ADDRESS_DATA_KEY";

    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass null when the service is restarted; without an intent there is no
        // receiver to reply to.
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        if (receiver == null) {
            return;
        }
        Bundle result = new Bundle();
        // Set before geocoding, so failure replies carry the package name too.
        result.putString(CHECK_PACKAGE_NAME, getPackageName());
        int resultCode = FAILURE_RESULT;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // A missing REQUEST_TYPE reads as 0, so such a request is treated as reverse
            // geocoding.
            if (intent.getIntExtra(REQUEST_TYPE, 0) == 0) {
                Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
                // A missing location skips the Geocoder and leaves the code at FAILURE_RESULT; at
                // most one address is asked for.
                List<Address> addresses = location == null ? null
                        : geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result.putString(RESULT_LOCATION_DATA_KEY, addressLine(addresses.get(0)));
                    resultCode = SUCCESS_RESULT;
                }
            } else {
                String keyword = intent.getStringExtra(ADDRESS_KEYWORD_EXTRA);
                // A missing RESULT_MAX_COUNT asks for one address.
                List<Address> addresses = keyword == null ? null
                        : geocoder.getFromLocationName(keyword, intent.getIntExtra(RESULT_MAX_COUNT, 1));
                if (addresses != null && !addresses.isEmpty()) {
                    // putParcelableArrayList needs an ArrayList, but the Geocoder returns a plain
                    // List, hence the copy.
                    result.putParcelableArrayList(RESULT_ADDRESS_DATA_KEY, new ArrayList<>(addresses));
                    resultCode = SUCCESS_RESULT;
                }
            }
        } catch (Exception e) {
            // Any exception, such as an IOException from the geocoding service, is only printed,
            // and the reply below still goes out with FAILURE_RESULT.
            e.printStackTrace();
        }
        receiver.send(resultCode, result);
    }

    private static String addressLine(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(address.getAddressLine(i));
        }
        return sb.toString();
    }
}
