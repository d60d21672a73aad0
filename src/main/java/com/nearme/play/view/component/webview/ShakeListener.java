/*
 * While started, it listens to the accelerometer and reports a shake to its single OnShakeListener
 * when a reading's magnitude beyond gravity passes the threshold. Reports closer together than the
 * interval are dropped; start and stop register and unregister it with the sensor service.
 */
package com.nearme.play.view.component.webview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells when the phone is shaken, from the accelerometer, between start and stop.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * Acceleration, in m/s² beyond gravity, that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 15f;

    /**
     * Shortest time, in ms, between two reported shakes.
     */
    private static final long SHAKE_INTERVAL = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    /**
     * Time of the last reported shake; it starts at 0, so the first strong reading is reported.
     */
    private long mLastShakeTime;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void start() {
        // Without a sensor service or an accelerometer, start does nothing and no shake is ever
        // reported.
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // At rest the magnitude is about 9.81, leaving about 0; a reading of (20, 10, 5) gives
        // sqrt(525) ≈ 22.9 − 9.81 ≈ 13.1, still below the threshold.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // Strong readings within a second of the last reported shake are ignored, so one shake
        // gesture is not reported several times.
        if (acceleration > SHAKE_THRESHOLD && now - mLastShakeTime > SHAKE_INTERVAL) {
            mLastShakeTime = now;
            if (mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
