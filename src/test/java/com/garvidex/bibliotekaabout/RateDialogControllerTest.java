/*
 * Robolectric tests for the rate prompt: each RateDialogController construction on one activity
 * advances a count, and the dialog shows only on the construction that reaches the limit read from
 * a string resource. The tests also check the dialog's texts and that the negative button restarts
 * the count. They check that the positive button starts the market address and closes the dialog.
 */
package com.garvidex.bibliotekaabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogControllerTest {
    private Activity activity;
    private int limit;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The resource must hold a decimal integer, or parseInt throws before any test body runs.
        limit = Integer.parseInt(activity.getString(R.string.bibliotekaAboutRateDialogAppearsAfter));
    }

    @Test
    public void showsOnlyOnTheConstructionThatReachesTheLimit() {
        constructAndExpectDialogs(limit - 1, 0);
        constructAndExpectDialogs(1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.bibliotekaAboutRateDialogTitle),
                shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.bibliotekaAboutRateDialogText),
                shadowOf(dialog).getMessage().toString());
        // With a limit of 5, five more constructions after the prompt keep the total at one.
        constructAndExpectDialogs(limit, 1);
    }

    @Test
    public void cancelStartsTheCountAgain() {
        constructAndExpectDialogs(limit, 1);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling restarted the count: limit - 1 constructions add nothing, and the next adds
        // the second dialog.
        constructAndExpectDialogs(limit - 1, 1);
        constructAndExpectDialogs(1, 2);
    }

    @Test
    public void okOpensMarket() {
        constructAndExpectDialogs(limit, 1);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + activity.getString(R.string.bibliotekaAboutRateItUrl),
                started.getDataString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private void constructAndExpectDialogs(int constructions, int shown) {
        for (int i = 0; i < constructions; i++) {
            new RateDialogController(activity);
        }
        // getShownDialogs holds every dialog shown in this test, so shown is a running total, not
        // the count from this call.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs work the click posted to the main looper, so its effects are in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
