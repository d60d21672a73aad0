/*
 * Renders the game description card, which has a version and update-time line and a description
 * that can collapse. The version line appears only when getRating equals 4, and its text depends
 * on which of detail and update time are present. The expand flags are set from the summary length
 * and the view's current state before the text is bound, so a recycled view that was expanded
 * stays open.
 */
package app.gamedetail.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.module.components.widget.ExpandableTextView;

import app.base.context.ContextComponent;
import app.convert.StringUtils;

import app.snippet.item.ListItem;

import app.gamedetail.model.GameIntroData;

/**
 * 游戏描述卡片渲染器
 * 
 * 版本号和更新时间，以及可折叠/展开的游戏描述
 */
public class GameDescCardRenderer extends ContextComponent {

    public GameDescCardRenderer(Context context, int componentType) {
        super(context, componentType);
    }

    public View getView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, ListItem item) {
        GameDescViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GameDescViewHolder();
            convertView = inflater.inflate(2131493129, parent, false);
            viewHolder.descText = (ExpandableTextView) convertView.findViewById(R.id.etv_card_desc);
            viewHolder.versionText = (TextView) convertView.findViewById(R.id.tv_version);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GameDescViewHolder) convertView.getTag();
        }

        // Items that are null or not GameIntroData leave the recycled view unchanged.
        if (item != null && item instanceof GameIntroData) {
            GameIntroData cardData = (GameIntroData) item;

            // For rating 4 there are four outcomes: with both detail and update time the text is
            // "版本 <detail>  <time ago>"; with only detail it is "版本 <detail>"; with only update
            // time it is the time-ago text; with neither the line is hidden.
            if (cardData.getRating() != null && cardData.getRating() == 4) {
                viewHolder.versionText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cardData.getDetail())) {
                    if (cardData.getUpdateTime() > 0) {
                        viewHolder.versionText.setText("版本 " + cardData.getDetail() + "  " + StringUtils.formatTimeAgo(cardData.getUpdateTime()));
                    } else {
                        viewHolder.versionText.setText("版本 " + cardData.getDetail());
                    }
                } else {
                    if (cardData.getUpdateTime() > 0) {
                        viewHolder.versionText.setText(StringUtils.formatTimeAgo(cardData.getUpdateTime()));
                    } else {
                        viewHolder.versionText.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.versionText.setVisibility(View.GONE);
            }

            // Collapsed height is fixed at two lines before the expand flags are decided.
            viewHolder.descText.contentText.setmCollapsedLines(2);
            // Summaries of 49 or more characters may collapse. A 60-character summary that is not
            // yet expanded starts collapsed and can be expanded. Once it is expanded, expansion
            // support is turned off so it stays open. A 30-character summary is always shown in
            // full with no toggle.
            if (cardData.getSummary().length() >= 49) {

                if (viewHolder.descText.isExpanded()) {
                    viewHolder.descText.setIsExpand(true);
                    viewHolder.descText.setIsSupportExpand(false);
                } else {
                    viewHolder.descText.setIsExpand(false);
                    viewHolder.descText.setIsSupportExpand(true);
                }
            } else {
                viewHolder.descText.setIsExpand(true);
                viewHolder.descText.setIsSupportExpand(false);
            }

            // Bound last so the text is laid out with the flags set above.
            viewHolder.descText.bind(cardData.getSummary(),null,null);

        }


        return convertView;
    }

    private static class GameDescViewHolder {
        ExpandableTextView descText;
        TextView versionText;
    }
}
