package com.nearme.play.module.preview.components.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.instant.render.TextItemRenderer;
import app.snippet.item.ImageComponentBean;
import app.snippet.item.ListItem;
import app.snippet.item.TextComponentData;
import imagecomp.ImageItemRenderer;

/**
 * Renders the rows of a snippet page (a daily recommendation or a collection): each item goes to
 * the renderer of its component type, as GameComponentRenderHelper does for the game detail.
 */
public class ComponentRenderHelper {
    private final TextItemRenderer textRenderer;
    private final ImageItemRenderer imageRenderer;
    private final LayoutInflater inflater;
    protected Context context;

    public ComponentRenderHelper(Context context, int itemWidth) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        textRenderer = new TextItemRenderer(context, itemWidth);
        imageRenderer = new ImageItemRenderer(context, itemWidth);
    }

    /**
     * Items of a type with no renderer, including null, get a hidden placeholder so the list still
     * has a view for that row.
     */
    public View getView(ListItem data, int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(data);

        if (viewType == ViewType.TEXT_COMPONENT.ordinal()) {
            view = textRenderer.getView(inflater, position, view, parent, data);
        } else if (viewType == ViewType.IMAGE_COMPONENT.ordinal()) {
            view = imageRenderer.getView(inflater, position, view, parent, data);
        } else {
            if (view == null) {
                view = new View(context);
            }
            view.setVisibility(View.GONE);
        }
        return view;
    }

    public int getItemViewType(ListItem data) {
        if (data instanceof TextComponentData) {
            return ViewType.TEXT_COMPONENT.ordinal();
        } else if (data instanceof ImageComponentBean) {
            return ViewType.IMAGE_COMPONENT.ordinal();
        }
        return ViewType.UNKNOWN_COMPONENT.ordinal();
    }

    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    private enum ViewType {
        UNKNOWN_COMPONENT,
        TEXT_COMPONENT,
        IMAGE_COMPONENT
    }
}
