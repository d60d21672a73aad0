/*
 * Adapts the list view's adapter contract to a view-holder style. Subclasses supply the data size,
 * the holder factory and the binding, and this class drives them from getView. getCount goes
 * through getItemCount to getDataSize. getView either reuses the holder stored in a recycled row's
 * tag or creates one through obtainHolder, then binds it through bindItemView. The list view
 * passed to the constructor is used only to add header views and to count them.
 */
package ui.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import app.ui2.PlaceholderAdapter;

/**
 * 消息ListAdapter的基类
 */
public abstract class BaseListAdapter extends PlaceholderAdapter {

    /**
     * Held only for header operations; row views themselves come from getView.
     */
    private final COUIListView listView;

    public BaseListAdapter(COUIListView listView) {
        this.listView = listView;
    }

    /**
     * 绑定ViewHolder
     *
     * @param viewHolder ViewHolder
     * @param position   position
     */
    abstract protected void bindViewHolder(BaseColorViewHolder viewHolder, int position);

    /**
     * 获取Item数量
     *
     * @return Item数量
     */
    abstract protected int getDataSize();

    /**
     * 创建 ViewHolder
     *
     * @param viewGroup 负责承载的viewGroup
     * @param viewType  itemType
     * @return ViewHolder
     */
    abstract protected BaseColorViewHolder createViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    /**
     * 获取item 类型
     *
     * @param position position
     * @return ItemType
     */
    abstract protected int getItemLayoutType(int position);

    /**
     * 在listView的头部添加视图
     *
     * @param view 要添加的头部视图
     */
    public void addHeader(View view) {
        this.listView.addHeaderView(view);
    }

    @Override
    public int getCount() {
        // Delegates through getItemCount, so subclasses only need to override getDataSize.
        return getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever rows are reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With a single type, the multi-type branch in getView is skipped unless a subclass
        // overrides both this and getMultiViewTypes.
        return 1;
    }

    protected int[] getMultiViewTypes() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The value returned by the superclass is discarded; the row returned below is built here.
        super.getView(position, convertView, parent);

        // Runs only when a subclass reports more than one type and supplies the type array; a row
        // is bound only when its type appears in that array.
        if (getViewTypeCount() > 1 && getMultiViewTypes() != null) {

            int itemViewType = getItemViewType(position);

            int[] arr = getMultiViewTypes();

            for (int type : arr) {
                if (itemViewType == type) {

                    BaseColorViewHolder viewHolder;

                    // A null convertView means no recycled row is available, so a new holder is
                    // created and stored in the view's tag for later reuse.
                    if (convertView == null) {
                        viewHolder = obtainHolder(parent, getItemViewType(position));
                        convertView = viewHolder.getContentView();
                        convertView.setTag(viewHolder);
                    } else {
                        // A recycled row is expected to carry the holder stored in its tag when it
                        // was created; the cast fails otherwise.
                        viewHolder = (BaseColorViewHolder) convertView.getTag();
                    }
                    bindItemView(viewHolder, position);
                }
            }

        } else {
            BaseColorViewHolder viewHolder;
            // Same create-or-reuse step as above for the single-type case.
            if (convertView == null) {
                viewHolder = obtainHolder(parent, getItemViewType(position));
                convertView = viewHolder.getContentView();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BaseColorViewHolder) convertView.getTag();
            }
            bindItemView(viewHolder, position);
        }
        return convertView;
    }
    //获取头数量
     public int getHeaderCount() {
        // The header count comes from the list view, not from the data size.
        return listView.getHeaderViewsCount();
    }
    //获取数据总量
    public int getItemCount() {
        return getDataSize();
    }
    //刷新页面
    public void refresh(int itemIndex) {
        // The index is not used; the whole data set is redrawn.
        notifyDataSetChanged();
    }
    //绑定视图
    public void bindItemView(@NonNull BaseColorViewHolder viewHolder, int position) {
        bindViewHolder(viewHolder, position);
    }
    //得到持有者
    public BaseColorViewHolder obtainHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createViewHolder(viewGroup, viewType);
    }
}
