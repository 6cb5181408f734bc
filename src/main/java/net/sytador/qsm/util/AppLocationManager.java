/*
 * Supplies an Activity with locations through one callback, using a Play-services location client
 * when Google Play services is available and the platform LocationManager otherwise. init picks
 * the backend and must run before requestLocation, and setLocationRequsetSettings sets the
 * interval and displacement, where an interval of 0 means one update. requestLocation reports a
 * first location at once, which can be null, then forwards later updates to the same callback.
 * destroy disconnects the client and removes platform updates.
 */
package net.sytador.qsm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;

import net.sytador.qlibrary.location.QLocationManager;

public class AppLocationManager implements QLocationManager.OnLocationManagerEventListener, LocationListener {

    private Activity mAct;
    private QLocationManager mQLocationManager;
    private LocationManager mLocationManager;
    /**
     * Replaced on every requestLocation call; platform updates are forwarded only once it is set.
     */
    private RequestCallback mLocationCallback;

    /**
     * The last non-null fix, kept across requests, so an update without a location resends the
     * previous fix.
     */
    private Location mCurrentLocation;
    /**
     * 0, the default until settings are applied, means a single update instead of periodic ones.
     */
    private long mInterval;
    private float mDisplacement;

    public interface RequestCallback {
        void onLocationChanged(Location location);
    }

    public AppLocationManager(Activity act) {
        mAct = act;
    }

    /**
     * The platform LocationManager is fetched in both modes, so destroy and isGPSEnabled can use
     * it.
     */
    public void init() {
        if (isPlayServiceAbailable(mAct)) {
            mQLocationManager = QLocationManager.newInstance(mAct);
            mQLocationManager.init();
            mQLocationManager.setOnSearchAddressEventListener(this);
            mQLocationManager.connect();
        }

        mLocationManager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);
    }

    public void destroy() {
        if (mQLocationManager != null) {
            mQLocationManager.disconnect();
        }
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    public void requestLocation(final RequestCallback callback) {

        mLocationCallback = callback;
        // Client branch: checks location settings, immediately sends the client's current
        // location, which may be null, then forwards each client update.
        if (mQLocationManager != null) {
            mQLocationManager.checkLocationSettings(true);
            mLocationCallback.onLocationChanged(mQLocationManager.getLocation());
            mQLocationManager.startLocationUpdates(new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                    mLocationCallback.onLocationChanged(location);
                }
            });
        } else {
            if (mLocationManager != null) {
                boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isPassiveEnable = mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

                // Only network or GPS starts a request; when passive is the only enabled provider,
                // the location settings screen opens instead and no callback is made.
                if (isNetworkEnabled || isGPSEnabled) {

                    // First get location from Network Provider
                    if (isNetworkEnabled) {
                        Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            mCurrentLocation = location;
                        }

                        // An interval of 0 asks for one update; otherwise updates are periodic,
                        // with the interval in milliseconds and the displacement in metres.
                        if (mInterval == 0) {
                            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
                        } else {
                            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, mInterval, mDisplacement, this, null);
                        }
                    }
                    //get the location by gps
                    if (isGPSEnabled) {
                        // GPS is checked after network, so its last known fix replaces the network
                        // one when both exist.
                        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            mCurrentLocation = location;
                        }

                        if (mInterval == 0) {
                            mLocationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
                        } else {
                            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mInterval, mDisplacement, this, null);
                        }
                    }

                    //get the location by passive
                    if (isPassiveEnable && mCurrentLocation == null) {
                        if (mInterval == 0) {
                            mLocationManager.requestSingleUpdate(LocationManager.PASSIVE_PROVIDER, this, null);
                        } else {
                            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, mInterval, mDisplacement, this, null);
                        }
                    }

                    // Reports the best last-known fix right away, null if none; fresh fixes arrive
                    // later through onLocationChanged.
                    callback.onLocationChanged(mCurrentLocation);

                } else {
                    startLocationSettingPage();
                }
            }
        }
    }

    private void startLocationSettingPage() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            mAct.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPlayServiceAbailable(Context con) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(con) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onSearchGeometryCompleted(QLocationManager.GeometryInfo geometryInfo) {

    }

    @Override
    public void onSearchAddressCompleted(QLocationManager.SearchAddressInfo searchAddressInfo) {
    }

    /**
     * Platform listener for all three providers; a null location resends mCurrentLocation.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mLocationCallback != null) {
            if (location != null) {
                mCurrentLocation = location;
            }
            mLocationCallback.onLocationChanged(mCurrentLocation);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Parses priority as int, interval as long milliseconds and displacement as float. With the
     * client, "0" keeps mInterval at 0 but asks the client for 10000 ms updates, the fastest
     * interval is 5000 ms, and an unparsable interval leaves mInterval unchanged; without the
     * client, a parse error propagates.
     */
    public void setLocationRequsetSettings(String priority, String interval, String smallDisplacement) {
        if (mQLocationManager != null) {
            LocationRequest request = new LocationRequest();
            if ("0".equals(interval)) {
                mInterval = 0;
                request.setInterval(10000);
            } else {
                try {
                    mInterval = Long.parseLong(interval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.setInterval(mInterval);
            }

            request.setFastestInterval(5000);

            request.setPriority(Integer.parseInt(priority));
            mDisplacement = Float.parseFloat(smallDisplacement);
            request.setSmallestDisplacement(mDisplacement);
            mQLocationManager.setLocationRequest(request);

        } else {
            mInterval = Long.parseLong(interval);
            mDisplacement = Float.parseFloat(smallDisplacement);
        }
    }

    public boolean isSingleRequest() {
        return mInterval == 0;
    }

    /**
     * Stops client updates only; platform updates are removed in destroy.
     */
    public void canCelUpdate() {
        if (mQLocationManager != null) {
            mQLocationManager.stopLocationUpdates();
        }
    }

    /**
     * Needs init to have run first, since mLocationManager is set there.
     */
    public boolean isGPSEnabled() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
