/*
 * Binds a list of favorited games to rows that show an icon, a name, a stats line, an optional
 * corner label and a download progress control, and lets the user un-favorite a row from a
 * long-press popup. setData replaces and appendData extends the items list, and both store the
 * traceId that the analytics events carry. getView binds each row, wires its tap, touch and
 * long-press listeners and uploads an exposure event. Taps go to onItemClick or onInstallClick,
 * while a touch records touchX, which the following long press uses in showPopupMenu to pick an
 * anchor. The popup entry runs onPopupItemClick, which deletes through MyCollectionManager and
 * removes the row on success, guarded by the cancelling and cancelled flags.
 */
package com.nearme.play.module.collection;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameTag;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

import app.host.StatContext;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;

import app.convert.TransferUtil;

import app.image.ImageLoader;

import app.callback2.GameDownloadManager;

import app.ui2.PlaceholderAdapter;

import theme.DarkModeHelper;

import util.DensityUtils;
import engine.manager.GameClickRecorder;

public class FavoriteListAdapter extends PlaceholderAdapter {
    private final Context context;

    /**
     * Backs getCount, getItem and getView. setData and appendData copy the caller's elements in
     * with addAll, so later changes to the caller's list do not reach the adapter.
     */
    private List<FavoritePageItem> items = new ArrayList<>();

    private final g_2 popupMenu;
    /**
     * The same list object is handed to popupMenu.Y in the constructor; showPopupMenu clears and
     * refills it in place instead of replacing it.
     */
    private final List<s_2> menuItems;

    /**
     * Set true when a delete succeeds and reset to false when the next delete starts;
     * onDeleteFailed reads it to decide whether to report a failure.
     */
    private Boolean cancelled = false;
    private String traceId = "";
    /**
     * True from the start of a delete until either callback runs; while it is true, further popup
     * clicks start nothing, so at most one delete from this adapter is outstanding.
     */
    private boolean cancelling = false;
    /**
     * X of the most recent touch on any row, written by recordTouchX and read by showPopupMenu; it
     * is shared by all rows, so it reflects the row touched last.
     */
    private int touchX;
    /**
     * Cached from the first long-pressed row; if that row reported width 0, it is read again on
     * the next long press.
     */
    private int itemWidth;

    /**
     * Filled once, on the first long press, from 67dp and 100dp converted to pixels.
     */
    private int minPopupHeight;
    private int maxPopupHeight;

    /**
     * Builds popupMenu once per adapter with a single initial entry; showPopupMenu later replaces
     * that entry.
     */
    public FavoriteListAdapter(Context context) {
        this.context = context;
        popupMenu = new g_2(context);
        popupMenu.h(true);
        menuItems = new ArrayList<>();
        menuItems.add(new s_2.a_2().v());
        popupMenu.Y(menuItems);
    }

    /**
     * Writes the current module and page, this row's position and fixed "0" ids into StatContext's
     * static fields, overwriting whatever a previous click left there.
     */
    private static void fillStatContext(int position) {
        StatContext.moduleId = StatCache.getInstance().getModule();
        StatContext.pageId = StatCache.getInstance().getPage();
        StatContext.odsId = "0";
        StatContext.pos = String.valueOf(position);
        StatContext.cardId = "0";
    }

    /**
     * Uploads the un-favorite outcome, with result 1 for success and 0 for failure. The guard
     * requires position to be in range: with 3 items, position 2 is reported and position 3 is
     * skipped.
     */
    private void reportCancelCollectResult(int position, int result) {
        if (items.size() >= position + 1) {
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("type", "15")
                    .put("content_type", "app")
                    .put("action", "4")
                    .put("button_content", "取消收藏")
                    .put("content_id", items.get(position).getvId())
                    .put("is_success", String.valueOf(result)).upload();
        }
    }

