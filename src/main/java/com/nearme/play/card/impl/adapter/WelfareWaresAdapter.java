/*
 * Shows pages of section groups, each holding a vertical two-column staggered grid of its specs.
 * Each bind of an outer page creates a new layout manager and a new WaresItemAdapter. Both receive
 * the shared login flag and click callback, and the page's spec list is pushed in last. The inner
 * adapter resets every optional view on each bind, then reveals badges, a sold-out overlay and up
 * to two tags from each spec. setDate only swaps the fields, so changes appear once something
 * triggers a rebind.
 */
package com.nearme.play.card.impl.adapter;

import app.image.ImageLoader;
import app.render.ViewHelper;
import app.util.DisplayUtils;
import app.util.ThreadUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garberex.appcompat.tagview.COUITagView;
import com.heytap.nearx.theme1.com.color.support.widget.banner.UIUtil;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.LinkInfoDto;
import com.nearme.play.model.data.ResourceSpecDto;
import com.nearme.play.model.data.SectionGroupDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

public class WelfareWaresAdapter extends RecyclerView.Adapter<WelfareWaresAdapter.ViewHolder> {

    private static final String TAG = "WelfareWaresAdapter";
    private final LayoutInflater mInflater;
    private List<SectionGroupDto> mData;
    private final Context mContext;
    private final CardItemCallback mCardItemClickCallback;
    /**
     * Read only when a page is bound, so a changed value reaches inner grids created after that.
     */
    private boolean isLogin;
    /**
     * A value of zero means the inner list keeps the height set in its layout. Any other value is
     * used as a screen y coordinate to size it.
     */
    private int mNavigationLocY;

