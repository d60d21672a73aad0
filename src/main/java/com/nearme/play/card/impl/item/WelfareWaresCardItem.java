/*
 * Shows welfare wares as one page per section in a ViewPager2 with a matching tab strip. bindView
 * picks the tab mode and title layout from the section count, builds a WelfareWaresAdapter over
 * the sections and links tabs to pages through c_2, labelling each tab with its section's
 * getMoreUrl value. That setup runs only while mSelectTab is null. refreshWareItem sets it to null
 * and pushes new sections into the existing adapter. getExposureData reports the whole card as one
 * entry at the bound position.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.garberex.appcompat.tablayout.c_2;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.WelfareWaresAdapter;
import com.nearme.play.model.data.PageSectionDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

import app.util.DisplayUtils;

/**
 * 福利商品卡片，按分组以标签页展示
 */
public class WelfareWaresCardItem extends CardItem {

    private COUITabLayout mTabLayout;
    private COUIViewPager2 mViewpager;
    /**
     * Read by bindView as the guard around building tabs and adapter; refreshWareItem sets it to
     * null.
     */
    private b_2 mSelectTab;
    private WelfareWaresAdapter mAdapter;
    /**
     * Bound position, reused as the exposure offset and index.
     */
    private int mPosition;
    private QgTextView mTitle;
    /**
     * Section count from the last setup, which decides tab mode and the single-title layout.
     */
    private int size;
    /**
     * 商品分组数据
     */
    private PageSectionDto waresCardDto;
    private Context mContext;
    /**
     * Registered in bindView, but each of its callbacks is empty.
     */
    private COUITabLayout.c_2 onTabSelectedListener = new COUITabLayout.c_2() {
        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onTabSelected(b_2 tab) {
        }

        @Override
        public void onTabUnselected(b_2 tab) {
        }

        @Override
        public void onTabReselected(b_2 tab) {
        }
    };


    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.welfare_wares_card_item, null, true);
        mTabLayout = mItemRoot.findViewById(R.id.tab_layout);
        mViewpager = mItemRoot.findViewById(R.id.welfare_view_pager);
        mTitle = mItemRoot.findViewById(R.id.single_title);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int position, ResourceDto dto, CardItemCallback callback) {
        waresCardDto = (PageSectionDto) dto;
        mPosition = position;
        // A null dto or an empty section list leaves the views as they were.
        if (waresCardDto != null && waresCardDto.getSections() != null && waresCardDto.getSections().size() > 0) {
            if (mSelectTab == null) {
                size = waresCardDto.getSections().size();
                // Example: 5 sections give mode 0 and 3 sections give mode 1.
                if (size > 4) {
                    // 可滚动
                    mTabLayout.setTabMode(0);
                } else {
                    // 固定
                    mTabLayout.setTabMode(1);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewpager.getLayoutParams();
                // With one section its getMoreUrl value becomes the plain title. The tab strip is
                // INVISIBLE, so it keeps its space, and the pager has no top margin; otherwise the
                // pager sits 12dp below the tabs.
                if (size == 1) {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(waresCardDto.getSections().get(0).getMoreUrl());
                    mTabLayout.setVisibility(View.INVISIBLE);
                    layoutParams.topMargin = 0;
                } else {
                    mTitle.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 12);
                }

                mViewpager.setLayoutParams(layoutParams);

                // The adapter gets all sections plus the card's hasMore and page size.
                mAdapter = new WelfareWaresAdapter(mContext, waresCardDto.getSections(), callback, waresCardDto.getHasMore(), waresCardDto.getPageSize());
                mViewpager.setAdapter(mAdapter);
                // The size check keeps the labeller from reading past the section list.
                new c_2(mTabLayout, mViewpager, (tab, position1) -> {
                    if (waresCardDto.getSections().size() > position1) {
                        tab.s(waresCardDto.getSections().get(position1).getMoreUrl());
                    }
                }).a();
                mTabLayout.b0(onTabSelectedListener);
                mTabLayout.z(onTabSelectedListener);
            }
        }

    }


    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int realExposureTime, int alreadyExposureTime,
                                              int reddotExposureTime) {
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        // Writes mPosition into the dto as its offset before wrapping it; bindView must have
        // stored the dto first.
        waresCardDto.setOffset(mPosition);
        exposureInfos.add(new ExposureInfo(mPosition, waresCardDto));
        return exposureInfos;
    }

    public QgRecyclerView getInnerRecyclerView() {
        // Looks up the view tagged with the current page index, for example "inner_2" on the third
        // page; findViewWithTag gives null if no view has that tag.
        return mViewpager.findViewWithTag("inner_" + mViewpager.getCurrentItem());
    }
    public COUITabLayout getTabLayout() {
        return mTabLayout;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshWareItem(PageSectionDto wareList,boolean hasMore){
        // Ignored until a bind with sections has built the adapter; hasMore comes from the
        // argument, not from wareList.
        if (mAdapter != null) {
            mSelectTab = null;
            waresCardDto = wareList;
            mAdapter.setDate(wareList.getSections(),hasMore);
            mAdapter.notifyDataSetChanged();
        }
    }
}
