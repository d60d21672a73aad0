/*
 * Passes item count, item ids, view types, holder creation and binding, holder lifecycle and
 * observer registration through to a wrapped RecyclerView adapter, so a subclass overrides only
 * what it changes. The constructor subscribes to the wrapped adapter's change events and re-raises
 * each on this adapter. Observers registered on the wrapper are handed to the wrapped adapter, so
 * they receive its notifications directly.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于装饰recyclerViewAdatper,以便添加扩展属性
 */
public class RecyclerViewAdapterWrapper extends RecyclerView.Adapter {
  /**
   * Set once in the constructor; the observer registered there stays on this instance for the
   * wrapper's lifetime.
   */
  protected final RecyclerView.Adapter wrappedAdapter;

  public RecyclerViewAdapterWrapper(RecyclerView.Adapter adapter) {
    this.wrappedAdapter = adapter;
    // Registered once per wrapper; each callback repeats the received positions on this adapter so
    // a RecyclerView bound here follows the wrapped adapter's changes.
    this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        notifyItemMoved(fromPosition, toPosition);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
      }
    });
  }

  public RecyclerView.Adapter getWrappedAdapter() {
    return wrappedAdapter;
  }

  @Override
  public int getItemCount() {
    // Subclasses that add rows override this; the base count is the wrapped adapter's.
    return wrappedAdapter.getItemCount();
  }

  @Override
  public long getItemId(int position) {
    return wrappedAdapter.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    return wrappedAdapter.getItemViewType(position);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    wrappedAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    wrappedAdapter.onBindViewHolder(holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return wrappedAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
  }

  @Override
  public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    return wrappedAdapter.onFailedToRecycleView(holder);
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    wrappedAdapter.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    wrappedAdapter.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    wrappedAdapter.onViewRecycled(holder);
  }

  @Override
  public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    // The observer is stored by the wrapped adapter, so its own notify calls reach the observer
    // without going through this wrapper.
    wrappedAdapter.registerAdapterDataObserver(observer);
  }

  @Override
  public void setHasStableIds(boolean hasStableIds) {
    // Only this wrapper's own stable-id flag is changed here.
    super.setHasStableIds(hasStableIds);
  }

  @Override
  public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
    wrappedAdapter.unregisterAdapterDataObserver(observer);
  }

}
