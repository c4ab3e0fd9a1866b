package com.velsavio.framework;

/**
 * Hears the life cycle of the current activity; each step does nothing unless overridden.
 */
public abstract class AbstractActivityListener
{
    public void onPause () {}

    public void onResume () {}
}
