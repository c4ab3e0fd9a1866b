package com.velsavio.nativeJNI;

import android.app.Activity;
import android.app.AlertDialog;

import com.velsavio.framework.Velsavio;

/**
 * Messages that the game shows on the current activity.
 */
public class cocojava
{
    /**
     * Tells the user, on the activity's UI thread, that the device has too little free storage.
     */
    public static void displayLowStorageMessage ()
    {
        final Activity activity = Velsavio.getActivity();
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(activity)
                    .setTitle("Not enough storage")
                    .setMessage("The game could not start because the device is low on storage. Free some space and try again.")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            }
        });
    }
}
