/*
 * Base for a bottom bar inflated into a host container. initView inflates the subclass layout,
 * finds its install-progress view and sends that view's clicks through onClick to
 * onProgressClicked. Subclasses supply the layout and the attach, detach, recycle and data-binding
 * steps, while the visibility and background helpers here act on the stored itemView.
 */
package app.ui.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.oplus.play.middleware.comp.common.util.ClickReporter;

public abstract class BaseBottomView implements View.OnClickListener {
   protected View itemView;
   private COUIInstallLoadProgress progressView;
   private Context context;

   protected Context getContext() {
      return this.context;
   }

   public void initView(Context context, ViewGroup parent, String moduleId, String pageId, String preModuleId, String prePageId, String preCardId, String traceId) {
      this.context = context;
      // inflate with a non-null parent attaches the layout and returns the parent, so itemView is
      // the parent container itself.
      this.itemView = LayoutInflater.from(context).inflate(this.getLayoutId(), parent);
      this.progressView = (COUIInstallLoadProgress)this.itemView.findViewById(2131296853);
      // This instance is the click listener, so clicks on the progress view reach onClick below.
      this.progressView.setOnClickListener(this);
   }

   protected abstract int getLayoutId();

   protected abstract void onProgressClicked();

   protected abstract void onAttach();

   protected abstract void onDetach();

   protected abstract void onRecycle();

   protected abstract void bindBottom(Bottom bottom);

   /**
    * Needs initView to have run first. Alpha follows visibility, so a hidden bar is also fully
    * transparent.
    */
   public void setViewVisible(boolean isVisible) {
      if (isVisible) {
         this.itemView.setVisibility(View.VISIBLE);
         this.itemView.setAlpha(1.0F);
      } else {
         this.itemView.setVisibility(View.GONE);
         this.itemView.setAlpha(0.0F);
      }

   }

   public void setBackgroundLight() {
      // The null check lets this run before initView without failing.
      if (this.itemView != null) {
         this.itemView.setBackgroundResource(2131233735);
      }

   }

   public void setBackgroundDark() {
      if (this.itemView != null) {
         this.itemView.setBackgroundResource(2131233736);
      }

   }

   @Override
   public void onClick(View view) {
      ClickReporter.reportClick(view);
      // Every click is reported, but only the progress view's id triggers onProgressClicked.
      if (2131296853 == view.getId()) {
         this.onProgressClicked();
      }

   }
}
