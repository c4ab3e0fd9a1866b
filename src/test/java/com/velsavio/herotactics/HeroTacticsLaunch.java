package com.velsavio.herotactics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the game under Robolectric as Android would (the manifest's application and
 * launcher activity), draws one frame, idles past the splash animation, then prints the log and
 * the view tree. Started by name (README); it asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroTacticsLaunch
{
    @Test
    public void launch () throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activityClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        TestGame.drawFrameAndIdle(activity);

        System.out.println("== Log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("== Screen of " + app.getClass().getSimpleName() + " / " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print (View view, String indent)
    {
        String background = view.getBackground() instanceof ColorDrawable
                ? String.format(" background #%08X", ((ColorDrawable) view.getBackground()).getColor()) : "";
        String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? " image " + ((ImageView) view).getDrawable().getClass().getSimpleName() : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + background + image);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
