/*
 * Turns accelerometer readings into one of four ActivityInfo screen orientations and reports only
 * changes to a callback. The last reported orientation is kept in a field that starts at portrait,
 * so a first reading of portrait produces no callback.
 */
package com.nortato.view.vrvideo.widget;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationSensorListener implements SensorEventListener {

    private OrientationChangeListener listener;
    private int                       orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 记录当前的方向.1: 竖屏, 0: 左横屏, 8: 右横屏, 9: 竖屏反向

    public OrientationSensorListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (Sensor.TYPE_ACCELEROMETER != sensorType) return;

        int tmpOrientation = 1;
        // Gravity, about 9.8 m/s², dominates one axis when the device is upright, and 4.5 is the
        // cut-off. For example, x=0.3 and y=9.7 give portrait, while x=9.5 and y=0.5 give
        // landscape. Any reading outside the first three bands, including a device lying flat,
        // lands in reverse portrait.
        if (values[0] < 4.5 && values[0] >= -4.5 && values[1] >= 4.5) {
            tmpOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (values[0] >= 4.5 && values[1] < 4.5 && values[1] >= -4.5) {
            tmpOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (values[0] <= -4.5 && values[1] < 4.5 && values[1] >= -4.5) {
            tmpOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            tmpOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }

        if (orientation != tmpOrientation) {
            // The callback runs before the field is updated and receives the new value.
            if (listener != null) listener.orientationChanged(tmpOrientation);
            orientation = tmpOrientation;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OrientationChangeListener {
        void orientationChanged(int newOrientation);
    }
}
