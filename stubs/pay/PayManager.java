// Stand-in for the pay SDK's checkout, under the name the program calls it by: no pay app runs here, so every order stays unpaid.
package pay;

import android.content.Context;

import com.oplus.pay.opensdk.model.PayParameters;

import log.Logger2;

/**
 * Hands an order to the pay app.
 */
public final class PayManager {
    public static final PayManager INSTANCE = new PayManager();

    private PayManager() {
    }

    /**
     * Charges nothing and sends no result: the order stays unpaid.
     */
    public void startPay(Context context, PayParameters payParameters, boolean newApi) {
        Logger2.info("PayManager", "no pay app, order left unpaid: " + payParameters.prePayToken);
    }
}
