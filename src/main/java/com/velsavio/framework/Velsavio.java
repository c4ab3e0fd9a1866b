package com.velsavio.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the Java layer: the current activity, the listeners of its life cycle and the
 * queues that the bridges post their work to.
 */
public class Velsavio
{
    private static Activity activity;
    static final List<AbstractActivityListener> listeners = new ArrayList<>();

    public static Activity getActivity ()
    {
        return activity;
    }

    static void setActivity (Activity current)
    {
        activity = current;
    }

    public static void addListener (AbstractActivityListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Runs the event later in the given context; Main is the main looper.
     */
    public static void queueEvent (ThreadingContext context, Runnable event)
    {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
