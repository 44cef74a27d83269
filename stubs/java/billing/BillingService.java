/*
 * Stand-in for the payment service (Alipay and WeChat Pay), which cannot be reached here: it
 * takes an order and answers whether it was paid. No money moves, so an order stays unpaid unless
 * setPaid(true) was called; an order with no amount or an unknown pay type is never paid.
 */
package billing;

public class BillingService {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * payType: 1 Alipay, 2 WeChat. Returns true when the order was paid.
     */
    public static boolean pay(int payType, String subject, String body, double price) {
        return paid && price > 0 && (payType == 1 || payType == 2);
    }
}
