/*
 * Builds the tag sheet in code on each showDialog call: a scrolling column with each category's
 * name above a flow of its tag views, then a save button. pickedTags is the shared state. The
 * constructor or setInitialTags seeds it, tag clicks toggle it, and save hands a copy of it to the
 * listener. setListener must be called before the user can press save, since onSave calls the
 * listener with no null check.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nearme.play.R;
import com.nearme.play.view.component.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import util.DensityUtils;

/**
 * Bottom sheet where the user picks impression tags for another user: the recommended tag
 * categories, each with its tags, the tags already given shown picked. Saving hands the picked
 * tags to the listener.
 */
public class FriendTagDialog {

    public interface SelectionListener {
        void onSelectionConfirmed(List<UserTag> tags);
    }

    private static final float UNPICKED_ALPHA = 0.4f;

    private final Context context;
    private final List<UserTagCategory> categories;
    /**
     * Picks are matched with contains and remove, so a tag given initially shows as picked only if
     * it compares equal to a category's UserTag.
     */
    private final List<UserTag> pickedTags = new ArrayList<>();
    private SelectionListener listener;
    private BottomSheetDialog dialog;

    public FriendTagDialog(Context context, List<UserTagCategory> categories, List<UserTag> initialTags) {
        this.context = context;
        this.categories = categories;
        setInitialTags(initialTags);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The tags shown picked the next time the dialog opens.
     */
    public void setInitialTags(List<UserTag> tags) {
        // Clearing first makes this a replacement rather than a merge. A null list leaves no tag
        // picked.
        pickedTags.clear();
        if (tags != null) {
            pickedTags.addAll(tags);
        }
    }

    public void showDialog() {
        // A fresh sheet is built on every call, but pickedTags is not reset. Tags toggled and
        // never saved therefore still show as picked when the sheet opens again.
        dialog = new BottomSheetDialog(context);
        int padding = DensityUtils.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        for (UserTagCategory category : categories) {
            TextView name = new TextView(context);
            name.setText(category.getName());
            content.addView(name);
            FlowLayout tagsLayout = new FlowLayout(context);
            for (UserTag tag : category.getUserTags()) {
                tagsLayout.addView(createTagView(tag));
            }
            content.addView(tagsLayout);
        }
        Button saveButton = new Button(context);
        saveButton.setText(R.string.common_text_save);
        saveButton.setOnClickListener(v -> onSave());
        content.addView(saveButton);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(scrollView);
        dialog.show();
    }

    private View createTagView(UserTag tag) {
        int padding = DensityUtils.dpToPx(context, 8);
        TextView tagView = new TextView(context);
        tagView.setText(tag.getContent());
        tagView.setPadding(padding, padding, padding, padding);
        // Alpha is the only marker of a pick: 1 for picked, 0.4 for unpicked.
        tagView.setAlpha(pickedTags.contains(tag) ? 1f : UNPICKED_ALPHA);
        tagView.setOnClickListener(v -> {
            // Example: clicking a picked tag removes it and dims it to 0.4. Clicking it again
            // appends it to the end, so the saved order follows click order after the initial
            // tags.
            if (pickedTags.contains(tag)) {
                pickedTags.remove(tag);
                v.setAlpha(UNPICKED_ALPHA);
            } else {
                pickedTags.add(tag);
                v.setAlpha(1f);
            }
        });
        return tagView;
    }

    private void onSave() {
        dialog.dismiss();
        // The listener gets a copy, so toggles made in a reopened sheet never change a list it
        // already received.
        listener.onSelectionConfirmed(new ArrayList<>(pickedTags));
    }
}
