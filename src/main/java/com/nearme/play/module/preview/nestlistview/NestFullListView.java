/*
 * Vertical LinearLayout whose children are treated as content views followed by a trailing run of
 * footer views, counted from footerViews. The constructors chain down to init, which prepares the
 * inflater and an empty items list and forces vertical orientation. setAdapter clears every child
 * except those trailing footers through removeContentViews.
 */
package com.nearme.play.module.preview.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.ListAdapter;

public class NestFullListView extends LinearLayout {

    private ListAdapter adapter; //适配器对象
    private LayoutInflater inflater; //布局填充器
    private OnItemClickListener itemClickListener; //条目的点击监听器

    private List<View> footerViews; //底部视图的集合
    private List<Object> items; //适配器获取到的item的数据集合


    //构造方法
    public NestFullListView(Context context) {
        this(context, null);
    }


    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NestFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /*
     * 第一步.得到布局填充器对象
     * 第二步.列表项的集合初始化
     * 第三步.NestFullListView的方向设置为垂直方向
     * */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<Object>();
        setOrientation(LinearLayout.VERTICAL);
    }


    //移除内容的视图(第一个孩子开始,到孩子的数量-页脚的数量)
    public void removeContentViews() {
        // Footers are taken to be the last children. For example, 5 children with 2 footers gives
        // count 3, so indexes 0 to 2 are removed and the last two stay.
        int count = getChildCount() - getFooterCount();
        removeViews(0, count);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getFooterCount() {
        // A null footer list counts as zero footers, so every child is treated as content.
        return footerViews != null ? footerViews.size() : 0;
    }

    public void setAdapter(ListAdapter adapter) {
        //首先把当前视图中页脚以外的子视图清除掉
        removeContentViews();
    }

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
