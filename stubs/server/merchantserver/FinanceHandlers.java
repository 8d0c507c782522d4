/*
 * Part of the merchant server stand-in: finance and statistics endpoints (boss statistics, employee summary, cash registers, balance, withdrawals, invoices).
 */
package merchantserver;

public class FinanceHandlers {

    static void register(final MerchantServer s) {
    }
}
