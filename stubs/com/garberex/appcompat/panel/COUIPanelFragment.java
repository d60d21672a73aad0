package com.garberex.appcompat.panel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * Stand-in for the garberex appcompat kit's COUIPanelFragment: the page shown in a
 * {@link COUIBottomSheetDialogFragment}, a toolbar above a content container. Subclasses fill it in
 * {@link #initView(View)} and may set listeners that the hosting dialog applies.
 */
public class COUIPanelFragment extends Fragment {

    /**
     * Told when the user drags the panel down; returning true keeps the panel open.
     */
    public interface OnPanelDragListener {
        boolean onDragWhileEditing();
    }

    private COUIPanelContentLayout panelLayout;
    private COUIToolbar toolbar;
    private FrameLayout contentView;
    private View.OnTouchListener outSideViewOnTouchListener;
    private DialogInterface.OnKeyListener dialogOnKeyListener;
    private OnPanelDragListener panelDragListener;
    private Boolean showOnFirstPanel = Boolean.TRUE;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        panelLayout = new COUIPanelContentLayout(inflater.getContext());
        LinearLayout body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        toolbar = new COUIToolbar(inflater.getContext());
        body.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(inflater.getContext());
        body.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panelLayout.setContent(body);
        return panelLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Fills the panel; called once its views exist.
     */
    public void initView(View view) {
    }

    public COUIToolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    public View getDragView() {
        return panelLayout.getDragView();
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        outSideViewOnTouchListener = listener;
    }

    View.OnTouchListener getOutSideViewOnTouchListener() {
        return outSideViewOnTouchListener;
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialogOnKeyListener = listener;
    }

    DialogInterface.OnKeyListener getDialogOnKeyListener() {
        return dialogOnKeyListener;
    }

    public void setPanelDragListener(OnPanelDragListener listener) {
        panelDragListener = listener;
    }

    OnPanelDragListener getPanelDragListener() {
        return panelDragListener;
    }

    public Boolean getShowOnFirstPanel() {
        return showOnFirstPanel;
    }

    public void setShowOnFirstPanel(Boolean showOnFirstPanel) {
        this.showOnFirstPanel = showOnFirstPanel;
    }
}
