/*
 * Mirrors layout resource ids under the same names as the resources, so a layout goes by the
 * identical identifier here and in R.
 */
package res;

import com.nearme.play.R;

/**
 * Layouts of the IM message rows.
 */
public final class LayoutRes {

    public static final int im_item_container_left = R.layout.im_item_container_left;

    public static final int im_item_container_middle = R.layout.im_item_container_middle;

    public static final int im_item_container_right = R.layout.im_item_container_right;

    public static final int im_item_empty = R.layout.im_item_empty;

    /**
     * The same R.layout value also sits under this name in resources.LayoutRes, so either constant
     * inflates the same layout.
     */
    public static final int im_item_message_view_game = R.layout.im_item_message_view_game;

    public static final int im_item_message_view_healing = R.layout.im_item_message_view_healing;

    public static final int im_item_message_view_image = R.layout.im_item_message_view_image;

    public static final int im_item_message_view_system_text = R.layout.im_item_message_view_system_text;

    public static final int im_item_message_view_system_top_tips = R.layout.im_item_message_view_system_top_tips;

    public static final int im_item_message_view_text = R.layout.im_item_message_view_text;

    public static final int im_item_message_view_text_img = R.layout.im_item_message_view_text_img;

    private LayoutRes() {
    }
}
