/*
 * Checks which screen orientations OrientationSensorListener reports, by passing it events built
 * with SensorEventBuilder and collecting each reported value in a list through its callback.
 */
package com.nortato.view.vrvideo.widget;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrientationSensorListenerTest {

    @Test
    public void reportsEachChangeOfOrientationAtHalfOfGravity() {
        List<Integer> changes = new ArrayList<>();
        OrientationSensorListener listener = new OrientationSensorListener(changes::add);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Each pair is x then y, with z left at 0. The values sit on both sides of 4.5, as in
        // {4.4, 4.5} and {4.4, -4.6}, and two flat {0, 0} readings are included.
        float[][] readings = {{0f, 9.8f}, {4.5f, 0f}, {4.4f, 4.5f}, {-4.5f, -4.5f}, {-4.5f, 4.5f}, {0f, 0f}, {0f, 0f}, {4.4f, -4.6f}};
        for (float[] xy : readings) {
            listener.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[]{xy[0], xy[1], 0f}).build());
        }
        // A gyroscope event with a large x value comes last; the expected list ends at
        // REVERSE_PORTRAIT, so this event must not be taken as an orientation.
        listener.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE), new float[]{9f, 0f, 0f}).build());
        assertEquals(Arrays.asList(SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_REVERSE_PORTRAIT), changes);
    }
}