    /**
     * Both callers pass the row's vId as optObj and its package name as pKey; the card fields are
     * fixed at "0" because these rows are not part of a card.
     */
    private void reportGameClick(String appId, String clickType, String optObj, int pos, String pKey) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("experiment_id", null)
                .put("click_type", clickType)
                .put("opt_obj", optObj)
                .put("card_id", "0")
                .put("ods_id", "0")
                .put("card_code", "0")
                .put("card_pos", "0")
                .put("pos", String.valueOf(pos))
                .put("trace_id", traceId)
                .put("app_id", appId)
                .put("p_k", pKey)
                .put("source_key", "0").upload();
    }

    /**
     * Picks one of four texts in order: install count and size for type 4, played sessions (with
     * duration if positive), first tag plus online players, or online players alone.
     */
    private String buildPlayerCountText(Game game) {
        if (game == null) {
            return "";
        }

        // Computed before the branches but used only by the tag and plain fallbacks; a null online
        // count counts as 0.
        String subUserCountStr = QgCardUtils.getPlayerCount(
                game.getOnlineCount() == null ? 0 : game.getOnlineCount());

        Integer resourceType = game.getResourceType();
        // Type 4 games show install count and package size instead of play stats. A game with a
        // null resource type is treated as not type 4.
        if (resourceType != null && resourceType == 4) {
            int downloadNum;
            if (game.getDownloadNum() == null) {
                downloadNum = 0;
            } else {
                downloadNum = game.getDownloadNum();
            }

            long size;
            if (game.getSize() == null) {
                size = 0;
            } else {
                size = game.getSize();
            }
            return QgCardUtils.getInstallGameCount(downloadNum) + "安装 | "
                    + QgCardUtils.formatSize(size);
        }
        // Counts as played only when a session count exists and is above 0; a null user-gaming
        // object or a count of 0 falls through to the tag text.
        boolean hasPlayCount = game.getUserGaming() != null
                && game.getUserGaming().getSessionCount() != null
                && game.getUserGaming().getSessionCount() > 0;

        if (hasPlayCount) {
            int temPlayCount = game.getUserGaming().getSessionCount();
            int m;
            // Caps the displayed count, so 1500 sessions show as 999 and 42 stays 42.
            if (temPlayCount >= 999) {
                m = 999;
            } else {
                m = temPlayCount;
            }
            if (game.getUserGaming().getGamingDuration() != null
                    && game.getUserGaming().getGamingDuration() > 0) {
                // The capped count fills the format string, and the formatted play time is
                // appended after " | ".
                String countString = String.format(context.getString( 2131822001), m);
                String timeString = GameCardTextUtils.formatPlayTime(
                        game.getUserGaming().getGamingDuration());
                return countString + " | " + timeString;
            } else {
                return String.format(context.getString( 2131822001), m);
            }
        } else {
            // Only the first tag is shown, joined to the online count, as in "<tag> | <players>".
            boolean hasGameTag = game.getGameTags() != null && game.getGameTags().size() > 0;
            if (hasGameTag) {
                return game.getGameTags().get(0).getName() + " | " + subUserCountStr;
            } else {
                return subUserCountStr;
            }
        }
    }

    /**
     * Reports a "button" GAME_CLICK for the row, fills StatContext and records the game with
     * GameClickRecorder.
     */
    private void onInstallClick(final int position, final GameInfo gameInfo, View view) {
        ClickReporter.reportClick(view);
        reportGameClick(items.get(position).getAppId(), "button",
                items.get(position).getvId(), position, items.get(position).getPackageName());
        fillStatContext(position);
        GameClickRecorder.INSTANCE.addGame(gameInfo);
    }

    /**
     * Only reached for rows bound with a non-null Game, because getView sets this listener only in
     * that case.
     */
    private void onItemClick(final int position, final GameInfo gameInfo, View view) {
        ClickReporter.reportClick(view);
        // Integer.valueOf(4).equals treats a null resource type as not type 4, so no unboxing of
        // null occurs. Type 4 opens the game through TransferUtil and uploads CHINA_RES_CLICK
        // instead of GAME_CLICK.
        if (Integer.valueOf(4).equals(items.get(position).getGame().getResourceType())) {
            TransferUtil.openGameWithParams(context, items.get(position).getAppId(), StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(), "0", "0", false);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("card_id", "0")
                    .put("card_pos", "0")
                    .put("pos", String.valueOf(position))
                    .put("card_code", "0")
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "card")
                    .put("rela_cont_desc", "detail_in")
                    .put("experiment_id", null)
                    .put("target_id", null)
                    .put("trace_id", traceId).upload();
        } else {
            reportGameClick(items.get(position).getAppId(), "container", items.get(position).getvId(), position, items.get(position).getPackageName());
            // Removed games are still reported as clicked but are not recorded; the user gets a
            // short "game removed" toast instead.
            if (!items.get(position).getRemoved()) {
                fillStatContext(position);
                GameClickRecorder.INSTANCE.addGame(gameInfo);
            } else {
                Toast.makeText(context, "该游戏已下架，试试其他游戏吧", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the long-click listener still fires
     * afterward, reading the x stored here.
     */
    private boolean recordTouchX(View view, MotionEvent event) {
        touchX = (int)event.getX();
        return false;
    }

    /**
     * The popup's parent, view, pos and id are ignored; position is the row captured when the long
     * press happened.
     */
    private void onPopupItemClick(int position, AdapterView<?> parent, View view, int pos, long id) {
        if (items != null && items.size() > position) {
            // 取消收藏逻辑
            if(!cancelling) {
                cancelling = true;
                cancelled = false;
                // The callback closes over position, so it acts on that index even if the list
                // changed before the result arrives.
                MyCollectionManager.getInstance().deleteLikedGame(items.get(position).getAppId(), new MyCollectionManager.DeleteCallback() {
                    @Override
                    public void onDeleteFailed() {
                        // Once this request has succeeded, cancelled stays true until the next
                        // request starts, so a late failure for it shows no toast, uploads no
                        // failure result and leaves the popup as it is.
                        if (!cancelled) {
                            Toast.makeText(context, "取消收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
                            reportCancelCollectResult(position, 0);
                            popupMenu.dismiss();
                        }
                        cancelling = false;
                    }

                    @Override
                    public void onDeleteSucceeded() {
                        // Set first so a failure callback that arrives later for this request is
                        // ignored.
                        cancelled = true;
                        // Reported before the removal so that content_id still comes from the
                        // deleted item.
                        reportCancelCollectResult(position, 1);
                        // Skips the removal if the list has shrunk below position, such as after a
                        // setData that brought fewer items.
                        if (items.size() - 1 >= position) {
                            items.remove(position);
                        }
                        notifyDataSetChanged();
                        popupMenu.dismiss();
                        cancelling = false;
                    }
                });

                // The click event is uploaded as soon as the request starts, whatever the outcome.
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("type", "15")
                        .put("content_type", "app")
                        .put("action", "4")
                        .put("button_content", "取消收藏")
                        .put("content_id", items.get(position).getvId())
                        .upload();
            }
        }
    }

    /**
     * Used as popupMenu's dismiss listener to undo the highlight that showPopupMenu puts on the
     * row.
     */
    private void restoreBackground(ViewHolder holder) {
        holder.container.setBackgroundColor(DarkModeHelper.isDarkMode(context) ?
                0xFF000000 : 0x11FAFAFA);
    }

    /**
     * Returns true so the long press is consumed and does not also trigger the row's click
     * listener.
     */
    private boolean showPopupMenu(int position, ViewHolder holder, View view) {
        menuItems.clear();
        menuItems.add(new s_2.a_2()
                .z(context.getResources().getDrawable(2131233298))
                .F("取消收藏")
                .C(true)
                .v());

        if(itemWidth == 0) {
            itemWidth = view.getWidth();
        }

        if(minPopupHeight == 0) {
            minPopupHeight = DisplayUtils.dpToPxByResources(context.getResources(), 67);
        }

        if(maxPopupHeight == 0) {
            maxPopupHeight = DisplayUtils.dpToPxByResources(context.getResources(), 100);
        }

        // Tints the pressed row until the popup is dismissed, with a light tint in dark mode and a
        // dark one otherwise.
        view.setBackgroundColor(DarkModeHelper.isDarkMode(context) ?
                0x11FFFFFF : 0x11000000);

        // Both listeners are set again on each long press so that they capture this row's position
        // and holder rather than a previous row's.
        popupMenu.c0((adapterView, view1, itemPosition, itemId) -> onPopupItemClick(position, adapterView, view1, itemPosition, itemId));
        popupMenu.setOnDismissListener(() -> restoreBackground(holder));

        // Anchors on the side of the touch: with itemWidth 1000, touchX 700 gives leftOffset 200
        // and the right anchor, while touchX 300 or 500 gives a value of 0 or less and the left
        // anchor.
        int center = itemWidth / 2;
        int leftOffset = touchX - center;
        if(position == 0) {
            if (leftOffset > 0) {
                popupMenu.h0(holder.rightAnchor);
            } else {
                popupMenu.h0(holder.leftAnchor);
            }
        } else {
            if (leftOffset > 0) {
                popupMenu.h0(holder.rightAnchor);
            } else {
                popupMenu.h0(holder.leftAnchor);
            }
        }

        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("type", "15")
                .put("content_type", "app")
                .put("content_id", items.get(position).getvId())
                .upload();
        return true;
    }

    /**
     * Replaces the contents, not the list object, so items stays the same instance.
     */
    public void setData(List<FavoritePageItem> data, String traceId) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
        this.traceId = traceId;
    }

    /**
     * Adds the next page after the existing rows; the new traceId replaces the old one for all
     * rows.
     */
    public void appendData(List<FavoritePageItem> data, String traceId) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        
        items.addAll(data);
        notifyDataSetChanged();
        this.traceId = traceId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FavoritePageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index, so ids shift when onPopupItemClick removes a row.
        return position;
    }

    /**
     * Every binding resets text, visibility and listeners, because convertView may be a recycled
     * row still holding another item's state.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        super.getView(position, convertView, parent);
        final ViewHolder holder;
        // The holder is created only when inflating and stored as the view's tag; recycled views
        // get it back with getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate( 2131493565, parent, false);
            holder = new ViewHolder();

            holder.icon = convertView.findViewById( 2131297324);
            holder.nameView = convertView.findViewById( 2131297374);
            holder.progressView = convertView.findViewById( 2131297370);
            holder.container = convertView.findViewById( 2131297597);
            holder.leftAnchor = convertView.findViewById( 2131298632);
            holder.rightAnchor = convertView.findViewById( 2131297153);
            holder.cornerLabel = convertView.findViewById( 2131296642);
            holder.playerCountView = convertView.findViewById( 2131297365);
            holder.actionButton = convertView.findViewById( 2131297372);

            holder.progressView.setTextId( 2131820847);
            holder.progressView.setTextSize(DensityUtils.dpToPx(14));
            holder.progressView.invalidate();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null name is written as "" so that a recycled row does not keep the previous item's
        // name.
        if (items.get(position).getGameName() != null) {
            holder.nameView.setText(items.get(position).getGameName());
        } else {
            holder.nameView.setText("");
        }

        holder.playerCountView.setText(buildPlayerCountText(items.get(position).getGame()));

        final List<CornerMarkerDto> cornerMarkerDtoList = getItem(position).getCornerMarkerDtoList();
        final Game game = items.get(position).getGame();

        if (game != null) {
            GameInfo.setGifIconPicUrl(holder.icon, game.getDynamicIcon(), items.get(position).getIcon(),
                    new ColorDrawable(0x0D000000));

            // Both lookups are keyed by package name: a cached GameInfo is preferred over one
            // converted from the proto, and baseDto falls back to the fresh GameDto when nothing
            // is cached.
            GameInfo cachedInfo = GameDownloadManager.getInstance().getGameInfos().get(game.getPkgName());
            ResourceDto baseDto = GameDownloadManager.getInstance().getGameDtos().get(game.getPkgName());

            GameDto gameDto = new GameDto();
            GameInfo localGameInfo = GameDtoMapper.convertGameInfoFromProto(game);
            gameDto.setGameInfo(localGameInfo);
            if (baseDto == null) {
                baseDto = gameDto;
            }
            final GameInfo gameInfo = cachedInfo == null ? gameDto.getGameInfo() : cachedInfo;

            // Removed rows hide the progress control and show the tinted action button instead.
            if (items.get(position).getRemoved()) {
                holder.container.setClickable(false);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                holder.actionButton.setDrawableColor(context.getResources().getColor( 2131100365));
            } else {
                holder.container.setClickable(true);
                holder.actionButton.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);

                // For type 4, the trace id and page id are written into baseDto, which may be the
                // object held in GameDownloadManager's map.
                if (Integer.valueOf(4).equals(game.getResourceType())) {
                    baseDto.setTraceId(traceId);
                    baseDto.setPageId(Long.parseLong("506"));
                    AppBusinessFacade.INSTANCE.getDataProvider().bindDownloadProgress(context, holder.progressView, baseDto, gameInfo, position, true);
                } else {
                    // Resets the text and progress before binding, since a recycled view may still
                    // show another game's progress.
                    holder.progressView.setTextId( 2131820847);
                    holder.progressView.setProgress(0);
                    AppBusinessFacade.INSTANCE.getDataProvider().bindDownloadProgress(context, holder.progressView, baseDto, gameInfo, position, false);
                    holder.progressView.setOnClickListener(view -> onInstallClick(position, gameInfo, view));
                }
            }

            // setOnClickListener also marks the container clickable, so removed rows still reach
            // onItemClick, which shows the toast for games that are not type 4.
            holder.container.setOnClickListener(view -> onItemClick(position, gameInfo, view));
        } else {
            // Without Game data the row shows only the static icon. Click listeners left on a
            // recycled view are cleared and the progress view is hidden.
            ImageLoader.loadImageWithDrawable(holder.icon, items.get(position).getIcon(),
                    new ColorDrawable(0x0D000000));
            holder.container.setOnClickListener(null);
            holder.progressView.setOnClickListener(null);
            holder.progressView.setVisibility(View.GONE);
        }

        // Only the first marker is used. The label is hidden when the list is empty or null, when
        // that first marker is null, or when both texts are long.
        if (cornerMarkerDtoList == null || cornerMarkerDtoList.isEmpty()) {
            holder.cornerLabel.setVisibility(View.GONE);
        } else {
            CornerMarkerDto cornerMarkerDto = cornerMarkerDtoList.get(0);

            if (cornerMarkerDto == null) {
                holder.cornerLabel.setVisibility(View.GONE);
            } else {
                // Both lengths must exceed their limits: a 9-character name with a 6-character
                // marker hides the label, while a 7-character name or a 5-character marker keeps
                // it.
                boolean overLength = !TextUtils.isEmpty(items.get(position).getGameName())
                        && items.get(position).getGameName().length() > 7
                        && !TextUtils.isEmpty(cornerMarkerDto.getCornerMarkerName())
                        && cornerMarkerDto.getCornerMarkerName().length() > 5;

                if (overLength) {
                    holder.cornerLabel.setVisibility(View.GONE);
                } else {
                    holder.cornerLabel.setText(cornerMarkerDto.getCornerMarkerName());
                    holder.cornerLabel.setBgColor(cornerMarkerDto.getBgColor());
                    holder.cornerLabel.setVisibility(View.VISIBLE);
                }
            }
        }

        // The touch listener runs before a long press is recognized, so showPopupMenu reads this
        // row's touch position.
        holder.container.setOnTouchListener(this::recordTouchX);
        holder.container.setOnLongClickListener(view -> showPopupMenu(position, holder, view));

        // 曝光上报

        List<StatPositionData> dataList = new ArrayList<>();
        // One item per binding is encoded, so a row that is bound again when it scrolls back into
        // view is reported again.
        StatPositionData statPositionData = new StatPositionData();
        statPositionData.setItemId(items.get(position).getvId());
        statPositionData.setRowId(items.get(position).getAppId());
        dataList.add(statPositionData);
        String input = StatReporter.encodeFull(dataList);
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", input)
                .put("trace_id", traceId)
                .upload();

        return convertView;
    }

    /**
     * Holds one row's child views so that recycled rows skip findViewById; leftAnchor and
     * rightAnchor are the two views that showPopupMenu chooses between.
     */
    private class ViewHolder {
        QgRoundedImageView icon;
        QgTextView nameView;
        QgTextView playerCountView;
        ComponentCardLabelView cornerLabel;
        FrameLayout container;
        View leftAnchor;
        View rightAnchor;
        COUIInstallLoadProgress progressView;
        COUIButton actionButton;
    }
}
