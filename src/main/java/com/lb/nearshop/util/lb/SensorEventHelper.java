package com.lb.nearshop.util.lb;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps2d.model.Marker;

/**
 * Turns the "my location" marker with the compass: listens to the orientation sensor and sets the
 * marker's rotation to the heading of the device (corrected for the screen rotation).
 */
public class SensorEventHelper implements SensorEventListener {

    /** Smallest heading change, in degrees, that turns the marker. */
    private static final float MIN_ANGLE_CHANGE = 3f;
    /** Shortest time, in ms, between two turns of the marker. */
    private static final long MIN_INTERVAL = 100;

    private final Context mContext;
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private Marker mMarker;
    private float mAngle;
    private long mLastTime;

    public SensorEventHelper(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(this, mSensor);
        }
    }

    public void setCurrentMarker(Marker marker) {
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION || mMarker == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mLastTime < MIN_INTERVAL) {
            return;
        }
        float angle = (event.values[0] + getScreenRotationOnPhone()) % 360;
        if (Math.abs(angle - mAngle) < MIN_ANGLE_CHANGE) {
            return;
        }
        mAngle = angle;
        mLastTime = now;
        // The map turns the marker counter-clockwise, the heading runs clockwise from north.
        mMarker.setRotateAngle(360 - angle);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int getScreenRotationOnPhone() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
