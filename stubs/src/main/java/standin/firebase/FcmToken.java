/*
 * Stand-in for the making of the Firebase Cloud Messaging registration token, which
 * firebase-messaging asks of Google's servers when the app starts on a device, then hands to the
 * app's FirebaseMessagingService (onNewToken). The app asks for its token in no other way: its
 * service (utilities.FirebaseMessageService) keeps what onNewToken gets. Here:
 *   - get(context) makes a token once, of the real token's shape, and keeps it on the device
 *     (SharedPreferences "standin_fcm"), so the device keeps its token from run to run;
 *   - newTokenIntent(context) is the intent firebase-messaging gives the app's messaging service
 *     (the one the manifest registers for com.google.firebase.MESSAGING_EVENT) with the token.
 * The start and tests deliver it, as the library would at start-up, to the served
 * FirebaseMessagingService: Robolectric.buildService(cls).create().get().handleIntent(intent).
 */
package standin.firebase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.List;

public final class FcmToken {

    private static final String PREFERENCES = "standin_fcm";
    private static final String KEY = "token";

    private FcmToken() {
    }

    /** The device's token: made the first time, then the same. */
    public static synchronized String get(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY, null);
        if (token == null) {
            token = random(16) + ":APA91b" + random(100);
            preferences.edit().putString(KEY, token).apply();
        }
        return token;
    }

    /** The NEW_TOKEN intent for the app's messaging service, carrying the device's token. */
    public static Intent newTokenIntent(Context context) {
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        intent.putExtra("token", get(context));
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        if (services.isEmpty()) {
            throw new IllegalStateException("the manifest registers no service for com.google.firebase.MESSAGING_EVENT");
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
        return intent;
    }

    private static String random(int bytes) {
        byte[] value = new byte[bytes];
        new SecureRandom().nextBytes(value);
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
