// Stand-in for Firebase's FirebaseMessaging (push service, not had here): with no push server, a
// topic subscription goes nowhere.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() { return instance; }

    public void subscribeToTopic(String topic) { }
}
