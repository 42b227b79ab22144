/*
 * Robolectric tests for the about activity's change-log view and rate-it button. setUp derives a
 * market address and a web store address from one string resource, and handle registers a resolver
 * for just one address. The button is expected to start the market address when it resolves, and
 * the web address when only that one resolves. When neither resolves, it should show a toast and
 * start nothing.
 */
package com.garvidex.bibliotekaabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutMainTest {
    private AboutMain activity;
    private String market;
    private String web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AboutMain.class).setup().get();
        // An Intent that no activity resolves throws ActivityNotFoundException, as on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        String id = activity.getString(R.string.bibliotekaAboutRateItUrl);
        market = "market://details?id=" + id;
        web = "https://play.google.com/store/apps/details?id=" + id;
    }

    @Test
    public void showsChangeLogRenderedFromHtml() {
        TextView log = (TextView) activity.findViewById(R.id.textLogText);
        String text = log.getText().toString();
        assertTrue(text.contains("Change log"));
        // No angle bracket left means the HTML source was rendered into styled text rather than
        // shown raw.
        assertFalse(text.contains("<"));
        assertTrue(log.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void rateItOpensMarket() {
        handle(market);
        activity.findViewById(R.id.buttonRateIt).performClick();
        assertStarted(market);
    }

    @Test
    public void rateItFallsBackToWebAddress() {
        handle(web);
        activity.findViewById(R.id.buttonRateIt).performClick();
        assertStarted(web);
    }

    @Test
    public void rateItToastsWhenNothingOpensEither() {
        activity.findViewById(R.id.buttonRateIt).performClick();
        // Null means no view Intent got started, since neither address had a resolver.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not open Android market, please install the market app.",
                ShadowToast.getTextOfLatestToast());
    }

    private void handle(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Open";
        // Only an Intent equal in action and data to this one resolves, so every other address
        // still fails to start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    private void assertStarted(String address) {
        // Takes the next started Intent off the shadow's queue.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(address, started.getDataString());
    }
}
