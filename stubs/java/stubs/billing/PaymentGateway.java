// Stand-in for the payment providers (Alipay, WeChat Pay): billing services, which are not rebuilt.
// It answers unpaid. Only a test's own call (setPaidForTest) makes it pay; it then tells the
// school's server, as a provider calls the notify address that the order names, with a key that
// only it holds, so that no other caller can mark an order paid.
package stubs.billing;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PaymentGateway {
    private static volatile boolean sPaid;
    private static final String KEY = java.util.UUID.randomUUID().toString();

    private PaymentGateway() {
    }

    /** Whether a notice carries the provider's key. */
    public static boolean isProviderKey(String key) {
        return KEY.equals(key);
    }

    /** For tests only: whether the provider takes the next payments. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * Pays the order with the method; true when it was paid. Goes to the network: call it off the
     * main thread.
     */
    public static boolean pay(String method, String sn, String amount, String notifyUrl) throws IOException {
        if (!sPaid) {
            return false;
        }
        Request notify = new Request.Builder().url(notifyUrl)
                .post(new FormBody.Builder().add("sn", sn).add("method", method).add("amount", amount).add("key", KEY).build())
                .build();
        // The result is whether the school server took the notice, sent from this call; Alipay and
        // WeChat Pay report a payment themselves and send their notices separately.
        try (Response response = new OkHttpClient().newCall(notify).execute()) {
            return response.isSuccessful();
        }
    }
}
