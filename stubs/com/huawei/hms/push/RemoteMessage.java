// Stand-in for the Huawei Mobile Services SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

/**
 * Built straight from a data map, sender and notification, unlike the HMS class, filled from a
 * Bundle.
 */
public class RemoteMessage {
    private final Map<String, String> data;
    private final String from;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String from, Notification notification) {
        this.data = data == null ? new HashMap<>() : data;
        this.from = from;
        this.notification = notification;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
