/*
 * Exercises the two push services by building them with Robolectric and calling their callbacks
 * directly, in Firebase's place. Token refresh is checked against a MockWebServer whose URL goes
 * into the static MainActivity.saveTokenUrl, so each token test must set it before onTokenRefresh.
 * Incoming messages are checked through the shadow NotificationManager of the service that handled
 * them.
 */
package com.landetia.firstaid.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.landetia.firstaid.MainActivity;
import com.landetia.firstaid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void refreshedTokenIsPostedToServer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One empty response is queued so the POST gets an answer.
            server.enqueue(new MockResponse());
            server.start();
            MainActivity.saveTokenUrl = server.url("/push/api/save_token").toString();
            Robolectric.buildService(AllPriceBdInstanceIdService.class).create().get().onTokenRefresh();
            // takeRequest waits with no timeout, so a refresh that never posts makes this test
            // hang instead of fail.
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/push/api/save_token", request.getPath());
            // The body is form-encoded. The stub FirebaseInstanceId makes its token once per
            // process, so the expected value matches what the service sent.
            assertEquals("token=" + FirebaseInstanceId.getInstance().getToken() + "&package_name=com.landetia.firstaid",
                    request.getBody().readUtf8());
        }
    }

    @Test
    public void unreachableServerDoesNotCrash() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        MainActivity.saveTokenUrl = server.url("/push/api/save_token").toString();
        // The URL now points at an address with nothing listening. The test passes only if
        // onTokenRefresh does not throw on the failed connection.
        server.shutdown();
        Robolectric.buildService(AllPriceBdInstanceIdService.class).create().get().onTokenRefresh();
    }

    private static ShadowNotificationManager receive(Map<String, String> data) {
        // Wraps the data in a message that also has a notification title and body.
        return receive(new RemoteMessage(data, "অফার", "নতুন অ্যাপ দেখুন"));
    }

    private static ShadowNotificationManager receive(RemoteMessage message) {
        AllPriceBdMessagingService service = Robolectric.buildService(AllPriceBdMessagingService.class).create().get();
        service.onMessageReceived(message);
        // The notification manager belongs to the same service that handled the message, so its
        // shadow records what that service posted.
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void promoMessageShowsNotificationOpeningTheLink() {
        Notification notification = receive(Collections.singletonMap("promo_link", "https://example.com/offer")).getNotification(0);
        assertEquals("অফার", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("নতুন অ্যাপ দেখুন", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.common_google_signin_btn_icon_dark, notification.getSmallIcon().getResId());
        // Reads the intent saved inside the notification's PendingIntent. A tap must reopen
        // MainActivity carrying the link.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.com/offer", tap.getStringExtra("promo_link"));
    }

    @Test
    public void messageWithoutPromoLinkShowsNothing() {
        // An empty promo_link counts as no link, just like a missing key.
        assertEquals(0, receive(Collections.singletonMap("promo_link", "")).size());
        assertTrue(receive(Collections.emptyMap()).getAllNotifications().isEmpty());
    }

    @Test
    public void dataOnlyPromoMessageDoesNotCrash() {
        // A data-only message has no title or body, so even with a link nothing is posted, and
        // nothing throws.
        assertTrue(receive(new RemoteMessage(Collections.singletonMap("promo_link", "https://example.com/offer")))
                .getAllNotifications().isEmpty());
    }
}
