// Stand-in for Firebase's RemoteMessage (push service, not had here): a message's data and
// notification, made by the caller playing Firebase's part.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Callers build messages here; Firebase builds them from received pushes.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data;
        this.notification = new Notification(title, body);
    }

    /** A data-only message: it carries no notification. */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
        this.notification = null;
    }

    public Map<String, String> getData() { return data; }

    /** Null for a data-only message. */
    public Notification getNotification() { return notification; }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
