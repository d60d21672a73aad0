/*
 * Adds click handling to the bottom card: init looks up a cover image, title and action button in
 * the inflated view and registers this object as click listener on the button and cover, and
 * onClick routes each click by view id to the matching abstract handler.
 */
package app.bottom.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;

/**
 * 带点击事件的底部卡片:统一处理按钮和大图的点击
 */
public abstract class ClickableBottomCard extends BaseBottomCard implements View.OnClickListener {

    // 大图
    private QgRoundedImageView coverImage;

    protected TextView titleView2;

    protected Button actionButton2;

    // 大图点击
    protected abstract void onCoverClick();

    // action 点击
    protected abstract void onActionClick();

    // 初始化
    @Override
    public void init(Context context, ViewGroup parent, String blockId,
                     String recommendCode, String recommendId, String recommendPipe) {
        // Must run first, since it inflates the layout into view; the layout must contain iv_cover
        // and btn_action or the listener calls throw, and the title and button found here are the
        // same views the base class found.
        super.init(context, parent, blockId,
                recommendCode, recommendId, recommendPipe);
        // 确定特殊的View等等
        coverImage = view.findViewById(R.id.iv_cover);
        titleView2 = view.findViewById(com.nearme.play.card.impl.R.id.tv_title);
        actionButton2 = view.findViewById(R.id.btn_action);
        actionButton2.setOnClickListener(this);
        coverImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view takes no further clicks for a moment before either click handler runs.
        InputMethodUtil.disableClickTemporarily(v);
        if (R.id.btn_action == v.getId()) {
            onActionClick();
        } else if (R.id.iv_cover == v.getId()) {
            onCoverClick();
        }
    }
}
