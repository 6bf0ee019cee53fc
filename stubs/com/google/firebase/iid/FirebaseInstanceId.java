// Stand-in for Firebase's FirebaseInstanceId (push service, not had here): this install's token,
// made once.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    /** getInstance */
    public static FirebaseInstanceId a() { return instance; }

    /** getToken */
    public String e() { return token; }
}
