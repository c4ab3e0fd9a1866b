package com.velsavio.platform;

/**
 * The size of the display in pixels, filled before the default view is shown.
 */
public class MCViewManager
{
    public static int displayWidth;
    public static int displayHeight;
}
