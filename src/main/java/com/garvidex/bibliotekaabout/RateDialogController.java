/*
 * Counts how many times the controller is constructed, keeping the count in the default shared
 * preferences. It shows a rate prompt only on the construction where the count reaches a limit
 * read from a string resource. The positive button opens the app's store page: market: first, then
 * the web URL. The negative button resets the count to zero, so the prompt returns after the limit
 * is reached again. dismiss closes the last dialog that show created.
 */
package com.garvidex.bibliotekaabout;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;

public class RateDialogController {
    private Drawable icon = null;
    private Context context;
    private AlertDialog.Builder alertDialogBuilder;
    private AlertDialog alertDialog;
    private static String EXECUTE_COUNTER = "EXECUTE_COUNTER";

    public RateDialogController(Context context) {
        this.context = context;
        // parseInt throws NumberFormatException if the resource text is not an integer.
        int executeCounterLimit = Integer.parseInt(context.getString(R.string.bibliotekaAboutRateDialogAppearsAfter));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int executeCounterValue = sharedPreferences.getInt(EXECUTE_COUNTER, 0);
        executeCounterValue++;
        // The stored count never goes past the limit. With a limit of 5, a stored 4 becomes 5, is
        // saved and triggers show. The next call computes 6, saves nothing and shows nothing, so
        // the stored value stays at 5 until reset.
        if(executeCounterValue<=executeCounterLimit) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(EXECUTE_COUNTER, executeCounterValue);
            editor.commit();
        }
        // With a limit of 0 or below, the computed value is at least 1 and never equals the limit,
        // so the dialog never appears from here.
        if(executeCounterValue==executeCounterLimit) {
            show();
        }
    }

    /**
     * After this, the next construction counts from 1 again; the cancel button calls it.
     */
    public void reset() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(EXECUTE_COUNTER, 0);
        editor.commit();
    }

    /**
     * alertDialog is set only by show, so before any show this does nothing.
     */
    public void dismiss() {
        if(alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void show() {
        //dialog icon
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package is not found, icon keeps its prior value, which is null before any
            // successful lookup.
            icon = packageManager.getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.bibliotekaAboutRateDialogTitle));
        alertDialogBuilder
                .setIcon(icon)
                .setMessage(context.getString(R.string.bibliotekaAboutRateDialogText))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.bibliotekaAboutRateDialogButtonOk),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        //rateIt
                        String appToInstallName = context.getString(R.string.bibliotekaAboutRateItUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appToInstallName));
                        if (!myStartActivity(intent)) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appToInstallName));
                            // Unlike the activity's handler, no toast is shown if this also fails;
                            // the dialog still closes.
                            myStartActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(context.getString(R.string.bibliotekaAboutRateDialogButtonCancel),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // Declining clears the counter, so the prompt can reappear later;
                        // accepting leaves it at the limit.
                        reset();
                        dialog.cancel();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Same fallback pattern as the activity: a missing handler becomes false instead of an
     * exception.
     */
    private boolean myStartActivity(Intent i) {
        try {
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
