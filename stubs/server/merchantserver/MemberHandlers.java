/*
 * Part of the merchant server stand-in: members and points endpoints (members, levels, labels, stored value, points, gifts, tickets, member prices, privileges).
 */
package merchantserver;

public class MemberHandlers {

    static void register(final MerchantServer s) {
    }
}
