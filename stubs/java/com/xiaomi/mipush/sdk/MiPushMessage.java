// Stand-in for the MiPush SDK's MiPushMessage (Xiaomi push service, not served by a registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

/**
 * A pushed message as handed to PushMessageReceiver, read from the delivering broadcast.
 */
public class MiPushMessage {

    private final String messageId;
    private final String content;
    private final int notifyType;
    private final boolean passThrough;

    MiPushMessage(Intent intent) {
        messageId = intent.getStringExtra(MiPushClient.EXTRA_MESSAGE_ID);
        content = intent.getStringExtra(MiPushClient.EXTRA_CONTENT);
        notifyType = intent.getIntExtra(MiPushClient.EXTRA_NOTIFY_TYPE, MiPushClient.NOTIFY_DEFAULT_ALL);
        passThrough = intent.getBooleanExtra(MiPushClient.EXTRA_PASS_THROUGH, false);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyType() {
        return notifyType;
    }

    boolean isPassThrough() {
        return passThrough;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},notifyType={" + notifyType
                + "},content={" + content + "}";
    }
}
