// Stand-in for Firebase's FirebaseMessaging (push service, not had here): with no push server, a
// topic subscription goes nowhere.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** getInstance */
    public static FirebaseMessaging a() { return instance; }

    /** subscribeToTopic */
    public void a(String topic) { }
}
