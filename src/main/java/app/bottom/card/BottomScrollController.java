/*
 * Holds at most one bottom card for a list and forwards calls to it: showBottom creates and binds
 * a GameBottomCard, after which update, visibility, style and lifecycle calls reach that card and
 * do nothing while no card exists. The list scroll callbacks are empty, and computeScrollY derives
 * an offset from the list's first child.
 */
package app.bottom.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;

import app.card2.GameBottomCard;

public class BottomScrollController implements AbsListView.OnScrollListener {



    private final Context context;
    private BaseBottomCard card;
    private VisibilityListener listener;
    private Bottom bottom;
    /**
     * Stays -1 until showBottom runs, which records the position even when it then returns early.
     */
    private int position=-1;
    public boolean finished;




    public BottomScrollController(Context context) {
        this.context = context;
    }


    public void updateBottom(Bottom bottom) {
        if(bottom!=null&&card!=null){
            card.bindData(bottom);
        }
    }
    /**
     * Assumes every row has the first visible child's height: first position 3, height 200 and top
     * -50 give 50 + 600 = 650. An empty list gives 0.
     */
    public int computeScrollY(final AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }
    public boolean isFixedBottom(Bottom bottom) {
        return bottom!=null&&bottom.getProps()!=null&& bottom.getProps().isFixed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * onDetachCard runs the card's onBindView, onAttachCard its onRecycle and onRecycleCard its
     * onExpose.
     */
    public void onDetachCard() {
        if (card != null) {
            card.onBindView();
        }
    }

    public void onAttachCard() {
        if (card != null) {
            card.onRecycle();
        }
    }

    public void onRecycleCard() {
        if (card != null) {
            card.onExpose();
        }
    }

    /**
     * Each call with non-null input builds a new card, inflates it into parent again and replaces
     * the earlier card reference.
     */
    public void showBottom(ViewGroup parent, Bottom bottom, int position, String moduleId, String recommendationCode, String recommendationId, String recommendPipe) {
        this.position = position;
        if(bottom==null||parent==null){
            return;
        }
        this.bottom=bottom;
        card=new GameBottomCard();
        card.init(context,parent,moduleId,recommendationCode,recommendationId,recommendPipe);
        card.bindData(this.bottom);
    }

    /**
     * The listener is told even when no card exists.
     */
    public void setVisibility(boolean visible) {
        // 切换底部卡片的可见状态
        if(card!=null){
            card.setVisible(visible);
        }
        if(listener!=null){
            listener.onVisibilityChanged(visible);
        }
    }

    public void markFinished() {
       finished=true;
    }

    /**
     * showCard applies the dark style and hideCard the light one; neither changes visibility.
     */
    public void showCard() {
        if (card != null) {
            card.applyDarkStyle();
        }
    }

    public void hideCard() {
        if (card != null) {
            card.applyLightStyle();
        }
    }
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
