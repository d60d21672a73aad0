/*
 * Shows a list of search tags in a grid and reports the tag the user taps. bindViews must find the
 * grid before loadItems runs. loadItems stamps each tag with the response's tag as its token, then
 * installs an adapter and a scroll listener. A tap hides the soft keyboard and then calls the
 * registered ItemClickListener, if one is set.
 */
package app.im.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.oplus.play.middleware.comp.common.util.InputMethodUtil;

import java.util.List;

import app.stat2.TaggedValue;

import message.SearchParams;
import message.SearchTag;

import res.IdRes;

import ui.adapter.ImMoreGridAdapter;

public class GridListPanel extends ChatPresenter {

    private GridView gridView;
    private ItemClickListener itemClickListener;

    public GridListPanel(FragmentActivity activity, SearchParams searchParams) {
        super(activity, searchParams);
    }

    @NonNull
    private ImMoreGridAdapter createAdapter(List<SearchTag> tags) {
        // Every adapter click goes through onItemClicked, so keyboard hiding and listener dispatch
        // stay in one place.
        ImMoreGridAdapter adapter = new ImMoreGridAdapter(tags);
        adapter.setListener((view, position, item) ->
                onItemClicked(view, position, item));
        return adapter;
    }

    private void onGridScrolled() {
        if (gridView == null) return;
        gridView.getAdapter();
    }

    private void onItemClicked(View view, int position, SearchTag tag) {
        // The keyboard is hidden even when no listener is set.
        InputMethodUtil.hideSoftInput(view);
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(tag);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    public void bindViews(View root) {
        // Must run before loadItems, which uses gridView without a null check.
        gridView = root.findViewById(IdRes.gridListView);
    }

    public void loadItems(TaggedValue<List<SearchTag>> response) {
        response.getTag();
        List<SearchTag> tags = response.getValue();
        // A null value list throws here, and an empty list gives an empty grid. Every tag gets the
        // same token: a response tagged "x" with three tags leaves all three with token "x".
        for (SearchTag tag : tags) {
            tag.setToken(response.getTag());
        }

        ImMoreGridAdapter adapter = createAdapter(tags);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                onGridScrolled();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 列表项点击回调
     */
    public interface ItemClickListener {
        /**
         * Receives the tapped tag, which already carries the token set in loadItems.
         */
        void onItemSelected(SearchTag tag);
    }
}
