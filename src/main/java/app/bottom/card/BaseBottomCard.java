/*
 * Abstract base for a bottom card view: init inflates the subclass's layout into the given parent
 * and looks up a bottom container, title, subtitle and action button by id, which the two style
 * methods then recolor. Subclasses supply the layout, the data binding and the lifecycle hooks.
 * init must run before setVisible or either style method, since those read the view and widgets it
 * sets.
 */
package app.bottom.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.nearme.play.card.impl.R;

/**
 * 底部卡片基类
 */
public abstract class BaseBottomCard {

    private Context context;

    private View parent;
    // 卡片布局
    protected View view;

    // 绑定数据
    protected abstract void bindData(Bottom bottom);

    protected abstract int getLayoutRes();

    protected abstract void onExpose();

    protected abstract void onBindView();

    protected abstract void onRecycle();


    private RelativeLayout bottomLayout;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;
    protected Context getContext() {
        return context;
    }

    public void init(Context context, ViewGroup parent, String blockId,
                     String recommendCode, String recommendId, String recommendPipe) {
        this.context = context;
        // 子类inflate
        view = LayoutInflater.from(context).inflate(getLayoutRes(), parent);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        titleView = view.findViewById(com.nearme.play.card.impl.R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_sub_title);
        actionButton = view.findViewById(R.id.btn_action);
        this.parent = parent;
    }

    /**
     * GONE removes the card from layout, and alpha is set alongside so a card shown again is fully
     * opaque.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1.0f);
        } else {
            view.setVisibility(View.GONE);
            view.setAlpha(0.0f);
        }
    }
    /**
     * Only the container is checked; a layout that has it must also have the title, subtitle and
     * action views.
     */
    public void applyDarkStyle() {
        if(bottomLayout!=null){
            bottomLayout.setBackgroundResource(2131232829);
            titleView.setTextColor(context.getResources().getColor(2131102842));
            subtitleView.setTextColor(context.getResources().getColor(2131102903));
            actionButton.setBackground(context.getResources().getDrawable(2131232044));
            actionButton.setTextColor(context.getResources().getColor(com.nearme.play.R.color.qgBlack));
        }
    }
    /**
     * Same widgets as applyDarkStyle with the light resource set; the button background resource
     * is the same in both.
     */
    public void applyLightStyle() {
        if(bottomLayout!=null){
            bottomLayout.setBackgroundResource(2131232828);
            titleView.setTextColor(context.getResources().getColor(2131102902));
            subtitleView.setTextColor(context.getResources().getColor(2131101938));
            actionButton.setBackground(context.getResources().getDrawable(2131232044));
            actionButton.setTextColor(context.getResources().getColor(2131102785));
        }
    }
}
