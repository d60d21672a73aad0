/*
 * A vertical layout inflated from a banner header resource. After normal layout it moves its menu
 * container flush with its bottom edge and places the page indicator directly above it, both at
 * full width. Getters expose these two children and a stuck flag to the scroll manager and the
 * page listener.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import color.support.v7.appcompat.R;

public class HeaderInfoView extends LinearLayout
{
    private PagePointView pagePointView = null;
    
    private ViewGroup menuContainer = null;
    
    private boolean stuck = false;
    
    public HeaderInfoView(Context context)
    {
        this(context, null);
    }

    public HeaderInfoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HeaderInfoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout's views as children, which lets the
        // findViewById lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.banner_header_info_view, this);
        setOrientation(VERTICAL);
        menuContainer = (ViewGroup) findViewById(R.id.header_view_menu_container);
        pagePointView = (PagePointView) findViewById(R.id.paged_view_indicator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Coordinates are relative to this view, so (bottom - top) is its own height, and the
        // heights come from the superclass measure. Example: height 400 and an 80 tall menu put
        // the menu at 320 to 400; a 20 tall indicator then spans 300 to 320.
        menuContainer.layout(0, (bottom - top) - menuContainer.getHeight(), right - left, bottom - top);
        pagePointView.layout(0, menuContainer.getTop() - pagePointView.getHeight(), right - left,
            menuContainer.getTop());
    }
 
    public PagePointView getPagePointerView()
    {
        return pagePointView;
    }
    
    public View getMenuViewContainer()
    {
        return menuContainer;
    }
    
    public boolean isStuck()
    {
        return stuck;
    }
}
