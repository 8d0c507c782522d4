// Stand-in for the MiPush SDK's PushMessageReceiver (Xiaomi push service, not served by a registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns the push client's broadcasts into callbacks:
 * MESSAGE_ARRIVED -> onNotificationMessageArrived; RECEIVE_MESSAGE with a message ->
 * onReceivePassThroughMessage (pass-through) or onNotificationMessageClicked (a tapped
 * notification); RECEIVE_MESSAGE or ERROR with a command result -> onCommandResult, and for
 * "register" first onReceiveRegisterResult.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (MiPushClient.ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, new MiPushMessage(intent));
        } else if (MiPushClient.ACTION_ERROR.equals(action)
                || (MiPushClient.ACTION_RECEIVE_MESSAGE.equals(action) && intent.hasExtra(MiPushClient.EXTRA_COMMAND))) {
            MiPushCommandMessage command = new MiPushCommandMessage(intent);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (MiPushClient.ACTION_RECEIVE_MESSAGE.equals(action)) {
            MiPushMessage message = new MiPushMessage(intent);
            if (message.isPassThrough()) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
