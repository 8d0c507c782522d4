// Stand-in for the MiPush SDK's MiPushCommandMessage (Xiaomi push service, not served by a registry): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a push client command ("register", "set-alias", ...): 0 means success.
 */
public class MiPushCommandMessage {

    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;
    private final String reason;

    MiPushCommandMessage(Intent intent) {
        command = intent.getStringExtra(MiPushClient.EXTRA_COMMAND);
        ArrayList<String> arguments = intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS);
        commandArguments = arguments == null ? new ArrayList<String>() : arguments;
        resultCode = intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L);
        reason = intent.getStringExtra(MiPushClient.EXTRA_REASON);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, commandArguments={" + commandArguments + "}";
    }
}
