/*
 * An activity that hosts a fragment showing an HTML change log with clickable links, and a button
 * handler that opens the app's store page. The handler tries a market: URI first, then the Play
 * Store web page, and shows a toast only if neither opens. The nested About class holds four
 * static strings that any caller in the process can set and read.
 */
package com.garvidex.bibliotekaabout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class AboutMain extends ActionBarActivity {

    /**
     * Its fields are static, so one set of values is shared by every caller, and each stays null
     * until its setter is called.
     */
    public static class About {
        private static String rateButtonTitle;
        private static String rateLink;
        private static String changeLogLabel;
        private static String changeLogText;

        public static String getRateButtonTitle() {
            return rateButtonTitle;
        }

        public static void setRateButtonTitle(String rateButtonTitle) {
            About.rateButtonTitle = rateButtonTitle;
        }

        public static String getRateLink() {
            return rateLink;
        }

        public static void setRateLink(String rateLink) {
            About.rateLink = rateLink;
        }

        public static String getChangeLogLabel() {
            return changeLogLabel;
        }

        public static void setChangeLogLabel(String changeLogLabel) {
            About.changeLogLabel = changeLogLabel;
        }

        public static String getChangeLogText() {
            return changeLogText;
        }

        public static void setChangeLogText(String changeLogText) {
            About.changeLogText = changeLogText;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment())
                    .commit();
        }
    }

    public void clickRateIt(View v) {
        String appToInstallName = getString(R.string.bibliotekaAboutRateItUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appToInstallName));
        // The web URL is tried only when no activity handles the market: scheme.
        if (!myStartActivity(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appToInstallName));
            if (!myStartActivity(intent)) {
                Toast.makeText(this, "Could not open Android market, please install the market app.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Turns ActivityNotFoundException into false so the caller can fall back to the next URI.
     */
    private boolean myStartActivity(Intent i) {
        try {
            startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        private TextView logTextView;

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_about_main, container, false);
            String logText = getActivity().getString(R.string.bibliotekaAboutChangeLogText);

            logTextView = rootView.findViewById(R.id.textLogText);
            // The resource text is parsed as HTML, and LinkMovementMethod makes its anchors
            // respond to taps.
            logTextView.setText(Html.fromHtml(logText));
            logTextView.setMovementMethod(LinkMovementMethod.getInstance());

            return rootView;
        }
    }

}
