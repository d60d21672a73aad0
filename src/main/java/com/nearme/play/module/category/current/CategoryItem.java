/*
 * Holds one entry of a category list, either a picture card or a tag, each stored with a trace id
 * kept as extra. The type field is set by the subclass constructor: 0 for a picture, 1 for a tag.
 */
package com.nearme.play.module.category.current;

import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;

public class CategoryItem {

    /**
     * Only the subclass constructors assign this. A plain CategoryItem keeps the default 0, the
     * same value a picture item has.
     */
    protected int type;

    public int getType() {
        return type;
    }

    //图片
    public static class PictureCategoryItem extends CategoryItem {

        private PictureCardDto card;

        private String extra;

        public PictureCategoryItem(PictureCardDto card, String traceId) {
            this.type = 0;
            this.card = card;
            this.extra = traceId;
        }

        public PictureCardDto getCard() {
            return card;
        }

        public String getExtra() {
            return extra;
        }
    }

    //标签
    public static class TagCategoryItem extends CategoryItem {

        private ClassifyTagDto tag;

        private String extra;

        public TagCategoryItem(ClassifyTagDto tag, String traceId) {
            this.type = 1;
            this.tag = tag;
            this.extra = traceId;
        }

        public ClassifyTagDto getTag() {
            return tag;
        }
    }
}
