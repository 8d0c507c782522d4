/*
 * Part of the merchant server stand-in: dish management endpoints (dishes, set menus, categories, units, garnish, props, sell-outs, supply, recommendations, specials).
 */
package merchantserver;

public class DishHandlers {

    static void register(final MerchantServer s) {
    }
}
