/*
 * Game activity on top of NucleusActivity that names the native library to load, shows an animated
 * splash view and reports music volume changes to native code. A broadcast receiver, registered on
 * the application context in onCreate and unregistered in onDestroy, turns each music stream
 * volume change into a 0 to 1 fraction. It stays silent until the native library has loaded. The
 * splash end and app link registration both reach native callbacks through queued events.
 */
package com.velsavio.herotactics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.clipboard.Clipboard;
import com.velsavio.framework.Velsavio;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.nucleus.NucleusActivity;
import com.velsavio.platform.MCViewManager;

public class HeroTacticsActivity extends NucleusActivity {
    private final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private AudioManager audioManager;
    private VolumeChangeListener volumeChangeListener;
    private IntentFilter intentFilter;

    @Override
    public void onCreate (Bundle icicle)
    {
        // The library name is set before super.onCreate so it is already in place during the base
        // class's creation steps.
        setNativeLibraryName(BuildConfig.NATIVE_LIBRARY_NAME);

        super.onCreate(icicle);

        // This runs after super.onCreate because it reads the activity through
        // Velsavio.getActivity().
        setupAudioChangedListener();
        Clipboard.init(this);
    }


    private void setupAudioChangedListener() {
        Activity activity = Velsavio.getActivity();
        Context applicationContext = activity.getApplicationContext();
        audioManager = (AudioManager) applicationContext.getSystemService(AUDIO_SERVICE);
        volumeChangeListener = new VolumeChangeListener();
        intentFilter = new IntentFilter(VOLUME_CHANGED_ACTION);
        // The receiver goes on the application context, so onDestroy must unregister the same
        // instance from that same context; the field keeps that instance.
        applicationContext.registerReceiver(volumeChangeListener , intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = Velsavio.getActivity();
        Context applicationContext = activity.getApplicationContext();
        applicationContext.unregisterReceiver(volumeChangeListener);
    }


    private class VolumeChangeListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!didLoadNativeLibrary()) {
                // Volume changes are ignored until the native library is loaded.
                return;
            }
            final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
            // getExtras is assumed non-null here. When the stream extra is missing, getInt returns
            // 0, which is then compared with STREAM_MUSIC like any other value.
            int streamType = intent.getExtras().getInt(EXTRA_VOLUME_STREAM_TYPE);
            if (streamType == AudioManager.STREAM_MUSIC) {
                float audioVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float audioMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // For example, a level of 10 out of 15 sends about 0.67 to native code; the float
                // operands keep the fraction.
                float systemVolume = audioVol / audioMax;
                systemVolumeUpdated(systemVolume);
            }
        }
    }

    @Override
    public void onShowDefaultView(RelativeLayout parentLayout) {
        try{
            ImageView splashImage = new ImageView(this);
            // Resources are looked up by name, and a missing name gives id 0, whose lookup throws.
            // Any exception in this block ends in the low-storage message instead of a splash.
            int animationId = this.getResources().getIdentifier("splash_animation", "drawable", this.getPackageName());
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) this.getResources().getDrawable(animationId);
            splashImage.setImageDrawable(drawable);
            drawable.start();
            // The callback queues the native splash-end notification onto ThreadingContext.Main
            // and then unregisters itself, so only the first animation end triggers it.
            Animatable2.AnimationCallback animationCallback = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    Velsavio.queueEvent(ThreadingContext.Main, new Runnable() {
                        @Override
                        public void run() {
                            onSplashAnimationEnded();
                        }
                    });

                    ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(this);
                }
            };
            drawable.registerAnimationCallback(animationCallback);
            splashImage.setLayoutParams(new ViewGroup.LayoutParams(
                    MCViewManager.displayWidth,
                    MCViewManager.displayHeight
            ));
            // The image is sized to the display from MCViewManager, with 140 pixels of padding on
            // the left and right. CENTER_INSIDE scales the animation to fit the remaining space.
            splashImage.setPadding(140, 0, 140, 0);
            splashImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int backgroundId = this.getResources().getIdentifier("splash_background", "color", this.getPackageName());
            splashImage.setBackgroundColor(this.getResources().getColor(backgroundId));
            parentLayout.addView(splashImage);
        } catch(Exception e){
            cocojava.displayLowStorageMessage();
        }
    }

    @Override
    protected void loadExternalModules ()
    {
        super.loadExternalModules();
        // App link handler registration is queued through queueEvent after the base modules are
        // loaded, rather than run inline.
        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                registerAppLinkHandlers();
            }
        });
    }
    // Callbacks
    static native void onSplashAnimationEnded();
    private static native void systemVolumeUpdated(float systemVolume);
    private static native void registerAppLinkHandlers();
}
