package com.garvidex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.garvidex.bibliotekaabout.AboutMain;
import com.garvidex.bibliotekaabout.R;
import com.garvidex.bibliotekaabout.RateDialogController;
import com.garvidex.ledlight.LedLightHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * README's example: what an app does with the library, run in Robolectric by
 * {@code mvn -q test -Dtest=Example}. Not a test: it only prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        AboutMain about = Robolectric.buildActivity(AboutMain.class).setup().get();
        System.out.println("Change log: " + ((TextView) about.findViewById(R.id.textLogText)).getText());
        about.findViewById(R.id.buttonRateIt).performClick();
        System.out.println("Rate it opens: " + shadowOf(about).getNextStartedActivity().getDataString());

        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        int limit = Integer.parseInt(app.getString(R.string.bibliotekaAboutRateDialogAppearsAfter));
        for (int i = 0; i < limit; i++) {
            new RateDialogController(app);
        }
        System.out.println("Rate dialog after " + limit + " launches: "
                + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // A device that reports a camera flash; Robolectric's shadow camera stands in for it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        LedLightHelper led = LedLightHelper.getInstance(app);
        led.turnOn();
        System.out.println("LED after turnOn: isTurnedOn() = " + led.isTurnedOn());
        led.turnOff();
        System.out.println("LED after turnOff: isTurnedOn() = " + led.isTurnedOn());
    }
}
