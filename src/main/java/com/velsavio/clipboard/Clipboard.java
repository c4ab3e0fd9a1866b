package com.velsavio.clipboard;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The system clipboard, taken from the activity that starts the game.
 */
public class Clipboard
{
    private static ClipboardManager clipboardManager;

    public static void init (Activity activity)
    {
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
