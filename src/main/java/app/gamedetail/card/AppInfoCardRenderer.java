/*
 * Renders the app-info card: the app name row plus two buttons for permissions and the privacy
 * policy. getView reuses a recycled view through the view holder stored in its tag and binds an
 * AppInfoData item. Each button click first opens its target and then reports a click event. The
 * event reads the previous module, page and card ids from the shared SceneSession singleton, so it
 * sends whatever values were last set there.
 */
package app.gamedetail.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.module.components.render.gamedetail.PermissionsContentActivity;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.base.context.ContextComponent;
import app.convert.TransferUtil;
import app.gamedetail.model.AppInfoData;
import app.stat2.StatManager;

import app.snippet.item.ListItem;

/**
 * 应用信息卡片渲染器
 * 
 * 应用名称，以及应用权限和隐私政策入口
 */
public class AppInfoCardRenderer extends ContextComponent {

    /**
     * Kept for the click handlers, which need it to start the permissions screen and to open the
     * privacy URI.
     */
    private final Context context;

    public AppInfoCardRenderer(Context context, int componentType) {
        super(context, componentType);
        this.context = context;
    }

    /**
     * Returns the recycled view unchanged when the item is null or not AppInfoData, so the content
     * from its last bind stays on screen.
     */
    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        AppInfoViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new AppInfoViewHolder();
            // attachToRoot is false because the list container adds the returned view itself.
            convertView = inflater.inflate(2131493126, parent, false);
            viewHolder.labelContainer = (RelativeLayout) convertView.findViewById(R.id.rl_info_label);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_info_content);
            viewHolder.permissionsView = (TextView) convertView.findViewById(R.id.tv_info_permissions);
            viewHolder.privacyView = (TextView) convertView.findViewById(R.id.tv_info_privacy);
            // Later calls with this view read the holder back from the tag, so findViewById runs
            // only once per inflated view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppInfoViewHolder) convertView.getTag();
        }

        if (item != null && item instanceof AppInfoData) {
            AppInfoData appInfoData = (AppInfoData) item;

            // A null or empty name hides the whole label container, not just the text.
            if (TextUtils.isEmpty(appInfoData.getAppName())) {
                viewHolder.labelContainer.setVisibility(View.GONE);
            } else {
                viewHolder.labelContainer.setVisibility(View.VISIBLE);
                viewHolder.contentText.setText(appInfoData.getAppName());
            }

            // Listeners are replaced on every bind so the captured item always matches the data
            // now shown in a recycled view.
            viewHolder.permissionsView.setOnClickListener(v -> onPermissionsClick(item, v));
            viewHolder.privacyView.setOnClickListener(v -> onPrivacyClick(item, v));
        }


        return convertView;
    }

    /**
     * The cast holds because this handler is only attached after the instanceof check in getView;
     * the screen gets the conventional and sensitive permission lists separately.
     */
    private void onPermissionsClick(ListItem item, View view) {
        PermissionsContentActivity.start(context, ((AppInfoData) item).getConventionalPermissions(), ((AppInfoData) item).getSensitivePermissions());
        reportPermissionsClick((AppInfoData) item);

    }

    private void onPrivacyClick(ListItem item, View view) {
        // The privacy target is whatever URI getIconUrl returns, opened through TransferUtil.
        TransferUtil.openUri(context, ((AppInfoData) item).getIconUrl());
        reportPrivacyClick((AppInfoData) item);
    }


    /**
     * Builds a typed click event with fixed module, page and content fields, then adds the item's
     * getFileSize, getDeveloperName and getVersionName values under app_id, opt_obj and p_k.
     */
    private void reportPermissionsClick(AppInfoData appInfoData) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("pre_module_id", SceneSession.getInstance().getModuleId())
                .put("pre_page_id", SceneSession.getInstance().getPageId())
                .put("pre_card_id", SceneSession.getInstance().getCardId())
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "application_permissions")
                .put("app_id", "" + appInfoData.getFileSize())
                .put("opt_obj", appInfoData.getDeveloperName())
                .put("p_k", appInfoData.getVersionName())
                .report();
    }

    /**
     * Sends the same fields as the permissions report except rela_cont_desc, so a field changed in
     * one report usually needs the same change here.
     */
    private void reportPrivacyClick(AppInfoData appInfoData) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", "2028")
                .put("page_id", "5304")
                .put("pre_module_id", SceneSession.getInstance().getModuleId())
                .put("pre_page_id", SceneSession.getInstance().getPageId())
                .put("pre_card_id", SceneSession.getInstance().getCardId())
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "privacy_policy")
                .put("app_id", "" + appInfoData.getFileSize())
                .put("opt_obj", appInfoData.getDeveloperName())
                .put("p_k", appInfoData.getVersionName())
                .report();
    }

    private static class AppInfoViewHolder {
        RelativeLayout labelContainer;
        TextView permissionsView;
        TextView privacyView;
        TextView contentText;
    }
}
