// Stand-in for Firebase's RemoteMessage (push service, not had here): a message's data and
// notification, made by the caller playing Firebase's part.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data;
        this.notification = new Notification(title, body);
    }

    /** A data-only message: it carries no notification. */
    public RemoteMessage(Map<String, String> data) {
        this.data = data;
        this.notification = null;
    }

    /** getData */
    public Map<String, String> a() { return data; }

    /** getNotification: null for a data-only message */
    public Notification b() { return notification; }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** getTitle */
        public String a() { return title; }

        /** getBody */
        public String b() { return body; }
    }
}
