package com.velsavio.platform;

import android.app.Application;

/**
 * The Application base; subclasses install MultiDex once their base context is attached.
 */
public class MultiDexApplication extends Application
{
}
