package com.velsavio.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification as the game describes it; grouped holds the entries that it sums up.
 */
public class VelsavioNotification
{
    public int id;
    public String title = "";
    public String contentText = "";
    public String bigContentTitle = "";
    public String summaryText = "";
    public List<VelsavioNotification> grouped = new ArrayList<>();
}
