/*
 * Part of the merchant server stand-in: session and shell endpoints (login, enterprise, app update, settings).
 */
package merchantserver;

public class SessionHandlers {

    static void register(final MerchantServer s) {
    }
}
