package com.landetia.firstaid.services;

import a.q;
import a.w;
import a.z;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.landetia.firstaid.MainActivity;

import java.io.IOException;

public class AllPriceBdInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void a() {

        String refreshedToken = FirebaseInstanceId.a().e();
        Log.d("PUSH","Refreshed token: "+refreshedToken);
        // An empty token is never sent to the server.
        if(refreshedToken.toString().length()>0)
        sendTokenToServer(refreshedToken);
    }

    public void sendTokenToServer(String token){

        w client = new w();

        q body = new q.a_2()
                .a("token", token)
                .a("package_name", getApplicationContext().getPackageName())
                .a();

        z request = new z.a_2()
                .a(MainActivity.saveTokenUrl)
                .a(body)
                .a();

        try {
            // This request runs synchronously on the calling thread, and any IOException is only
            // printed, never retried.
            client.a(request).a();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
