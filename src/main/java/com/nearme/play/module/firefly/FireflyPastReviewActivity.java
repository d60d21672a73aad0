/*
 * Shows past periods in a two-column staggered grid. onSafeCreate inflates the layout, finds the
 * views, then builds the adapter and presenter and starts the first load. FireflyPresenter reports
 * back through the PastReviewView callbacks, which either append results or show errors. A
 * LoadErrorViewHelper built over the error layout's parent switches between the loading,
 * no-internet, error and cleared states, and its retry click runs the load again.
 */
package com.nearme.play.module.firefly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.nearme.play.R;
import com.nearme.play.module.firefly.adapter.PastReviewAdapter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ErrorInfo;
import app.util3.ToastHelper;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

public class FireflyPastReviewActivity extends BaseStatActivity implements
    FireflyPresenter.PastReviewView {

  private RecyclerView recyclerView;
  private PastReviewAdapter adapter;
  private FireflyPresenter presenter;
  private LoadErrorViewHelper errorHelper;

  private void setupList() {
    adapter = new PastReviewAdapter(this, new ArrayList<>());
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setAdapter(adapter);
    // The presenter holds this activity only weakly and casts it to PastReviewView when results
    // arrive.
    presenter = new FireflyPresenter(this);
    loadData();
    setTitle(R.string.firefly_list_title);
  }

  private void findViews() {
    recyclerView = findViewById(R.id.recycler_view);
    ViewGroup errorView = findViewById(R.id.layout_error);
    errorHelper = new LoadErrorViewHelper((ViewGroup) errorView.getParent(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadData();
      }
    });
  }

  private void loadData() {
    // Without a network no request is made, and the no-internet view stays up until a retry tap
    // calls this again.
    if (!NetworkMonitor.isNetworkAvailable(this)) {
      errorHelper.showNoInternet();
      return;
    }
    errorHelper.showLoading();
    presenter.loadPastReviews();
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, FireflyPastReviewActivity.class));
  }

  @Override
  public void onPastReviewsLoaded(List<GlowwormPreviousInfoRsp> list) {
    // Results are appended, so each successful load adds its rows after those already shown.
    adapter.appendItems(list);
    errorHelper.clearStatus();
  }

  @Override
  public void onPastReviewError(ErrorInfo error) {
    ToastHelper.getInstance(this).showShort(error.getMessage());
    // The toast shows for every error, but the full-page status replaces the list only while
    // nothing has been loaded. A -2 code picks the no-internet view; any other code picks the
    // generic request error.
    if (adapter.getItemCount() == 0) {
      if ("-2".equals(error.getCode())) {
        errorHelper.showNoInternet();
      } else {
        errorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
      }
    }
  }

  @Override
  protected void onSafeCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_firefly_past_review_list);
    // findViews must run first, because setupList starts a load that uses errorHelper.
    findViews();
    setupList();
  }

  @Override
  public CacheEntryKey onCreateStatPageInfo() {
    return null;
  }
}
