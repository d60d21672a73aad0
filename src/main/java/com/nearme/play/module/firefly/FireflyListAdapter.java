/*
 * Supplies a RecyclerView with blank, full-size placeholder views and sends a tap on any of them
 * to one optional click listener. The item count follows the shared FireflyRepository item list.
 * Binding does nothing, so rows carry no per-item content. The adapter remembers only the first
 * RecyclerView that asks it for a view.
 */
package com.nearme.play.module.firefly;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;

import java.util.List;

import app.transition.FireflyRepository;

class FireflyListAdapter extends RecyclerView.Adapter {

  static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    String tag = "s";

    public PlaceholderViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }


  private RecyclerView recyclerView;
  private View.OnClickListener clickListener;

  /**
   * Taps are dropped while no listener is set. The listener is read at tap time, so
   * setClickListener also affects views created earlier.
   */
  private void dispatchClick(View view) {
    if (null != clickListener) {
      clickListener.onClick(view);
    }
  }

  public void setClickListener(View.OnClickListener onClickListener) {
    clickListener = onClickListener;
  }

  @Override
  public int getItemCount() {
    List<GlowwormInfoRsp> items = FireflyRepository.getInstance().getItems();
    // A null repository list counts as empty rather than failing.
    return null != items ? items.size() : 0;
  }


  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (null == recyclerView && parent instanceof RecyclerView) {
      recyclerView = (RecyclerView) parent;
    }
    View view = new View(parent.getContext());
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    view.setOnClickListener(this::dispatchClick);
    return new PlaceholderViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

  }

}
