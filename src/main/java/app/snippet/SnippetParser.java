/*
 * Turns a snippet message into SnippetData. parseSnippet walks the body's components, and
 * convertComponent maps each known type to an item bean, copies its props, then applies the shared
 * styles through the color, gravity, spacing and corner-radius helpers. The static application
 * context set by init is shared state: without it dipToPx yields 0 for every spacing and
 * textSizeOrDefault always falls back to its default, so init should run before parsing. The apply
 * and setViewSize helpers later write the converted sizes and spacing into a view's layout params.
 */
package app.snippet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.snippet.Body;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.CompStyles;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussCompProps;
import com.heytap.instant.game.web.proto.snippet.component.discuss.DiscussComponent;
import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageCompProps;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.heytap.instant.game.web.proto.snippet.component.logo.LogoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.logo.LogoComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompStyles;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleCompProps;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;
import com.nearme.widget.util.UIUtil;

import app.ui.ColorParser;
import app.snippet.item.CommentCard;
import app.snippet.item.CommentItem;
import app.snippet.item.DividerComponentData;
import app.snippet.item.ImageComponentBean;
import app.snippet.item.ListItem;
import app.snippet.item.LogoComponentData;
import app.snippet.item.SnippetData;
import app.snippet.item.TextComponentData;
import app.snippet.item.TitleComponentData;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SnippetParser {
    /**
     * Shared fallback arrays. convertSpacing and convertCornerRadius return these same instances,
     * not copies, when input is missing, so writing into a returned array changes the default for
     * every later component.
     */
    public final static int[] defaultMargin = {0, 0, 0, 0};
    public final static int[] defaultPadding = {0, 0, 0, 0};
    public final static float[] defaultCornerRadius = {0f, 0f, 0f, 0f};

    private static Context appContext;
    private static ComponentNames registry;

    /**
     * Returns 0 for non-positive input or before init; otherwise delegates to UIUtil.dip2px with
     * the application context, so a margin of -4 becomes 0 rather than a negative pixel value.
     */
    private static int dipToPx(int dip) {
        if (appContext != null && dip > 0)
            return UIUtil.dip2px(appContext, dip);
        else
            return 0;
    }

    /**
     * Never returns null: a null snippet or body still yields SnippetData with an empty item list
     * and the snippet stored as given.
     */
    public static SnippetData parseSnippet(Snippet snippet) {
        SnippetData snippetData = new SnippetData();
        List<ListItem> components = new ArrayList<>();
        if (snippet != null) {
            Body body = snippet.getBody();
            if (body != null && body.getComponents() != null) {
                List<Component> cpts = body.getComponents();
                // Components that convertComponent cannot map come back null and are dropped,
                // keeping the list dense.
                for (Component cpt : cpts) {
                    ListItem data = convertComponent(cpt);
                    if (data != null) {
                        components.add(data);
                        // The item count is one more than the converted items and is only set once
                        // an item exists; four components with one unknown type give three items
                        // and a count of 4.
                        snippetData.setItemCount(components.size() + 1);
                    }
                }
            }
        }
        snippetData.setSnippet(snippet);
        snippetData.setItems(components);
        return snippetData;
    }


    /**
     * The instanceof checks run independently rather than as an else-if chain, so the last
     * matching branch decides the bean. Shared styles are then applied to that bean, and null
     * comes back for a null or unrecognized component.
     */
    public static ListItem convertComponent(Component component) {
        ListItem componentBean = null;
        if (component != null) {
            Logger2.debug("TAG", "formatComponent component " + component.getClass().getName());

            if (component instanceof TextComponent) {
                TextComponent textComponent = (TextComponent) component;
                TextComponentData textComponentData = new TextComponentData(textComponent);
                componentBean = textComponentData;
                TextCompProps props = textComponent.getProps();
                // Missing props are replaced by a fresh instance so the getters below need no null
                // checks.
                if (props == null) {
                    props = new TextCompProps();
                }
                textComponentData.setText(props.getText());

                TextCompStyles styles = textComponent.getStyles();
                if (styles == null) {
                    styles = new TextCompStyles();
                }

                textComponentData.setBold(styles.isBold());
                // Text color is fixed to black; no color is read from the styles.
                textComponentData.setTextColor(Color.BLACK);
                textComponentData.setTextAlignment(parseTextAlignment(styles.getTextAlignment()));
                // Falls back to 14 when the size is zero or negative or init has not run; the
                // value is passed on unconverted.
                textComponentData.setTextSize(textSizeOrDefault(styles.getTextSize(), 14));
                textComponentData.setBorderColor(parseColor(styles.getBorderColor(), Color.TRANSPARENT));
                textComponentData.setBorderSize(styles.getBorderSize());
                textComponentData.setLetterSpacing(styles.getLetterSpacing());
                textComponentData.setLineSpacing(styles.getLineSpacing());

            }
            if (component instanceof ImageComponent) {
                ImageComponent imageComponent = (ImageComponent) component;
                ImageComponentBean imageComponentData = new ImageComponentBean(imageComponent);
                componentBean = imageComponentData;
                ImageCompProps imageCompProps = imageComponent.getProps();
                if (imageCompProps == null) {
                    imageCompProps = new ImageCompProps();
                }
                imageComponentData.setImageHeight(imageCompProps.getImageHeight());
                imageComponentData.setImageWidth(imageCompProps.getImageWidth());
                imageComponentData.setImageUrl(imageCompProps.getImageUrl());
            }

            // Marks dividers so the generic background step below does not overwrite the color
            // taken from the divider's props.
            boolean isDivider = false;
            if (component instanceof DividerComponent) {
                isDivider = true;
                DividerComponent dividerComponent = (DividerComponent) component;
                DividerComponentData dividerComponentData = new DividerComponentData(dividerComponent);
                componentBean = dividerComponentData;
                if (dividerComponent.getProps() != null) {
                    dividerComponentData.setHeight(dividerComponent.getProps().getHeight());
                    dividerComponentData.setWidth(dividerComponent.getProps().getWidth());
                    // A divider's color is its background color
                    dividerComponentData.setBackgroundColor(parseColor(dividerComponent.getProps().getColor(), Color.TRANSPARENT));
                }
            }
            if (component instanceof LogoComponent) {
                LogoComponent logoComponent = (LogoComponent) component;

                LogoComponentData logoComponentData = new LogoComponentData(logoComponent);
                componentBean = logoComponentData;
                LogoCompProps props = logoComponent.getProps();
                if (props != null) {
                    logoComponentData.setShow(props.getShow());
                }
            }

            if (component instanceof TitleComponent) {
                TitleComponent titleComponent = (TitleComponent) component;

                TitleComponentData titleComponentData = new TitleComponentData(titleComponent);
                componentBean = titleComponentData;
                TitleCompProps props = titleComponent.getProps();
                if (props != null) {
                    titleComponentData.setDescribe(props.getDescribe());
                    titleComponentData.setNumber(props.getNumber());
                    titleComponentData.setTitle(props.getTitle());
                }
            }

            if (component instanceof DiscussComponent) {
                DiscussComponent discussComponent = (DiscussComponent) component;

                CommentCard commentCardData = new CommentCard(discussComponent);
                componentBean = commentCardData;
                DiscussCompProps props = discussComponent.getProps();
                if (props != null) {
                    commentCardData.setDiscussTitle(props.getDiscussTitle());
                    commentCardData.setJumpDetail(props.getJumpDetail());
                    commentCardData.setJumpType(props.getJumpType());
                    commentCardData.setJumpUrl(props.getJumpUrl());

                    // Only the first user discuss becomes a CommentItem; with a null or empty list
                    // the card's comments stay unset.
                    if (props.getUserDiscusses() != null && props.getUserDiscusses().size() > 0) {
                        List<CommentItem> comments = new ArrayList<>();
                        CommentItem commentItem = new CommentItem();
                        commentItem.setAvatar(props.getUserDiscusses().get(0).getAvatar());
                        commentItem.setContent(props.getUserDiscusses().get(0).getDiscussContent());
                        commentItem.setTime(props.getUserDiscusses().get(0).getDiscussTime());
                        commentItem.setNickName(props.getUserDiscusses().get(0).getNickName());
                        comments.add(commentItem);
                        commentCardData.setComments(comments);
                    }
                }


            }

            // Unrecognized component types stop here, before the shared styles are read.
            if (componentBean == null) {
                return null;
            }
            // A null styles object is replaced by an empty instance so every style below falls
            // back to its default.
            CompStyles styles = (CompStyles) component.getStyles();
            if (styles == null) {
                styles = new CompStyles();
            }
            if (!isDivider) {
                componentBean.setBackgroundColor(parseColor(styles.getBgColor(), Color.TRANSPARENT));
            }

            componentBean.setBackgroundUrl(styles.getBgUrl());
            componentBean.setGravity(parseGravity(styles.getGravity()));
            componentBean.setMargin(convertSpacing(styles.getMargin(), defaultMargin));
            componentBean.setPadding(convertSpacing(styles.getPadding(), defaultPadding));
            // Corner radii are kept twice: the values as given, and the same values passed through
            // dipToPx.
            componentBean.setCornerRadiusRaw(convertCornerRadius(styles.getConnerRadius(), defaultCornerRadius, true));
            componentBean.setCornerRadiusPx(convertCornerRadius(styles.getConnerRadius(), defaultCornerRadius, false));


        }

        return componentBean;
    }

    /**
     * Returns defColor for a null or empty string, and also when ColorParser.parse throws, after
     * printing the stack trace; parseColor(null, Color.TRANSPARENT) gives transparent.
     */
    public static int parseColor(String colorStr, int defColor) {
        int color = defColor;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = ColorParser.parse(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }


    /**
     * Returns defSpacing itself when spacing is null. Otherwise a new four-slot array is filled
     * from spacing in order, leaving slots past spacing.length at 0; forShader copies each value
     * as is, while false routes it through dipToPx, so {8, 0, 0, 8} keeps its zeros and turns each
     * 8 into its pixel size.
     */
    public static float[] convertCornerRadius(int[] spacing, float[] defSpacing, boolean forShader) {
        float[] convSpacing = defSpacing;
        if (spacing != null) {
            convSpacing = new float[4];
            for (int i = 0; i < spacing.length; i++) {
                if (forShader)
                    convSpacing[i] = spacing[i];
                else
                    convSpacing[i] = dipToPx(spacing[i]);
            }
        }
        return convSpacing;
    }

    /**
     * Exact, case-sensitive matches only: "left" and "right" map to their Gravity constants, and
     * anything else, including null or "Left", gives CENTER.
     */
    public static int parseGravity(String textAlignment) {
        int gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(textAlignment)) {
            if ("left".equals(textAlignment)) {
                gravity = Gravity.LEFT;
            } else if ("right".equals(textAlignment)) {
                gravity = Gravity.RIGHT;
            }
        }

        return gravity;
    }

    /**
     * Needs at least four entries, read as left, top, right, bottom; a null or shorter array
     * returns defSpacing itself, and entries past the fourth are ignored. Non-positive entries
     * become 0 through dipToPx.
     */
    public static int[] convertSpacing(int[] spacing, int[] defSpacing) {
        int[] convSpacing = defSpacing;
        if (spacing != null && spacing.length >= 4) {
            convSpacing = new int[4];
            for (int i = 0; i < 4; i++) {
                convSpacing[i] = dipToPx(spacing[i]);
            }
        }
        return convSpacing;
    }

    /**
     * "center" and "viewEnd" map to the matching View constants; any other value, null included,
     * gives TEXT_ALIGNMENT_VIEW_START.
     */
    public static int parseTextAlignment(String textAlignment) {
        int gravity = View.TEXT_ALIGNMENT_VIEW_START;
        if (!TextUtils.isEmpty(textAlignment)) {
            if ("center".equals(textAlignment)) {
                gravity = View.TEXT_ALIGNMENT_CENTER;
            } else if ("viewEnd".equals(textAlignment)) {
                gravity = View.TEXT_ALIGNMENT_VIEW_END;
            }
        }

        return gravity;
    }

    public static int textSizeOrDefault(int textSize, int defSize) {
        if (appContext != null && textSize > 0) {
            return textSize;
        } else {
            return defSize;
        }
    }

    /**
     * Storing the application context keeps the static field from holding the caller's own
     * context, such as an Activity, for the life of the process.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        registry = new ComponentNames();
    }

    /**
     * Expects at least four margins in left, top, right, bottom order, as convertSpacing produces.
     * Existing params are cast to MarginLayoutParams and reused; when the view has none, new ones
     * are made and width and height then replace their starting sizes. A null view is ignored.
     */
    public static void applyMargins(View componentView, int[] margins, int width, int height) {
        if (componentView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) componentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                );
            }

            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = margins[0];
            layoutParams.topMargin = margins[1];
            layoutParams.rightMargin = margins[2];
            layoutParams.bottomMargin = margins[3];

            componentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes width, height and the four margins entries into the view's MarginLayoutParams, in the
     * same order and with the same fallback as applyMargins.
     */
    public static void applyPadding(View componentView, int[] margins, int width, int height) {
        if (componentView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) componentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                );
            }

            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.leftMargin = margins[0];
            layoutParams.topMargin = margins[1];
            layoutParams.rightMargin = margins[2];
            layoutParams.bottomMargin = margins[3];

            componentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses plain LayoutParams with no cast, so it works whatever params type the view holds; only
     * width and height change.
     */
    public static void setViewSize(View componentView, int width, int height) {
        if (componentView != null) {
            ViewGroup.LayoutParams layoutParams = componentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }

            layoutParams.width = width;
            layoutParams.height = height;

            componentView.setLayoutParams(layoutParams);
        }
    }
}
