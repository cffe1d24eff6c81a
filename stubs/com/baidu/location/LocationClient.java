/*
 * Stand-in for Baidu location's LocationClient. After start() it hands its listeners, on the main
 * thread, a fix from the device's own location service (the last known fix of the GPS or network
 * provider, and the address from the Geocoder when the option asks for it), and another every scan
 * span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Baidu's client works out its own fixes and converts them to the coordinate type asked for; this
 * one requests no new fix, so listeners get a TypeCriteriaException fix until a provider has one,
 * and the coordinates are the platform's WGS84 values.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        BDLocation fix = new BDLocation();
        fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String[] providers = option.locationMode == LocationClientOption.LocationMode.Battery_Saving
                ? new String[] {LocationManager.NETWORK_PROVIDER}
                : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (int i = 0; manager != null && location == null && i < providers.length; i++) {
                location = manager.getLastKnownLocation(providers[i]);
            }
        } catch (SecurityException e) {
            location = null; // no location permission: no fix
        }
        if (location == null) {
            return fix;
        }
        fix.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        fix.radius = location.getAccuracy();
        fix.speed = location.getSpeed();
        fix.direction = location.getBearing();
        fix.satelliteNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.latitude, fix.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    // Province and address come from the platform Geocoder rather than Baidu's
                    // reverse geocoding, so their wording can differ from the SDK's.
                    fix.province = addresses.get(0).getAdminArea();
                    fix.addrStr = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace(); // no address
            }
        }
        return fix;
    }
}
