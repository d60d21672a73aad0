/*
 * Builds and fills the list row for a text component. getView inflates the vertical-text layout
 * only when no recycled row is passed in, caches its text view and content layout in a ViewHolder
 * kept as the view's tag, and passes TextComponentData items to renderText. renderText applies the
 * item's paddings and margins to the content layout. It then sets the text parsed as HTML, the
 * bold style, the size in sp, an optional color and the gravity.
 */
package app.instant.render;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.widget.util.UIUtil;

import app.base.context.ContextComponent;
import log.Logger2;
import app.snippet.SnippetParser;
import app.snippet.item.ListItem;
import app.snippet.item.TextComponentData;

public class TextItemRenderer extends ContextComponent {

    public TextItemRenderer(Context context, int statPage) {
        super(context, statPage);
    }

    public View getView(LayoutInflater inflater, int cardKey, View convertView, ViewGroup parent, ListItem item) {
        ViewHolder viewHolder;
        // A non-null convertView must come from this method, because its tag is cast back to
        // ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.design_item_vertical_text, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.item_tv_text);
            viewHolder.contentLayout = convertView.findViewById(R.id.content_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Items of any other type leave the row unchanged, so it keeps whatever the recycled view
        // last showed.
        if (item != null && item instanceof TextComponentData) {
            renderText(((TextComponentData) item), viewHolder.titleView, viewHolder.contentLayout);
        }
        return convertView;
    }

    public void renderText(TextComponentData data, TextView textView, LinearLayout linearLayout) {
        if (data != null) {
            // Indexes 0 to 3 go to left, top, right and bottom in setPadding's order, so the array
            // needs at least four entries.
            int[] paddings = data.getPaddings();
            linearLayout.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
            int[] margins = data.getMargins();
            Logger2.log("TAG", "renderView margins : "+margins);
            SnippetParser.applyPadding(linearLayout, margins, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (textView != null) {
                //设置文本的内容
                textView.setText(Html.fromHtml((data.getText())));
                //设置粗体
                UIUtil.setTextBoldStyle(textView.getPaint(), data.isBold());
                //设置文本内容大小
                int textSize = data.getTextSize();
                // Applied in sp, so a size of 14 scales with the user's font setting.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                //设置文本内容颜色
                int textColor = data.getTextColor();
                // A color of -1 means none was given, so the text keeps its current color.
                if (textColor != -1) {
                    textView.setTextColor(textColor);
                }
                //设置文本的位置
                linearLayout.setGravity(data.getGravity());
            }
        }
    }

    private static class ViewHolder {
        TextView titleView;
        LinearLayout contentLayout;
    }
}
