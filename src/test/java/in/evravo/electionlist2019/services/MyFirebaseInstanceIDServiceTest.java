/*
 * Tests MyFirebaseInstanceIDService without a device. It checks that the manifest routes
 * Firebase's messaging action to this service. A notification-only message must become a system
 * notification whose tap opens HomeScreenActivity with the title and body as extras, and a message
 * carrying data must show nothing. A new token must queue a subscription to the topic global.
 * Firebase state is cleared after each test, so initializeApp can run again.
 */
package in.evravo.electionlist2019.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.RemoteMessage;

import in.evravo.electionlist2019.HomeScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void notificationMessageWithoutDataIsShownAndOpensHomeScreen() {
        // Firebase hands its messages to the service that the manifest registers for this action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("in.evravo.electionlist2019");
        assertEquals(MyFirebaseInstanceIDService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(event, 0).get(0).serviceInfo.name);
        // create runs onCreate, and the service is then called directly instead of through
        // Firebase's own delivery.
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        // The RemoteMessage is built straight from the bundle keys Firebase uses for a
        // notification payload.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Result");
        bundle.putString("gcm.n.body", "Counting starts at 8");
        service.onMessageReceived(new RemoteMessage(bundle));

        Notification notification = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals("Result", shadowOf(notification).getContentTitle());
        assertEquals("Counting starts at 8", shadowOf(notification).getContentText());
        // Reads the intent wrapped in the PendingIntent; it carries the title and body extras that
        // HomeScreenActivity.showMessage looks for.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Result", intent.getStringExtra("title"));
        assertEquals("Counting starts at 8", intent.getStringExtra("body"));

        // A message with a data payload is left to the app and shows nothing.
        bundle.putString("kind", "result");
        // The same bundle with one data key added must not post a second notification, so the
        // count stays at one.
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void newTokenSubscribesToTopicGlobal() throws Exception {
        // On a phone Firebase's start-up makes the default app from the app's Firebase settings.
        Context context = RuntimeEnvironment.getApplication();
        // Gives the service a default FirebaseApp for its subscribe call.
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setApiKey("test").setProjectId("test").setGcmSenderId("1").build());
        // Any token string works here, because the test checks the queued subscription, not the
        // token.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token");
        // The library queues the subscription until it reaches Firebase's cloud.
        assertEquals(",S!global", context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", ""));
    }

    @After
    public void clearFirebase() {
        // Removes the FirebaseApp made above, so the next test can initialize the default app
        // again.
        FirebaseApp.clearInstancesForTest();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
