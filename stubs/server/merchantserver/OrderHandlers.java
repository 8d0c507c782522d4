/*
 * Part of the merchant server stand-in: ordering and payment endpoints (orders, dishes on orders, settlement, payment, coupons on orders, delivery).
 */
package merchantserver;

public class OrderHandlers {

    static void register(final MerchantServer s) {
    }
}
