package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Stand-in for the garberex appcompat kit's COUIBottomSheetDialogFragment: a bottom sheet dialog
 * fragment that shows a {@link COUIPanelFragment} and applies the panel's listeners to its dialog.
 */
public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private COUIPanelFragment mainPanelFragment;
    private int containerId;

    /**
     * Sets the panel fragment to show.
     */
    public void d0(COUIPanelFragment panelFragment) {
        mainPanelFragment = panelFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        panelContainer.setId(containerId);
        return panelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(containerId, mainPanelFragment).commitNow();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                COUIPanelFragment.OnPanelDragListener listener =
                        mainPanelFragment == null ? null : mainPanelFragment.getPanelDragListener();
                if (newState == BottomSheetBehavior.STATE_DRAGGING && listener != null && listener.onDragWhileEditing()) {
                    dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || mainPanelFragment == null) {
            return;
        }
        dialog.setOnKeyListener(mainPanelFragment.getDialogOnKeyListener());
        int outsideId = dialog.getContext().getResources()
                .getIdentifier("touch_outside", "id", dialog.getContext().getPackageName());
        View outside = outsideId == 0 ? null : dialog.findViewById(outsideId);
        if (outside != null) {
            outside.setOnTouchListener(mainPanelFragment.getOutSideViewOnTouchListener());
        }
    }
}
