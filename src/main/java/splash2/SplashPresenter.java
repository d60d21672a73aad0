/*
 * Bridges SplashManager callbacks to a TransactionEndListener. Constructing a presenter registers
 * it as the manager's listener; request then sets the caller's listener and starts matchData.
 * Ready data is passed on as a success, and a failure is passed on with its error code and no
 * result.
 */
package splash2;

import com.nearme.transaction.TransactionEndListener;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;

import splash.SplashManager;

public class SplashPresenter implements SplashManager.SplashListener {
    public final String cacheKey;
    private TransactionEndListener<SplashEntity> listener;

    public static void request(TransactionEndListener<SplashEntity> listener) {
        SplashPresenter p = new SplashPresenter();
        p.setListener(listener);
        // The listener is set before matchData, so a result delivered during that call still
        // reaches it.
        SplashManager.getInstance().matchData();
    }

    public SplashPresenter() {
        this.cacheKey = "splash_v1";
        SplashManager.getInstance().setListener(this);
    }

    @Override
    public void onSplashReady(SplashEntity data) {
        if (listener != null) {
            // The leading arguments are fixed values; only the data varies between calls.
            listener.onTransactionSuccess(0, 0, 8, data);
        }
    }

    @Override
    public void onSplashFailed(SplashDataEntity entity, int errorCode) {
        if (listener != null) {
            // The error code is passed on, and the failed entity is dropped.
            listener.onTransactionFailed(0, 0, errorCode, null);
        }
    }

    public void setListener(TransactionEndListener<SplashEntity> listener) {
        this.listener = listener;
    }
}
