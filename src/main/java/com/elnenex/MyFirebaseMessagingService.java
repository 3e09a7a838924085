package com.elnenex;

import androidx.annotation.NonNull;

import com.elnenex.Helper.AppConstant;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages. The text ("Type||field||...") waits in AppConstant.notification_message
 * until the home screen routes it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        String message = remoteMessage.getData().get("message");
        if (message != null) {
            AppConstant.notification_message = message;
        }
    }
}
