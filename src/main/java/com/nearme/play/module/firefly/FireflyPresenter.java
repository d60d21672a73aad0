/*
 * Connects firefly screens to the shared FireflyRepository. Each request method hands the
 * repository an anonymous callback. When the response arrives, the callback re-reads the context
 * that has been weakly held since construction and, if it is still alive, casts it to the
 * interface that method serves: FireflyAwardObserver for award requests, PastReviewView for past
 * reviews. The context passed in must therefore implement whichever interface the caller's methods
 * use. Award list data is stored in the repository rather than handed to the observer.
 */
package com.nearme.play.module.firefly;

import android.content.Context;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observer;

import app.net.request.ErrorInfo;
import app.net.request.RequestCallback;
import app.transition.FireflyRepository;

public class FireflyPresenter {

  private final FireflyRepository service;
  /**
   * The weak reference lets the activity be collected while a request is pending, so each callback
   * null-checks it before use.
   */
  private final WeakReference<Context> contextRef;

  public interface FireflyAwardObserver extends Observer {

    void onAwardError(ErrorInfo errorInfo, int mode);

  }

  public interface PastReviewView {

    void onPastReviewsLoaded(List<GlowwormPreviousInfoRsp> list);
    void onPastReviewError(ErrorInfo error);

  }

  public FireflyPresenter(Context context) {
    contextRef = new WeakReference<>(context);
    service = FireflyRepository.getInstance();
  }

  private PastReviewView getPastReviewView() {
    return (PastReviewView) contextRef.get();
  }

  private FireflyAwardObserver getAwardObserver() {
    return (FireflyAwardObserver) contextRef.get();
  }

  public void removeObserver() {
    service.deleteObserver(getAwardObserver());
  }

  public List<GlowwormInfoRsp> getAwardList() {
    return service.getItems();
  }

  public void loadAwardList() {
    // Requests from page 0. Success stores the list in the repository under mode 1, failures
    // report mode 1, and any result is dropped once the context is gone.
    service.requestPeriodList(0, new RequestCallback<List<GlowwormInfoRsp>>() {
      @Override
      public void onBizError(ErrorInfo error) {
        if (null != getAwardObserver()) {
          getAwardObserver().onAwardError(error, 1);
        }
      }

      @Override
      public void onError(ErrorInfo errorInfo) {
        if (null != getAwardObserver()) {
          getAwardObserver().onAwardError(errorInfo, 1);
        }
      }

      @Override
      public void onData(List<GlowwormInfoRsp> glowwormInfoRsps) {
        if (null != getAwardObserver()) {
          service.addItems(glowwormInfoRsps, 1);
        }
      }
    });
  }

  public void loadAwardPage(final int page, final int mode) {
    service.requestPage(page, mode, new RequestCallback<List<GlowwormInfoRsp>>() {
      @Override
      public void onBizError(ErrorInfo error) {
        if (null != getAwardObserver()) {
          getAwardObserver().onAwardError(error, mode);
        }
      }

      @Override
      public void onError(ErrorInfo errorInfo) {
        if (null != getAwardObserver()) {
          // A 5003 error code also passes a null list to the repository for this mode before the
          // observer hears of the error.
          if (errorInfo.getCode().equals("5003")) {
            service.addItems(null, mode);
          }
          getAwardObserver().onAwardError(errorInfo, mode);
        }
      }

      @Override
      public void onData(List<GlowwormInfoRsp> glowwormInfoRsps) {
      }
    });
  }

  public void loadPastReviews() {
    // Both error kinds reach the same onPastReviewError, so the view can tell them apart only
    // through the ErrorInfo itself.
    service.requestPreviousInfo(new RequestCallback<List<GlowwormPreviousInfoRsp>>() {
      @Override
      public void onBizError(ErrorInfo error) {
        if (null != getPastReviewView()) {
          getPastReviewView().onPastReviewError(error);
        }
      }

      @Override
      public void onError(ErrorInfo errorInfo) {
        if (null != getPastReviewView()) {
          getPastReviewView().onPastReviewError(errorInfo);
        }
      }

      @Override
      public void onData(List<GlowwormPreviousInfoRsp> glowwormInfoRsps) {
        if (null != getPastReviewView()) {
          getPastReviewView().onPastReviewsLoaded(glowwormInfoRsps);
        }
      }
    });
  }
}
