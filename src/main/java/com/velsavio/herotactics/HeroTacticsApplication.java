/*
 * Application class that installs MultiDex when the base context is attached. On create, it runs
 * DexBridge's pre-create hook, then the superclass onCreate, then registers the game's
 * NotificationBuilder.
 */
package com.velsavio.herotactics;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.velsavio.notifications.MCNotification;
import com.velsavio.platform.MultiDexApplication;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class HeroTacticsApplication extends MultiDexApplication
{
    /**
     * Reaches the superclass onCreate through super$onCreate, since a static method cannot call
     * super directly. The notification builder is set only after that call returns.
     */
    public static void safedk_HeroTacticsApplication_onCreate_fbba5b5590bf9137008332554729eae3 (
            HeroTacticsApplication application)
    {
        application.super$onCreate ();
        MCNotification.setBuilder (new NotificationBuilder ());
    }

    @Override
    protected void attachBaseContext (
            Context base)
    {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate ()
    {
        Logger.d ("SafeDK|SafeDK: App> Lcom/velsavio/herotactics/HeroTacticsApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore (this);
        safedk_HeroTacticsApplication_onCreate_fbba5b5590bf9137008332554729eae3 (this);
    }

    private void super$onCreate ()
    {
        super.onCreate ();
    }
}
