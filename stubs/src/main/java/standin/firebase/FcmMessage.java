/*
 * Stand-in for the delivery of a Firebase Cloud Messaging message, which Google's servers push to
 * the device and firebase-messaging hands to the app's FirebaseMessagingService. FCM cannot run
 * here, so this makes no message of its own: intent(context, data) is the intent the library gives
 * the app's messaging service (the one the manifest registers for com.google.firebase.MESSAGING_EVENT)
 * for a data message with those key/value pairs. The tests deliver it as the library would, to the
 * served FirebaseMessagingService: Robolectric.buildService(cls).create().get().handleIntent(intent).
 */
package standin.firebase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FcmMessage {

    private FcmMessage() {
    }

    /** The RECEIVE intent of a data message, addressed to the app's messaging service. */
    public static Intent intent(Context context, Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("the manifest registers no service for com.google.firebase.MESSAGING_EVENT");
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        intent.putExtra("google.message_id", "0:" + UUID.randomUUID());
        intent.putExtra("from", "standin");
        data.forEach(intent::putExtra);
        return intent;
    }
}
