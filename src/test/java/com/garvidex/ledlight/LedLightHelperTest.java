/*
 * Robolectric tests for the flash-torch singleton, with the device's camera-flash feature switched
 * on or off through the shadow package manager. One test turns the torch on and off through an
 * activity context and checks the shadow camera's flash mode, preview and release. The other
 * checks that nothing is opened where no flash is reported.
 */
package com.garvidex.ledlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LedLightHelperTest {
    private Application app;

    @Before
    public void setUp() {
        // getInstance keeps the first context for the JVM; start each test from none.
        ReflectionHelpers.setStaticField(LedLightHelper.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void torchOnAndOffWhereFlashIsReported() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // An activity hands itself in; the singleton must not keep it past its destroy.
        LedLightHelper led = LedLightHelper.getInstance(Robolectric.setupActivity(Activity.class));
        // The private context field reads back as the application, not the activity passed in.
        assertSame(app, ReflectionHelpers.getField(led, "context"));

        assertTrue(led.turnOn());
        // Captured before turnOff, so the asserts below can inspect this same camera after it is
        // released.
        Camera camera = ReflectionHelpers.getField(led, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(led.isTurnedOn());

        led.turnOff();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(led.isTurnedOn());
    }

    @Test
    public void noCameraWithoutFlash() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        LedLightHelper led = LedLightHelper.getInstance(app);

        // turnOn reports failure and leaves the camera field null when the feature is absent.
        assertFalse(led.turnOn());
        assertNull(ReflectionHelpers.getField(led, "camera"));
        assertFalse(led.isTurnedOn());
    }
}
