package com.velsavio.framework;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity base: makes itself Velsavio's activity and hands pause and resume to every
 * listener. The activity stays set after onDestroy, which subclasses read.
 */
public class VelsavioAndroidActivity extends Activity
{
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Velsavio.setActivity(this);
    }

    @Override
    protected void onPause ()
    {
        super.onPause();
        for (AbstractActivityListener listener : Velsavio.listeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        for (AbstractActivityListener listener : Velsavio.listeners) {
            listener.onResume();
        }
    }
}
