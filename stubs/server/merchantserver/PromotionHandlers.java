/*
 * Part of the merchant server stand-in: promotions and coupons endpoints (discounts, ads, money coupons, return-coupon plans and templates, coupon records and statistics).
 */
package merchantserver;

public class PromotionHandlers {

    static void register(final MerchantServer s) {
    }
}
