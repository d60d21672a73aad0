/*
 * Holds the bottom bar for a list screen and forwards lifecycle, visibility and background calls
 * to it. bindBottom creates the bar. Each forwarding method does nothing until a bar has been
 * bound, so callers may call them before binding. The scroll callbacks are empty, and getScrollY
 * and isFixed are helpers for callers.
 */
package app.ui.bottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;

public class BottomScrollListener implements AbsListView.OnScrollListener {
   /**
    * Set only by markDismissed and never reset within this class.
    */
   public boolean dismissed;
   private final Context context;
   private Bottom bottom;
   private VisibilityListener visibilityListener;
   private BaseBottomView bottomView;

   public BottomScrollListener(Context context) {
      this.context = context;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }

   // Approximates the scroll offset, assuming all rows share the first child's height.
   public int getScrollY(AbsListView view) {
      View c = view.getChildAt(0);
      // An empty list has no child, so the offset is 0.
      if (c == null) {
         return 0;
      } else {
         int firstVisiblePosition = view.getFirstVisiblePosition();
         int top = c.getTop();
         // Example: first visible position 3, row height 100 and child top -40 give 40 + 300 =
         // 340.
         return -top + firstVisiblePosition * c.getHeight();
      }
   }

   public boolean isFixed(Bottom bottom) {
      // A missing bottom or missing props counts as not fixed.
      return bottom != null && bottom.getProps() != null ? bottom.getProps().isFixed() : false;
   }

   public void attachBottom() {
      if (this.bottomView != null) {
         this.bottomView.onAttach();
      }

   }

   public void detachBottom() {
      if (this.bottomView != null) {
         this.bottomView.onDetach();
      }

   }

   public void recycleBottom() {
      if (this.bottomView != null) {
         this.bottomView.onRecycle();
      }

   }

   /**
    * Each call builds a new GameInstallBottomItem and inflates into bottomParent again; a null bottom
    * or parent leaves the current view as it is.
    */
   public void bindBottom(ViewGroup bottomParent, Bottom bottom, String moduleId, String pageId, String preModuleId, String prePageId, String preCardId, String traceId) {
      if (bottom != null && bottomParent != null) {
         this.bottom = bottom;
         // initView runs before bindBottom, so the view is inflated and its context set before the
         // data is bound.
         this.bottomView = new GameInstallBottomItem();
         this.bottomView.initView(this.context, bottomParent, moduleId, pageId, preModuleId, prePageId, preCardId, traceId);
         this.bottomView.bindBottom(this.bottom);
      }

   }

   /**
    * The listener is told of the change even when no bottom view is bound.
    */
   public void setBottomVisible(boolean visible) {
      if (this.bottomView != null) {
         this.bottomView.setViewVisible(visible);
      }

      if (this.visibilityListener != null) {
         this.visibilityListener.onVisibilityChanged(visible);
      }

   }

   public void markDismissed() {
      this.dismissed = true;
   }

   public void showBackgroundLight() {
      if (this.bottomView != null) {
         this.bottomView.setBackgroundLight();
      }

   }

   public void showBackgroundDark() {
      if (this.bottomView != null) {
         this.bottomView.setBackgroundDark();
      }

   }

   public interface VisibilityListener {
      void onVisibilityChanged(boolean visible);
   }
}
