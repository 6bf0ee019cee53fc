// Stand-in for Firebase's FirebaseMessagingService (push service, not had here): a Service whose
// onMessageReceived the caller playing Firebase's part calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /**
     * Unlike Firebase, nothing here calls this; callers invoke it directly.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) { }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
