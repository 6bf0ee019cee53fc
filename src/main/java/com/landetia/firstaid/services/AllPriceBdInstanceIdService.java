/*
 * Handles a Firebase instance ID token refresh by reading the new token. If the token is not
 * empty, it posts the token and the app's package name as form fields to
 * MainActivity.saveTokenUrl.
 */
package com.landetia.firstaid.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.landetia.firstaid.MainActivity;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AllPriceBdInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("PUSH","Refreshed token: "+refreshedToken);
        // An empty token skips the upload.
        if(refreshedToken.length()>0)
        sendTokenToServer(refreshedToken);
    }

    public void sendTokenToServer(String token){

        OkHttpClient client = new OkHttpClient();

        // The server receives two form fields: "token" and "package_name".
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("package_name", getApplicationContext().getPackageName())
                .build();

        Request request = new Request.Builder()
                .url(MainActivity.saveTokenUrl)
                .post(body)
                .build();

        try {
            // This request runs synchronously on the calling thread, its response is closed at once,
            // and any IOException is only printed, never retried.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
