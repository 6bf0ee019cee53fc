// Stand-in for the support library's NotificationCompat: its Builder hands on to
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) { builder = new Notification.Builder(context); }

        /** setAutoCancel */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentTitle */
        public Builder a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setSmallIcon */
        public Builder a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setContentIntent */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** build */
        public Notification a() { return builder.build(); }
    }
}