    /**
     * Passing a null isLogin throws on unboxing into the primitive field.
     */
    public WelfareWaresAdapter(Context context, List<SectionGroupDto> data, CardItemCallback cardItemClickCallback, Boolean isLogin, int navigationLocY) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.mCardItemClickCallback = cardItemClickCallback;
        this.isLogin = isLogin;
        this.mNavigationLocY = navigationLocY;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setDate(List<SectionGroupDto> data, Boolean isLogin){
        this.mData = data;
        this.isLogin = isLogin;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final List<ResourceSpecDto> list = mData.get(position).getSpecs();

        // Saves its scroll state when detached from the window and restores it when reattached.
        // Because every bind creates a new manager, a rebind starts with no saved state.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            private Parcelable state;

            @Override
            public void onAttachedToWindow(RecyclerView view) {
                onRestoreInstanceState(state);
                super.onAttachedToWindow(view);
            }

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                state = onSaveInstanceState();
                super.onDetachedFromWindow(view, recycler);
            }
        };
        holder.mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Tags the inner list with its outer position, for example "inner_3".
        holder.mRecyclerView.setTag("inner_" + position);
        WaresItemAdapter waresItemAdapter = new WaresItemAdapter(mContext, isLogin, mCardItemClickCallback);
        holder.mRecyclerView.setAdapter(waresItemAdapter);
        if(mNavigationLocY!=0){ //标题位置不在最顶端时
            // Example at density 2 with a 60px status bar: 104 + 60 + 84 - 8 gives 240px. A
            // navigationLocY of 1000 then sets the inner list height to 760px. A locY smaller than
            // the total would give a negative height.
            int titleTotalHeight = DisplayUtils.dpToPx(holder.mRecyclerView.getResources(), 52.0f)
                    + UIUtil.getStatusBarHeight(holder.mRecyclerView.getContext())
                    + DisplayUtils.dpToPx(holder.mRecyclerView.getResources(), 42.0f)
                    - DisplayUtils.dpToPx(holder.mRecyclerView.getResources(), 4.0f);
            int height = mNavigationLocY - titleTotalHeight;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRecyclerView.getLayoutParams();
            layoutParams.height = height;
            holder.mRecyclerView.setLayoutParams(layoutParams);
        }
        // A null or empty spec list leaves the new inner adapter empty.
        waresItemAdapter.setDataList(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = this.mInflater.inflate(R.layout.welfare_wares_content_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        QgRecyclerView mRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            this.mRecyclerView = (QgRecyclerView) itemView.findViewById(R.id.wares_item_list);
        }
    }


    /**
     * Binds each spec into one grid cell. Its data is a private copy that setDataList replaces,
     * and the login flag is fixed when the adapter is built.
     */
    static class WaresItemAdapter extends RecyclerView.Adapter<WaresItemAdapter.WaresItemViewHolder> {

        private final List<ResourceSpecDto> mDataList = new ArrayList<>();
        private final Context mContext;
        private final boolean mIsLogin;
        private final CardItemCallback mCardItemClickCallback;


        public WaresItemAdapter(Context context, boolean isLogin, CardItemCallback cardItemCallback) {
            mContext = context;
            mIsLogin = isLogin;
            mCardItemClickCallback = cardItemCallback;
        }

        @Override
        public int getItemCount() {return mDataList.size();}

        /**
         * A null or empty list is ignored, so the previous contents stay visible.
         */
        public void setDataList(List<ResourceSpecDto> list) {
            if ((list != null) && (!list.isEmpty())) {
                this.mDataList.clear();
                this.mDataList.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull WaresItemViewHolder holder, int position) {

            // Guards against a position that is stale relative to the current list.
            if (position >= mDataList.size()) {
                return;
            }
            final RelativeLayout itemLy = holder.itemLy;
            ViewHelper.applyPressEffect(itemLy, itemLy, true);
            final COUITagView labelView = holder.itemLy.findViewById(R.id.wares_label);// 角标控件
            final RelativeLayout subLayout = holder.itemLy.findViewById(R.id.wares_item_sub_ly);// 图标，图标说明父容器
            final COUITagView exchangeNothingView = holder.itemLy.findViewById(R.id.wares_exchange_nothing);// 兑换无效的角标
            final QgRoundedImageView iconView = holder.itemLy.findViewById(R.id.wares_icon);// 图标控件
            final QgTextView nameView = holder.itemLy.findViewById(R.id.wares_name); // 商品名称
            final QgTextView priceView = holder.itemLy.findViewById(R.id.wares_price); // 金币数量
            final View exchangeTranslucentView = holder.itemLy.findViewById(R.id.wares_exchange_nothing_translucent);// 兑换无效的半透明蒙层
            final QgTextView tag1View = holder.itemLy.findViewById(R.id.wares_tag1);// 标签1文字控件
            final QgTextView tag2View = holder.itemLy.findViewById(R.id.wares_tag2);// 标签2文字控件

            // Recycled holders may still show the previous item's overlays, so every optional view
            // is hidden first and re-shown only when its condition holds.
            exchangeNothingView.setVisibility(View.GONE);
            exchangeTranslucentView.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            tag1View.setVisibility(View.GONE);
            tag2View.setVisibility(View.GONE);

            // ----------------- 商品名称 -----------------
            if(!TextUtils.isEmpty(mDataList.get(position).getBrand())){
                // An empty brand clears the recycled holder's old name.
                nameView.setText(mDataList.get(position).getBrand());
            }else{
                nameView.setText("");
            }

            // ----------------- 商品图标 -----------------
            final ColorDrawable placeHolderDrawable = new ColorDrawable(218103808);
            // The Glide request that follows targets the same view and adds centerCrop. Glide
            // cancels the earlier request on that view, so the second load decides the final
            // image.
            ImageLoader.loadImageWithDrawable(iconView, mDataList.get(position).getCategory(), placeHolderDrawable);
            ((RequestBuilder) Glide.with(iconView.getContext()).
                    load(mDataList.get(position).getCategory()).
                    centerCrop()).into(iconView);

            // ----------------- 所需金币数 -----------------
            priceView.setText(String.valueOf(mDataList.get(position).getQuantity()));

            // ----------------- 角标 -----------------
            if (mDataList.get(position) != null
                    && mDataList.get(position).getDescription() != null
                    && !TextUtils.isEmpty(mDataList.get(position).getDescription())
                    && mIsLogin) {
                // The badge needs a non-empty description and a logged-in user.
                labelView.setVisibility(View.VISIBLE);
                labelView.setTagText(mDataList.get(position).getDescription());
            }

            // ----------------- 兑换无效 -----------------
            if (mDataList.get(position).getDepth() == mDataList.get(position).getWidth() && mIsLogin) {
                // An item whose depth equals its width shows the sold-out badge instead of the
                // normal badge, but only when logged in.
                labelView.setVisibility(View.GONE);
                exchangeNothingView.setVisibility(View.VISIBLE);
                exchangeNothingView.setTagText(mContext.getString(R.string.welfare_wares_sold_out));
                exchangeTranslucentView.setVisibility(View.VISIBLE);
                // Posted so the overlay height is read after subLayout has been laid out. Reading
                // it during bind could give 0 for a new view.
                ThreadUtils.postToMainThread(()->{
                    ViewGroup.LayoutParams layoutParams = exchangeTranslucentView.getLayoutParams();
                    layoutParams.height = subLayout.getHeight();
                    exchangeTranslucentView.setLayoutParams(layoutParams);
                });
            }

            // ----------------- 标签 -----------------
            List<LinkInfoDto> list = mDataList.get(position).getSpecItems();
            // At most two tags are shown and later entries are ignored. Tags add 16dp of bottom
            // padding under the icon area, and 8dp is used when there are none.
            if (list != null && list.size() > 0) {
                if(list.size() == 1){
                    tag1View.setVisibility(View.VISIBLE);
                    tag1View.setText(list.get(0).getTitle());
                    tag2View.setVisibility(View.GONE);
                }else{
                    int size = list.size();
                    tag1View.setText(list.get(0).getTitle());
                    tag2View.setText(list.get(1).getTitle());
                    tag1View.setVisibility(View.VISIBLE);
                    tag2View.setVisibility(View.VISIBLE);
                }
                subLayout.setPadding(0,0,0, DisplayUtils.dpToPx(holder.itemLy.getResources(), 16.0f));
            }else{
                subLayout.setPadding(0,0,0, DisplayUtils.dpToPx(holder.itemLy.getResources(), 8.0f));
            }

            // The position is captured at bind time, so the callback gets the spec that was bound
            // at that index.
            holder.itemLy.setOnClickListener(v -> {
                if (mCardItemClickCallback != null) {
                    CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
                    mCardItemClickCallback.onItemClick(v,null, mDataList.get(position), clickExtra);
                }
            });

            // Only the very last item gets 52dp of extra bottom space. The padding is cleared
            // otherwise, because holders are reused at other positions.
            if(position == mDataList.size()-1){
                itemLy.setPadding(0,0,0,DisplayUtils.dpToPx(itemLy.getResources(), 52.0f));
            }else{
                itemLy.setPadding(0,0,0,0);
            }
        }

        @Override
        public @NonNull WaresItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.welfare_wares_item, parent, false);
            return new WaresItemViewHolder(view);
        }

        static class WaresItemViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout itemLy;

            public WaresItemViewHolder(View itemView) {
                super(itemView);
                this.itemLy = itemView.findViewById(R.id.wares_item_ly);
            }
        }

    }
}
