package com.garberex.appcompat.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garberex appcompat kit's COUIBannerBaseAdapter: feeds a banner's pages; when
 * the banner loops, a copy of the last page leads and a copy of the first page trails the list.
 */
public abstract class COUIBannerBaseAdapter<T, VH extends COUIBaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    private final List<T> dataList = new ArrayList<>();
    private boolean loop;

    /**
     * Creates the view of a page for the looping pager.
     */
    public abstract View l(ViewGroup parent, int viewType);

    /**
     * Creates the view of an item for the plain list.
     */
    public abstract View m(ViewGroup parent, int viewType);

    /**
     * Creates the holder of a view made by {@link #l} or {@link #m}.
     */
    public abstract VH g(View itemView);

    public void updateDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        notifyDataSetChanged();
    }

    public int getRealCount() {
        return dataList.size();
    }

    public int getCount() {
        return getItemCount();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        if (!isLooping() || count == 0) {
            return position;
        }
        return (position - 1 + count) % count;
    }

    private boolean isLooping() {
        return loop && getRealCount() > 1;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = loop ? l(parent, viewType) : m(parent, viewType);
        return g(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = getRealPosition(position);
        holder.bind(dataList.get(realPosition), realPosition);
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        return isLooping() ? count + 2 : count;
    }
}
