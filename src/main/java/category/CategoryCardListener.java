/*
 * Forwards item-exposure paging callbacks to the held CurrentCategoryPresenter through its static
 * reloadGames. Exposures arrive only after registerRecycler has handed this listener to
 * RecyclerUtils.
 */
package category;

import com.nearme.play.module.category.current.CurrentCategoryPresenter;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerUtils;

public final class CategoryCardListener implements PagingListener {
    public final CurrentCategoryPresenter category;

    public CategoryCardListener(CurrentCategoryPresenter category) {
        this.category = category;
    }

    @Override
    public void registerRecycler() {
        RecyclerUtils.registerRecycler(this);
    }

    @Override
    public final void onItemExpose(int start, int end, boolean isFirst) {
        // Passes the exposed start..end range and first-load flag on, together with the presenter
        // held by this listener.
        CurrentCategoryPresenter.reloadGames(category, start, end, isFirst);
    }
}
