/*
 * Builds and fills list rows that show one image component. getView inflates or reuses a row and,
 * for ImageComponentBean items, hands the image and its container to bindImageComp. Binding
 * applies the bean's background colour, padding and margins, and sizes the image to the limit
 * minus horizontal margins and padding. The height keeps the bean's aspect ratio. It then sets
 * per-corner radii and a shared translucent rounded background, and starts loading the image URL.
 */
package imagecomp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ColorParser;
import app.ui.ShapeUtils;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.widget.roundedimageview.RoundedImageView;

import app.snippet.item.ImageComponentBean;
import app.snippet.item.ListItem;

import app.util.DisplayUtils;

import app.image.ImageLoader;

import app.base.context.ContextComponent;

import log.Logger2;

import app.snippet.SnippetParser;

// ==================== 图片组件列表item_imagecomponent的提供者====================

/**
 * 图片组件列表item_imagecomponent的提供者
 * 作用：
 *  1. 解析item_imagecomponent.xml布局
 *  2. 绑定数据并显示
 */
public class ImageItemRenderer extends ContextComponent {

    /**
     * Created on the first bind from that item's first corner radius, then reused for every later
     * row even if their radii differ.
     */
    private Drawable cornerDrawable;

    public ImageItemRenderer(Context context, int limit) {
        super(context, limit);
    }

    //region view holder
    //=====================================
    private static class ViewHolder {
        RoundedImageView imageView;
        View backgroundView;
    }
    //endregion

    //region item view获取
    //=====================================
    public View getView(LayoutInflater inflater, int pos, View convertView, ViewGroup parent, ListItem item) {
        ViewHolder holder;

        // Rows are recycled: a new row caches its two child views in a tag holder, so later binds
        // skip the id lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_imagecomponent, parent, false);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.iv_bg_image);
            holder.backgroundView = convertView.findViewById(R.id.rl_bg_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null && item instanceof  ImageComponentBean) {
            ImageComponentBean compBean = (ImageComponentBean) item;
            bindImageComp(compBean, holder.imageView, holder.backgroundView);
        }

        return convertView;
    }
    //endregion

    //region 绑定
    //=====================================
    public void bindImageComp(ImageComponentBean compBean, RoundedImageView imageView, View backgroundView) {
        if (compBean == null || imageView == null) {
            return;
        }
        Logger2.debug("ImageCompBean", "w=" + compBean.getWidth() + " h=" + compBean.getHeight());

        //背景色
        backgroundView.setBackgroundColor(compBean.getBackgroundColor());

        //padding
        int[] padding = compBean.getPadding();
        // Indexes 0 and 2 are the horizontal sides, as setPadding takes left, top, right, bottom.
        backgroundView.setPadding(padding[0], padding[1], padding[2], padding[3]);

        //外边距
        int[] margin = compBean.getMargin();
        SnippetParser.applyMargins(backgroundView, margin, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //宽度计算
        // 可用宽度 = limit状态 - margin左右 - padding左右
        int availableWidth = getLimit() - margin[0] - margin[2] - padding[0] - padding[2];
        // Height follows the bean's aspect ratio. A 600 by 300 image with 328 available pixels
        // gets 300 * 328 / 600 = 164, truncated by integer division. A bean width of 0 leaves the
        // height at 0.
        int availableHeight = 0;
        if (compBean.getWidth() != 0) {
            availableHeight = compBean.getHeight() * availableWidth / compBean.getWidth();
        }


        //圆角
        float[] cornerRadii = compBean.getCornerRadii();
        imageView.setCornerRadius(DisplayUtils.dpToPxByResources(App.getInstance().getResources(), cornerRadii[0]),
                DisplayUtils.dpToPxByResources(App.getInstance().getResources(), cornerRadii[1]),
                DisplayUtils.dpToPxByResources(App.getInstance().getResources(), cornerRadii[2]),
                DisplayUtils.dpToPxByResources(App.getInstance().getResources(), cornerRadii[3]));

        //设置宽高
        SnippetParser.setViewSize(imageView, availableWidth, availableHeight);

        // Only the first radius feeds the shared background drawable, while setCornerRadius above
        // receives all four.
        final int cornerRadius = DisplayUtils.dpToPxByResources(App.getInstance().getResources(), cornerRadii[0]);
        if (cornerDrawable == null) {
            cornerDrawable = ShapeUtils.createRoundedDrawable(cornerRadius, 0,0, ColorParser.parseColor("#0d000000"));
        }
        imageView.setBackground(cornerDrawable);

        //加载图片
        ImageLoader.loadWithColorPlaceholder(imageView, compBean.getImageUrl());

    }
    //endregion


}
