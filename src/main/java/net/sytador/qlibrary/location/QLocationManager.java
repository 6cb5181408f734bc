/*
 * Finds the device's position with the Google Play services location client and turns it into an
 * address, and turns an address keyword into a list of matching addresses. A caller gets an
 * instance from newInstance, calls init, then connect, then checkLocationSettings; the settings
 * result starts location updates or asks the activity to fix the settings. Each new location goes
 * to startIntentGeocoderServiceWithLocation, which answers from a cache keyed by coordinates
 * rounded to three decimals, or starts FetchAddressIntentService with AddressResultReceiver.
 * Keyword lookups take the same cache-or-service path through GeometryResultReceiver, and both
 * paths report to the registered OnLocationManagerEventListener.
 */
package net.sytador.qlibrary.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class QLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult> {

    public static String TAG = "QLocationManager";

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * 5000 ms, so the provider may deliver fixes twice as often as the 10-second interval it was
     * asked for.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Request code passed to startResolutionForResult, so the activity's onActivityResult can
     * recognise the answer to the settings dialog.
     */
    public final static int REQUEST_CHECK_SETTINGS = 1;

    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting-location-updates";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";

    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Last known fix, null until onConnected or a location update sets it; every geocoding path
     * reads it.
     */
    protected Location mCurrentLocation;

    protected boolean mAddressRequested;
    protected String mAddressOutput;

    /**
     * Built in init on a Handler of the calling thread and reused for every reverse-geocoding
     * request, so its results run on that thread's looper.
     */
    private AddressResultReceiver mAddressResultReceiver;
    private Handler mGeometryHandler;
    private OnLocationManagerEventListener _listener;
    private String mSearchAddressKeyword;

    /**
     * Supplies the Context for the client, preferences and service starts, and the package name
     * that incoming results are checked against.
     */
    private Activity _callActivity = null;
    /**
     * Set by checkLocationSettings; when true and no location exists yet, the listener gets a
     * single null result and the flag is cleared.
     */
    private boolean _manualRequest = false;
    /**
     * Counts consecutive failed reverse-geocoding results; reset to 0 on success and set to -1
     * after giving up.
     */
    int retryCount = 0;
    /**
     * Sent to the service as the largest number of addresses a keyword lookup should return.
     */
    public static final int REQUEST_GEOMETRY_MAX_COUNT = 50;

    /**
     * Both callbacks can receive null when a lookup fails or no location is available.
     */
    public interface OnLocationManagerEventListener {
        void onSearchAddressCompleted(SearchAddressInfo addressInfo);

        void onSearchGeometryCompleted(GeometryInfo geometryInfo);
    }

    private QLocationManager(Activity activity) {
        _callActivity = activity;
    }

    /**
     * The settings request is built from mLocationRequest inside init, so a request set after init
     * changes the updates but not what checkLocationSettings checks, and one set before init is
     * replaced by init.
     */
    public void setLocationRequest(LocationRequest _locationRequest) {
        this.mLocationRequest = _locationRequest;
    }

    public static QLocationManager newInstance(Activity activity) {
        return new QLocationManager(activity);
    }

    /**
     * The settings request is built from mLocationRequest, so createLocationRequest must run
     * before buildLocationSettingsRequest. Both Handlers bind to the calling thread's looper, so
     * init must run on a thread that has one.
     */
    public void init() {
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();

        mAddressRequested = false;
        mAddressOutput = "";
        mAddressResultReceiver = new AddressResultReceiver(new Handler());
        mGeometryHandler = new Handler();
    }

    public void setOnSearchAddressEventListener(OnLocationManagerEventListener listener) {
        _listener = listener;
    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(_callActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * High-accuracy priority with the 10 s / 5 s intervals defined above.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Stores the manual flag for startIntentGeocoderServiceWithLocation; the answer arrives later
     * in onResult.
     */
    public void checkLocationSettings(boolean manualRequest) {
        _manualRequest = manualRequest;
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );

        result.setResultCallback(this);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        // Status codes other than the three handled here are ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog toupgrade location settings ");

                // Location 설정 체크하는 다이얼로그를 띄우기 위해 startResolutionForResult(Activity, int) 메소드를 호출
                // 결과는 onActivityResult 콜백으로 전달
                try {
                    // With no activity, the settings dialog cannot be shown and the request ends
                    // silently.
                    if (_callActivity != null) {
                        status.startResolutionForResult(_callActivity, REQUEST_CHECK_SETTINGS);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            // No dialog and no listener call, so the caller gets no result in this case.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                break;
        }
    }

    /**
     * 
     * 현재 위치 정보 업데이트
     */
    public void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {            
                    startIntentGeocoderServiceWithLocation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 현재 위치 정보 업데이트
     */
    public void startLocationUpdates(LocationListener listener) {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, listener).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    startIntentGeocoderServiceWithLocation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * 현재 위치 정보 업데이트 종료
     */
    public void stopLocationUpdates() {
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }
    }
    /**
     *
     * 현재 위치 정보 업데이트 종료
     */
    public void stopLocationUpdates(LocationListener listener) {
        if(mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, listener).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }
    }

    public void connect() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    public void disconnect() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * The last known location is read only while no location is held yet. A lookup starts only
     * when either stored preference is empty, so a previously saved address suppresses the first
     * lookup.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Connected to GoogleApiClient");

        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            String address = LocationPreferenceManager.getInstance(_callActivity).getString("current_address", "");
            String geometry = LocationPreferenceManager.getInstance(_callActivity).getString("current_geometry", "");
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(geometry)) {
                startIntentGeocoderServiceWithLocation();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix replaces the held location and starts a lookup, until stopLocationUpdates runs
        // after a delivered address.
        mCurrentLocation = location;
        startIntentGeocoderServiceWithLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only logged; no resolution is attempted and the listener is not told.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    public Location getLocation() {
        return this.mCurrentLocation;
    }

    /**
     * Reads the coordinates saved as "lat/lon" and pairs them with the given address. For example,
     * "37.500000/127.000000" gives 37.5 and 127.0. The default "0/0", a string without two parts,
     * or a number that does not parse all give 0 and 0.
     */
    public static SearchAddressInfo getLocationInfo(Context con, String address) {
        String geometry = LocationPreferenceManager.getInstance(con).getString("current_geometry", "0/0");

        double latitude = 0;
        double longitude = 0;

        try {
            if (!TextUtils.isEmpty(geometry) && geometry.contains("/")) {
                String[] tempList = geometry.split("/");
                if (tempList != null && tempList.length == 2) {
                    latitude = Double.valueOf(tempList[0]);
                    longitude = Double.valueOf(tempList[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            latitude = 0;
            longitude = 0;
        }

        return new SearchAddressInfo(address, latitude, longitude);
    }


    /**
     * One receiver is created per keyword request and runs on mGeometryHandler; it caches and
     * reports the addresses found for its keyword.
     */
    class GeometryResultReceiver extends ResultReceiver {

        /**
         * Cache key under which this request's result is stored, so each request caches under its
         * own keyword.
         */
        String mKeyword;

        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         *
         * @param handler
         */
        public GeometryResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // A null bundle is dropped without calling the listener.
            if (resultData == null) {
                return;
            }
            String checkPackageName = resultData.getString("all.qoo10.android.qflier.CHECK_PACKAGE_NAME");

            // Only bundles tagged with this app's package name are handled; others are dropped
            // silently.
            if (checkPackageName != null && checkPackageName.equals(_callActivity.getPackageName())) {
                ArrayList<Address> address = resultData.getParcelableArrayList("all.qoo10.android.qflier.RESULT_ADDRESS_DATA_KEY");

                // Result code 0 means success; any other code reports null to the listener.
                if (resultCode == 0) {
                    if (_listener != null) {
                        String addressListJson = "";
                        // A null address list yields a GeometryInfo with an empty string and
                        // caches nothing; otherwise the Gson JSON of the list is cached under the
                        // keyword.
                        if (address != null) {
                            addressListJson = new Gson().toJson(address);
                            LocationPreferenceManager.getInstance(_callActivity).putCacheString(mKeyword, addressListJson);
                        }
                        _listener.onSearchGeometryCompleted(new GeometryInfo(addressListJson));
                    }
                } else {
                    if (_listener != null) {
                        _listener.onSearchGeometryCompleted(null);
                    }
                    Log.i(TAG, "GeometryResultReceiver 실패");
                }
            }
        }
    }

    /**
     * Receives reverse-geocoding results for mCurrentLocation, saves and reports the address, and
     * schedules retries on failure.
     */
    class AddressResultReceiver extends ResultReceiver {

        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         *
         * @param handler
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData == null) {
                return;
            }
            String checkPackageName = resultData.getString("all.qoo10.android.qflier.CHECK_PACKAGE_NAME");

            // Bundles without this app's package name are ignored, and mAddressRequested is not
            // reset for them.
            if (checkPackageName != null && checkPackageName.equals(_callActivity.getPackageName())) {
                mAddressOutput = resultData.getString("all.qoo10.android.qflier.RESULT_LOCATION_DATA_KEY");

                if (resultCode == 0) {
                    retryCount = 0;
                    if (_listener != null) {
                        // The address pairs with the location held now, which may be newer than
                        // the one sent to the service.
                        SearchAddressInfo addressInfo = new SearchAddressInfo(mAddressOutput, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

                        LocationPreferenceManager.getInstance(_callActivity).putString("current_address", addressInfo.address);

                        // Locale.US keeps a dot as decimal separator so getLocationInfo can parse
                        // the value; latitude 37.5 and longitude 127 become
                        // "37.500000/127.000000".
                        LocationPreferenceManager.getInstance(_callActivity).putString("current_geometry", String.format(Locale.US, "%f/%f", addressInfo.latitude, addressInfo.longitude));

                        // Default locale and three decimals, the same format as the lookup key in
                        // startIntentGeocoderServiceWithLocation, so later fixes near this one hit
                        // the cache; 37.56649, 126.97798 becomes "37.566/126.978".
                        String geometry = String.format("%.3f/%.3f", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                        LocationPreferenceManager.getInstance(_callActivity).putCacheString(geometry, addressInfo.address);
                        _listener.onSearchAddressCompleted(addressInfo);
                        // Saving, caching and stopping updates happen only when a listener is
                        // registered.
                        stopLocationUpdates();
                    }

                } else {
                    // Retry geocoding up to 5 times, one second apart
                    if (retryCount < 5) {
                        // The Handler binds to the thread running this callback, and each failure
                        // schedules one new lookup one second later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retryCount++;
                                if (retryCount > 0) {
                                    startIntentGeocoderServiceWithLocation();
                                }
                            }
                        }, 1000);
                    } else {
                        // Gives up and stops updates, so no further fixes start lookups.
                        retryCount = -1;
                        stopLocationUpdates();
                    }
                    Log.i(TAG, "retryCount : " + retryCount);
                }

                mAddressRequested = false;
            }
        }
    }

    /**
     * Builds the same rounded key as AddressResultReceiver and checks the cache. On a miss it
     * starts the service with request type 0, the shared receiver and the location. On a hit with
     * a listener it saves the preferences, reports the cached address and stops updates. A hit
     * without a listener does nothing.
     */
    private void startIntentGeocoderServiceWithLocation() {
        if (mCurrentLocation != null) {
            String geometry = String.format("%.3f/%.3f", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            String cacheAddress = LocationPreferenceManager.getInstance(_callActivity).getCacheString(geometry, "");

            if (TextUtils.isEmpty(cacheAddress)){
                Intent intent = new Intent(_callActivity, FetchAddressIntentService.class);
                intent.putExtra("all.qoo10.android.qflier.RECEIVER", mAddressResultReceiver);
                intent.putExtra("all.qoo10.android.qflier.REQUEST_TYPE", 0);
                intent.putExtra("all.qoo10.android.qflier.LOCATION_DATA_EXTRA", mCurrentLocation);
                _callActivity.startService(intent);
            } else if (_listener != null) {
                Log.i(TAG, String.format("================= cacheAddress : %s", cacheAddress));
                SearchAddressInfo addressInfo = new SearchAddressInfo(cacheAddress, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());

                LocationPreferenceManager.getInstance(_callActivity).putString("current_address", addressInfo.address);
                LocationPreferenceManager.getInstance(_callActivity).putString("current_geometry", String.format(Locale.US, "%f/%f", addressInfo.latitude, addressInfo.longitude));
                _listener.onSearchAddressCompleted(addressInfo);

                stopLocationUpdates();
            }
        } else {
            // Without a location, only a manual check gets a null answer; automatic triggers stay
            // silent.
            if (_listener != null && _manualRequest) {
                _listener.onSearchAddressCompleted(null);
                _manualRequest = false;
            }
        }
    }

    /**
     * An empty keyword reports a GeometryInfo with an empty string. A cached keyword reports its
     * stored JSON at once. Otherwise the service runs with request type 1, a fresh
     * GeometryResultReceiver and the result limit.
     */
    public void startIntentGeocoderServiceWithAddress(String addressKeyword) {
        if (!TextUtils.isEmpty(addressKeyword)) {
            mSearchAddressKeyword = addressKeyword;
            String cacheAddress = LocationPreferenceManager.getInstance(_callActivity).getCacheString(addressKeyword, "");
            if (TextUtils.isEmpty(cacheAddress)) {
                Intent intent = new Intent(_callActivity, FetchAddressIntentService.class);
                GeometryResultReceiver geometryReceiver = new GeometryResultReceiver(mGeometryHandler);
                geometryReceiver.mKeyword = addressKeyword;
                intent.putExtra("all.qoo10.android.qflier.RECEIVER", geometryReceiver);
                intent.putExtra("all.qoo10.android.qflier.ADDRESS_KEYWORD_EXTRA", mSearchAddressKeyword);
                intent.putExtra("all.qoo10.android.qflier.REQUEST_TYPE", 1);
                intent.putExtra("all.qoo10.android.qflier.RESULT_MAX_COUNT", REQUEST_GEOMETRY_MAX_COUNT);
                _callActivity.startService(intent);
            } else if (_listener != null) {
                Log.i(TAG, String.format("================= cacheGeometryJSON : %s", cacheAddress));

                GeometryInfo geometryInfo = new GeometryInfo(cacheAddress);
                _listener.onSearchGeometryCompleted(geometryInfo);
            }
        } else if (_listener != null) {
            _listener.onSearchGeometryCompleted(new GeometryInfo(""));
        }
    }


    /**
     * Built only inside this class; the coordinates are in degrees and the address may be null.
     */
    public static class SearchAddressInfo {
        public String address;
        public double latitude;
        public double longitude;

        private SearchAddressInfo(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * jsonListString holds the Gson JSON of an Address list, or an empty string when nothing was
     * found or the keyword was empty.
     */
    public static class GeometryInfo {
        public String jsonListString;

       private GeometryInfo(String jsonListString) {
           this.jsonListString = jsonListString;
       }
    }
}
