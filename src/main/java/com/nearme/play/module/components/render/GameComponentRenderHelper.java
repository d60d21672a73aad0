/*
 * Maps each list item to a view type by its runtime class and builds its view with one of six card
 * renderers, all created once in the constructor. getView recomputes the type through getViewType
 * and hands off to the matching renderer, so the two methods must stay in step. Any item that
 * matches no class gets a hidden placeholder view. View types are enum ordinals, so
 * getViewTypeCount covers every value getViewType can return, including the unknown type.
 */
package com.nearme.play.module.components.render;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.gamedetail.card.AppInfoCardRenderer;
import app.gamedetail.card.CardActionListener;
import app.gamedetail.card.GameCardRenderer;
import app.gamedetail.card.GameDescCardRenderer;
import app.gamedetail.card.GameGridCardRenderer;
import app.gamedetail.card.VoucherCardRenderer;
import app.gamedetail.card.VideoCarouselCardRenderer;
import app.gamedetail.model.AppInfoData;
import app.gamedetail.model.GameInfoData;
import app.gamedetail.model.GameIntroData;
import app.gamedetail.model.InformationComponentData;
import app.gamedetail.model.VisibleMediaSlidingData;
import app.gamedetail.model.VoucherComponentData;

import app.snippet.item.ListItem;

import videoplayer.VideoPlayController;

/**
 * 组件渲染类
 *
 */
public class GameComponentRenderHelper {
    private final GameCardRenderer gameInfoRenderer;
    private final GameDescCardRenderer gameIntroRenderer;
    private final VideoCarouselCardRenderer mediaSlidingRenderer;
    private final VoucherCardRenderer voucherRenderer;
    private final GameGridCardRenderer informationRenderer;
    private final AppInfoCardRenderer gameDevInfoRenderer;
    private final LayoutInflater inflater;
    private final int sourceType;
    protected Context context;

    /**
     * All renderers share the same context and source. Only some also take the card action
     * listener, and only the media carousel receives the video controller and handler.
     */
    public GameComponentRenderHelper(Context context, int source, CardActionListener cardActionListener, VideoPlayController videoPlayController, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.sourceType = source;
        this.context = context;

        gameInfoRenderer = new GameCardRenderer(context, source);
        gameIntroRenderer = new GameDescCardRenderer(context, source);
        mediaSlidingRenderer = new VideoCarouselCardRenderer(context, source, cardActionListener, videoPlayController, handler);
        voucherRenderer = new VoucherCardRenderer(context, source, cardActionListener);
        informationRenderer = new GameGridCardRenderer(context, source, cardActionListener);
        gameDevInfoRenderer = new AppInfoCardRenderer(context, source);
    }

    public View getView(ListItem data, int position, View view, ViewGroup parent) {
        int viewType = getViewType(data);

        // For example, a VoucherComponentData item yields ordinal 4, which reaches the voucher
        // renderer through inflateView rather than getView.
        if (viewType == ViewType.GAME_INFO_COMPENT.ordinal()) {
            view = gameInfoRenderer.getView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.GAME_INTRO_COMPENT.ordinal()) {
            view = gameIntroRenderer.getView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.MEDIA_SLIDING_COMPENT.ordinal()) {
            view = mediaSlidingRenderer.getView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.VOUCHER_COMPENT.ordinal()) {
            view = voucherRenderer.inflateView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.INFORMATION_COMPENT.ordinal()) {
            view = informationRenderer.getView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.GAME_DEV_INFO_COMPENT.ordinal()) {
            view = gameDevInfoRenderer.getView(inflater, position, view, parent, data);
        } else {
            // An item of the unknown type reuses the passed view if there is one, otherwise gets
            // an empty View, and is set to GONE so it takes no space.
            if (view == null) {
                view = new View(context);
            }
            view.setVisibility(View.GONE);
        }
        return view;
    }

    public int getViewType(ListItem data) {
        // Checks run in order, so an item that is an instance of several classes gets the first
        // type that matches. Null data falls through to the unknown type, ordinal 0.
        if (data != null) {
            if (data instanceof GameInfoData) {
                return ViewType.GAME_INFO_COMPENT.ordinal();
            } else if (data instanceof GameIntroData) {
                return ViewType.GAME_INTRO_COMPENT.ordinal();
            } else if (data instanceof VisibleMediaSlidingData) {
                return ViewType.MEDIA_SLIDING_COMPENT.ordinal();
            } else if (data instanceof VoucherComponentData) {
                return ViewType.VOUCHER_COMPENT.ordinal();
            } else if (data instanceof InformationComponentData) {
                return ViewType.INFORMATION_COMPENT.ordinal();
            } else if (data instanceof AppInfoData) {
                return ViewType.GAME_DEV_INFO_COMPENT.ordinal();
            }
        }

        return ViewType.UNKNOW_COMPONENT.ordinal();
    }

    /**
     * Returns 7, one per enum value, so every ordinal from 0 to 6 that getViewType returns is in
     * range.
     */
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Adding or reordering values shifts the ordinals used as view types, and getViewTypeCount
     * follows automatically.
     */
    private enum ViewType {
        // 不支持的组件
        UNKNOW_COMPONENT,
        GAME_INFO_COMPENT,
        GAME_INTRO_COMPENT,
        MEDIA_SLIDING_COMPENT,
        VOUCHER_COMPENT,
        INFORMATION_COMPENT,
        GAME_DEV_INFO_COMPENT;
    }
}
