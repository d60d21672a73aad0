/*
 * Connects a ListView adapter to view holders. When no recycled view is given, getView creates a
 * holder through createViewHolder and stores it as the view's tag; otherwise it reuses the holder
 * from the tag. It then calls bindViewHolder, which hands the holder to bindItem. Counts and view
 * types come from the abstract data methods.
 */
package listadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import app.ui2.PlaceholderAdapter;

/**
 * 支持ViewHolder
 *
 */
public abstract class ViewHolderListAdapter extends PlaceholderAdapter {
    private final COUIListView listView;

    public ViewHolderListAdapter(COUIListView listView) {
        this.listView = listView;
    }

    public abstract int getDataCount();

    protected abstract void bindItem(BaseColorViewHolder holder, int pos);

    protected abstract int getViewType(int pos);

    protected abstract int[] getMultiViewTypes();

    public abstract int getViewTypeCount();

    public abstract BaseColorViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public long getItemId(int pos) {
        // Row ids are the positions themselves, so an id changes whenever rows shift.
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        super.getView(position, convertView, parent);
        View view = convertView;
        BaseColorViewHolder baseColorViewHolder;
        // With several view types and a non-null array from getMultiViewTypes, a row is handled
        // only if its type appears in that array. A type that is missing leaves convertView
        // returned unbound, and a type listed twice is bound twice.
        if (getViewTypeCount() > 1 && getMultiViewTypes() != null) {
            int itemViewType = getItemViewType(position);
            for (int viewType : getMultiViewTypes()) {
                if (itemViewType == viewType) {
                    if (view == null) {
                        baseColorViewHolder = createViewHolder(parent, getItemViewType(position));
                        view = baseColorViewHolder.getContentView();
                        view.setTag(baseColorViewHolder);
                    } else {
                        // A recycled view must have been produced by this method, since its tag is
                        // cast to BaseColorViewHolder.
                        baseColorViewHolder = (BaseColorViewHolder) view.getTag();
                    }
                    bindViewHolder(baseColorViewHolder, position);
                }
            }
        } else {
            if (view == null) {
                baseColorViewHolder = createViewHolder(parent, getItemViewType(position));
                view = baseColorViewHolder.getContentView();
                view.setTag(baseColorViewHolder);
            } else {
                baseColorViewHolder = (BaseColorViewHolder) view.getTag();
            }
            bindViewHolder(baseColorViewHolder, position);
        }
        return view;
    }

    /**
     * Public step between holder lookup and bindItem, where subclasses can add work for each bind.
     */
    public void bindViewHolder(@NonNull BaseColorViewHolder holder, final int position) {
        bindItem(holder, position);
    }
}
