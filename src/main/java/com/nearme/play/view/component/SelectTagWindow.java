/*
 * Shows a full-screen popup for choosing at most five tags from titled groups. Clicks toggle tags
 * in a working list, mTempTags, and refresh the "n/5" counter, while mSelectedTags holds the
 * committed choice. Submit hands the working list to the TagSubmitClick listener. Every dismissal,
 * including submit, plays the slide-down animation and then resets the working list to the
 * committed one before the popup actually closes.
 */
package com.nearme.play.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.common.stat.StatConstants;
import com.nearme.play.common.stat.StatEventBuilder;
import com.nearme.play.common.model.data.entity.TagInfo;
import com.nearme.play.common.model.data.entity.TagGroup;
import com.nearme.play.common.util.DensityUtil;
import com.nearme.play.common.util.ToastUtil;
import com.nearme.play.framework.util.ScreenUtil;
import com.nearme.play.module.ucenter.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTagWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{
    private Context mContext;
    private List<TagGroup> mTagList;
    private List<TagInfo> mSelectedTags;
    /**
     * Working copy edited by clicks; it starts as a copy of mSelectedTags and is reset to it on
     * every dismiss.
     */
    private List<TagInfo> mTempTags = new ArrayList<>();

    // 展示的标签/选中标签 数量
    private TextView mTagCount;

    /**
     * One adapter per tag group, in mTagList order, kept so a revert can refresh every grid.
     */
    private List<TagAdapter> mAdapters = new ArrayList<>();

    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mHideAnimator;

    public interface TagSubmitClick{
        void submit(List<TagInfo> tags);
    }

    private TagSubmitClick mSubmitClick;

    public SelectTagWindow(Context context, List<TagGroup> tagList, List<TagInfo> selectedTags){
        super(context);
        this.mContext = context;
        this.mTagList = tagList;
        this.mSelectedTags = selectedTags;
        // A null selectedTags throws here; the caller's list itself is kept and later rewritten by
        // updateSelectedTags.
        mTempTags.addAll(mSelectedTags);

        // initView reads mTempTags for the counter, so the copy above must come first.
        init();
        initView();
    }

    private void init(){
        setHeight(ScreenUtil.getScreenHeight(mContext));
        setWidth(ScreenUtil.getScreenWidth(mContext));
        setClippingEnabled(false);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        View layout = LayoutInflater.from(mContext).inflate(R.layout.window_select_tag, null, false);
        layout.findViewById(R.id.bg_shade).setOnClickListener(this);
        layout.findViewById(R.id.cancel).setOnClickListener(this);
        layout.findViewById(R.id.submit).setOnClickListener(this);

        View content = layout.findViewById(R.id.root);
        initAnimation(content);

        mTagCount = layout.findViewById(R.id.tag_count);
        mTagCount.setText(mTempTags.size() + "/5");


        LinearLayout container = layout.findViewById(R.id.container);
        initTagLayout(container);

        setContentView(layout);
    }

    private void initAnimation(View content){
        // The content starts 410 dp below its resting place and slides up over 300 ms; hiding runs
        // the same path in reverse.
        float from = DensityUtil.dp2px(mContext, 410);
        // 进入动画
        mShowAnimator = ObjectAnimator.ofFloat(content, "translationY", from, 0);
        // 离开动画
        mHideAnimator = ObjectAnimator.ofFloat(content, "translationY", 0, from);

        mShowAnimator.setDuration(300);
        mHideAnimator.setDuration(300);
    }

    private void initTagLayout(LinearLayout container){
        for (TagGroup tagGroup : mTagList){
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_tag_list, container, false);

            TextView tagTitle = contentView.findViewById(R.id.title);
            tagTitle.setText(tagGroup.getTitle());

            MGridView gridView = contentView.findViewById(R.id.grid_view);
            // Each grid gets its own adapter over that group's tags, and clicks from every grid go
            // to onItemClick.
            TagAdapter adapter = new TagAdapter(tagGroup.getTags(), this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);

            mAdapters.add(adapter);
            container.addView(contentView);
        }
    }

    public List<TagInfo> getSelectedList(){
        // Returns the live working list, not a copy.
        return mTempTags;
    }

    @SuppressLint("SetTextI18n")
    private void revertTagList(){
        mTempTags.clear();
        mTempTags.addAll(mSelectedTags);

        // Every grid is refreshed because the reverted selection may touch any group.
        mTagCount.setText(mTempTags.size() + "/5");
        for (TagAdapter adapter : mAdapters){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the committed selection in place, so the caller's original list changes too, and
     * drops any unsubmitted edits.
     */
    public void updateSelectedTags(List<TagInfo> selectedTags){
        mSelectedTags.clear();
        mSelectedTags.addAll(selectedTags);

        revertTagList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bg_shade:
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                StatEventBuilder.getInstance().onEvent(
                        StatConstants.StatEventType.MINE_CLICK_SUBMIT_FRIEND_TAG,
                        StatEventBuilder.params(true)).send();

                if (mSubmitClick != null) {
                    // The listener receives the working list itself, which revertTagList clears
                    // and refills when the hide animation ends.
                    mSubmitClick.submit(mTempTags);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagAdapter adapter = (TagAdapter)parent.getAdapter();
        TagInfo tagInfo = adapter.getTagAt(position);
        // Membership and removal rely on TagInfo equality. Example: with five tags chosen, a sixth
        // shows a toast and nothing changes, while tapping a chosen one drops the count to 4/5.
        if (mTempTags.contains(tagInfo)){
            // 点击已选择的标签 删除
            mTempTags.remove(tagInfo);
            updateUi(adapter);
        }else{
            // 选择新的标签
            if (mTempTags.size() == 5){
                // 数量超出限制时提示用户
                ToastUtil.showToast(R.string.impression_tag_most);
            }else{
                mTempTags.add(tagInfo);
                updateUi(adapter);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUi(TagAdapter adapter){
        mTagCount.setText(mTempTags.size() + "/5");
        // Only the clicked grid is refreshed, since a single toggle changes only that grid's tag.
        adapter.notifyDataSetChanged();
    }

    public void setSubmitClick(TagSubmitClick submitClick){
        this.mSubmitClick = submitClick;
    }

    @Override
    public void dismiss() {
        // Clearing old listeners first leaves one end listener even if dismiss runs again
        // mid-animation, so the revert and the real dismiss happen once.
        mHideAnimator.removeAllListeners();
        mHideAnimator.start();

        mHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                revertTagList();
                // Calls PopupWindow's own dismiss; calling dismiss here would start the animation
                // again.
                SelectTagWindow.super.dismiss();
            }
        });
    }

    public void show(View parent){
        // Stays 0 below Lollipop, for non-Activity contexts, or when the navigation bar view is
        // absent.
        int navBarHeight = 0;

        if (mContext instanceof Activity){
            Activity activity = (Activity)mContext;
            View decorView = activity.getWindow().getDecorView();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // 留出底部导航栏的高度
                View navigationBarBackground = decorView.findViewById(android.R.id.navigationBarBackground);
                if (navigationBarBackground != null) {
                    navBarHeight = navigationBarBackground.getHeight();
                }
            }

            View contentView = decorView.findViewById(android.R.id.content);
            // Replaces the screen height set in init with the content area height; a non-Activity
            // context keeps the full screen height.
            setHeight(contentView.getHeight());
        }
        // Example: with a 126 px navigation bar the window's bottom edge sits 126 px above the
        // screen bottom, clear of the bar.
        showAtLocation(parent, Gravity.BOTTOM, 0, navBarHeight);
        mShowAnimator.start();
    }
}
