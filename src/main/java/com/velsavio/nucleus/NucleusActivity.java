/*
 * Starts the game activity. onCreate tries to load the native library named through
 * setNativeLibraryName, stores the display size in MCViewManager and sets an empty RelativeLayout
 * as content. It then calls onShowDefaultView and loadExternalModules, in that order. A failed
 * load is logged rather than thrown, so the activity still starts and subclasses ask
 * didLoadNativeLibrary.
 */
package com.velsavio.nucleus;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.platform.MCViewManager;

/**
 * Loads the game's native library, shows the default view and loads the external modules.
 */
public class NucleusActivity extends VelsavioAndroidActivity
{
    private static final String TAG = "NucleusActivity";

    private String nativeLibraryName;
    private boolean nativeLibraryLoaded = false;

    protected void setNativeLibraryName (String name)
    {
        nativeLibraryName = name;
    }

    protected boolean didLoadNativeLibrary ()
    {
        return nativeLibraryLoaded;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            // The name must be set before super.onCreate runs. A null name throws
            // NullPointerException, which the catch below does not take.
            System.loadLibrary(nativeLibraryName);
            nativeLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Could not load native library " + nativeLibraryName, e);
        }

        // The size is stored before onShowDefaultView, so the default view can size itself to the
        // display.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        MCViewManager.displayWidth = metrics.widthPixels;
        MCViewManager.displayHeight = metrics.heightPixels;

        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        onShowDefaultView(layout);
        loadExternalModules();
    }

    /**
     * Fills the layout shown while the game starts; empty by default.
     */
    public void onShowDefaultView (RelativeLayout parentLayout) {}

    /**
     * Loads the modules outside the game; none by default.
     */
    protected void loadExternalModules () {}

    /**
     * The event is posted to the main looper, so it runs after the current main-thread work
     * returns, even when called on the main thread.
     */
    public void queueEvent (Runnable event)
    {
        Velsavio.queueEvent(ThreadingContext.Main, event);
    }
}
