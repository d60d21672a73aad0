/*
 * Decorates another adapter with an optional header view at position 0 and an optional footer view
 * at the last position. Positions reported to RecyclerView count these extra rows, and positions
 * handed to the wrapped adapter are shifted back by one when a header exists. The layout manager
 * captured on attach is used to make header and footer span the full width of grid and staggered
 * layouts.
 */
package com.oplus.play.middleware.comp.common.base.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 适配器,具备设置头部尾部功能
 */
public class RecyclerViewAdapter extends RecyclerViewAdapterWrapper {
  /**
   * Negative view types for the extra rows; the wrapped adapter's own view types must not use -1
   * or -2, or its rows would be taken for header or footer.
   */
  private static final int HEADER = -1;
  private static final int FOOTER = -2;

  private View headerView;
  private View footerView;

  private RecyclerView.LayoutManager layoutManager;

  public RecyclerViewAdapter(@NonNull RecyclerView.Adapter adapter) {
    super(adapter);
  }

  private void applySpanSizeLookup(RecyclerView.LayoutManager layoutManager) {
    if (layoutManager instanceof GridLayoutManager) {
      final GridLayoutManager grid = (GridLayoutManager) layoutManager;
      // For a 3-span grid with header and footer, position 0 and position getItemCount()-1 return
      // 3 so each fills a row; every other position takes 1 span.
      grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          boolean isHeader = hasHeader() && (0 == position);
          boolean isFooter = hasFooter() && (position == getItemCount() - 1);
          return isFooter || isHeader ? grid.getSpanCount() : 1;
        }
      });
    }
  }

  public boolean hasFooter() {
    return null != footerView;
  }

  public boolean hasHeader() {
    return null != headerView;
  }

  @Override
  public int getItemCount() {
    // Example: 10 wrapped items plus header and footer gives 12, so the footer sits at position
    // 11.
    return super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (hasHeader() && position == 0) {
      return HEADER;
    } else if (hasFooter() && position == getItemCount() - 1) {
      return FOOTER;
    } else {
      // With a header, position 5 maps to wrapped position 4.
      return super.getItemViewType(hasHeader() ? position - 1 : position);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept so onCreateViewHolder can tell whether staggered layout params are needed.
    layoutManager = recyclerView.getLayoutManager();
    applySpanSizeLookup(layoutManager);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // 如果是头部或者尾部,不需要binding,否则会重复
    if (getItemViewType(position) == HEADER || getItemViewType(position) == FOOTER) {
      // Do nothing
    } else {
      // 如果有头部，需要剔除头部后新集合的index
      super.onBindViewHolder(holder, hasHeader() ? position - 1 : position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // 用于展示头和尾的viewType
    View view = null;
    if (viewType == HEADER) {
      view = headerView;
    } else if (viewType == FOOTER) {
      view = footerView;
    }
    if (view != null) {
      if (layoutManager instanceof StaggeredGridLayoutManager) {
        StaggeredGridLayoutManager.LayoutParams params;
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        if (viewLayoutParams != null) {
          params = new StaggeredGridLayoutManager.LayoutParams(viewLayoutParams.width,
              viewLayoutParams.height);
        } else {
          params = new StaggeredGridLayoutManager.LayoutParams(
              RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        params.setFullSpan(true); // 快速实现头部或尾部独占一行
        view.setLayoutParams(params);
      }
      // A bare holder around the stored view; onBindViewHolder skips these rows.
      return new RecyclerView.ViewHolder(view) {
      };
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

  /**
   * 设置Footer
   */
  public void setFooterView(View footerView) {
    this.footerView = footerView;
    // Notifying the wrapped adapter reaches this adapter through the observer registered in the
    // wrapper's constructor, so the list refreshes with the new row count.
    getWrappedAdapter().notifyDataSetChanged();
  }
}
