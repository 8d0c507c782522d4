/*
 * Part of the merchant server stand-in: hospital and beach endpoints (meal booking by ward, hospital orders, beach rentals).
 */
package merchantserver;

public class HospitalHandlers {

    static void register(final MerchantServer s) {
    }
}
