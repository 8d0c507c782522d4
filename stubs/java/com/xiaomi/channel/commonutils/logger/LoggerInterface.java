// Stand-in for the MiPush SDK's LoggerInterface (Xiaomi push service, not served by a registry): only the members this app calls.
package com.xiaomi.channel.commonutils.logger;

/**
 * Receives the push client's log lines (see com.xiaomi.mipush.sdk.Logger).
 */
public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
