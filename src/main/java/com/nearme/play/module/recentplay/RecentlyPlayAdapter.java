/*
 * Backs a RecyclerView of recently played games. Index 0 is always a header row of favorite icons,
 * and index 1 may hold a banner offering to add a home-screen widget. Game rows follow, with a
 * trailing placeholder once the list passes 30 rows. extraItemCount tracks the fixed rows at the
 * head, so appendItems replaces only game rows, and insertBanner and removeBanner keep that count
 * in step with index 1. Game rows bind text, icons, download progress, and click and long-press
 * handlers; a long press opens a shared popup whose single entry toggles the favorite through
 * RecentPlayCardManager. As an Observer, update redraws the header icons or plays an add-favorite
 * animation, while clicks, menu events and exposure data go to the stat classes with page 401 and
 * module 40.
 */
package com.nearme.play.module.recentplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.poplist.s_2;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.stat3.ExposureItemProvider;
import app.util.DisplayUtils;
import app.host.StatContext;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.convert.TransferUtil;
import app.convert.RecentPlayBannerMgr;
import app.convert.BannerStatReporter;
import app.image.ImageLoader;
import app.callback2.GameDownloadManager;
import engine.manager.GameClickRecorder;
import theme.DarkModeHelper;
import util.DensityUtils;
import log.Logger2;

public class RecentlyPlayAdapter extends RecyclerView.Adapter implements Observer, ExposureItemProvider {

    /**
     * Called by showMenu, when a listener is set, just before a new long-press menu is prepared
     * and shown.
     */
    public interface OnMenuDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final LinearLayoutManager layoutManager;
    private final String pageType;
    private final int itemType = 1;
    /**
     * One popup instance is shared by every game row; showMenu rebinds its entry list, item-click
     * listener and dismiss listener on each long press.
     */
    private final com.garberex.appcompat.poplist.g_2 popupMenu;
    /**
     * The same list object is handed to popupMenu in the constructor, and bindMenu clears and
     * refills it in place rather than replacing it.
     */
    private final List<s_2> menuItems;
    private List<CardItem> items;
    private HeaderViewHolder headerHolder;
    /**
     * Number of fixed rows (header, plus banner when present) before the first game row, so it is
     * 1 or 2 under the constructor, insertBanner and removeBanner.
     */
    private int extraItemCount = 0;
    private Animation addInAnimation, addOutAnimation, clearAnimation;
    private String traceId;
    /**
     * X coordinate of the last touch on a game row, written by recordTouchX and read by showMenu.
     */
    private int touchX;
    /**
     * Filled lazily by showMenu from the first long-pressed row; zero means not measured yet.
     */
    private int itemWidth;
    /**
     * Computed once in showMenu from 67 dp; zero means not computed yet.
     */
    private int firstMargin;
    /**
     * Computed once in showMenu from 100 dp; zero means not computed yet.
     */
    private int secondMargin;
    /**
     * True while the banner row is in use: set by insertBanner and by BannerViewHolder creation,
     * cleared by removeBanner, and checked by onResume before reporting exposure.
     */
    private boolean bannerShown = false;
    public OnMenuDismissListener listener;

    @SuppressLint("ClickableViewAccessibility")
    public RecentlyPlayAdapter(Context context, LinearLayoutManager layoutManager, String pageType) {
        this.context = context;
        this.layoutManager = layoutManager;
        //init
        popupMenu = new com.garberex.appcompat.poplist.g_2(context);
        popupMenu.h(true);
        menuItems = new ArrayList<>();
        menuItems.add(new s_2.a_2().v());
        popupMenu.Y(menuItems);
        this.pageType = pageType;
        items = new ArrayList<>();
        items.add(new CardItem.HeaderItem());
        extraItemCount++;
        if (Boolean.FALSE.equals(RecentPlayBannerMgr.INSTANCE.getWidgetAdded())) {
            items.add(new CardItem.BannerItem());
            extraItemCount++;
        }
    }

    /**
     * Expects headerHolder to be set; it is reached only from update, which returns early when it
     * is null. Child 0 of iconContainer is the cover image, children 1 to 3 are the favorite icon
     * slots, and child 3 also receives the clear animation.
     */
    private void playAddAnimation() {
        ImageView coverImage = (ImageView) headerHolder.iconContainer.getChildAt(0);
        View statement = headerHolder.iconContainer.getChildAt(3);
        String[] iconUrl = RecentPlayCardManager.getInstance().getFavoriteIcons();
        // The cover shows the newest favorite icon while it animates in. After that, the three
        // slots are reloaded from the current favorite icons.
        ImageLoader.loadImageWithDrawable(coverImage, iconUrl[0], new ColorDrawable(0x0D000000));

        // The three animations and the listener are created only once and reused for every later
        // call. The listener looks up the current header views and icons each time it runs.
        if (addInAnimation == null) {
            // These three animations are shared by every later call, so a new favorite replays the
            // same Animation objects.
            addInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_scale_big_up);
            addOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_scale_small_back);
            clearAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_scale_rotate);
            addOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Guards the end work so it runs once per start, because both the framework end
                // callback and the delayed call at start lead to onAnimationEnd.
                private boolean ended;

                @Override
                public void onAnimationStart(Animation animation) {
                    ended = false;
                    // Schedules onAnimationEnd 650 ms after the animation starts, so the slots are
                    // reloaded even if the framework end callback does not come; whichever call
                    // arrives first does the work and the other returns on ended.
                    headerHolder.iconContainer.postDelayed(() -> dispatchEnd(animation), 650);
                    Logger2.log("RecentlyPlayAdapter", "onAnimationStart");
                }

                private void dispatchEnd(Animation animation) {
                    onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Logger2.log("RecentlyPlayAdapter", "onAnimationEnd");
                    if (ended)
                        return;
                    // Views and icons are read again here instead of captured, because the
                    // listener outlives the call that created it and the header holder or
                    // favorites may have changed.
                    ImageView coverImage = (ImageView) headerHolder.iconContainer.getChildAt(0);
                    View statement = headerHolder.iconContainer.getChildAt(3);
                    String[] iconUrl = RecentPlayCardManager.getInstance().getFavoriteIcons();
                    // Animations are cleared before the cover is hidden, so the cover does not
                    // stay drawn in its animated state over the refreshed slots.
                    coverImage.clearAnimation();
                    statement.clearAnimation();
                    headerHolder.iconContainer.clearAnimation();
                    coverImage.setVisibility(View.INVISIBLE);
                    // Reads indexes 0 to 2, so getFavoriteIcons must return at least three
                    // entries.
                    for (int i = 0; i < 3; i++) {
                        ImageLoader.loadImageWithDrawable((ImageView) headerHolder.iconContainer.getChildAt(i + 1),
                                iconUrl[i],
                                new ColorDrawable(0x0D000000));
                    }
                    ended = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The container, statement view and cover start together, and the cover is made visible
        // first so its scale-back animation is seen.
        headerHolder.iconContainer.startAnimation(addInAnimation);
        statement.startAnimation(clearAnimation);
        coverImage.setVisibility(View.VISIBLE);
        coverImage.startAnimation(addOutAnimation);
    }

    /**
     * Rebuilds the single menu entry from the row's current state: a non-favorite gets the collect
     * icon and label, and a favorite gets the cancel-collect icon and label.
     */
    private void bindMenu(CardItem.GameItem item) {
        menuItems.clear();
        menuItems.add(!item.isFavorite() ? new s_2.a_2()
                .z(context.getResources().getDrawable(R.drawable.recent_play_menu_collect))
                .F("收藏").C(true).v()
                : new s_2.a_2()
                .z(context.getResources().getDrawable(R.drawable.recent_play_menu_cancel_collect))
                .F("取消收藏")
                .C(true)
                .v());
    }

    /**
     * The default text is the online player count, with a null count treated as 0. Resource type 4
     * gives download count plus size, and the other cases are handled below.
     */
    private String buildPlayerText(GameDto gameDto) {
        String playerText = QgCardUtils
                .getPlayerCount(gameDto.getOnlineCount() == null ? 0 : gameDto.getOnlineCount());
        //状态：安装 | 55M
        if (gameDto.getResourceType() == 4) {
            playerText = QgCardUtils
                    .getInstallGameCount(gameDto.getDownloadNum() == null ? 0 : gameDto.getDownloadNum().intValue())
                    + "安装 | "
                    + QgCardUtils.formatSize(gameDto.getSize());
        } else if ((gameDto.isRecommend() == null || !(boolean) gameDto.isRecommend()) &&
                "8".equals(pageType) &&
                gameDto.getUserGaming() != null
                && gameDto.getUserGaming().getSessionCount() != null
                && gameDto.getUserGaming().getSessionCount() > 0) {
            int sessionCount = gameDto.getUserGaming().getSessionCount();
            if (sessionCount >= 999) {
                sessionCount = 999;
            }
            playerText = gameDto.getUserGaming().getGamingDuration() != null
                    && gameDto.getUserGaming().getGamingDuration() > 0
                    ? String.format(context.getString(R.string.recent_play_session_count),
                    sessionCount) + " | " + GameCardTextUtils
                    .formatPlayTime(gameDto.getUserGaming().getGamingDuration())
                    : String.format(context.getString(R.string.recent_play_session_count),
                            sessionCount);
        } else {
            // Fallback case: the first game tag, when any exist, is put in front of the player
            // count, as in "tag | count".
            if (gameDto.getGameTags() != null && gameDto.getGameTags().size() > 0) {
                playerText = gameDto.getGameTags().get(0).getName() + " | " + playerText;
            }
        }
        return playerText;
    }

    /**
     * Used by the progress button on rows that are not type 4. It briefly disables the view
     * against repeated taps, sets the static stat context, records the game and reports a
     * container click with the row position.
     */
    private void reportGameClick(int pos, GameDto gameDto, GameInfo gameInfo, View v) {
        InputMethodUtil.disableClickTemporarily(v);
        setStatParams(pos, gameDto);
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK,
                StatManager.getEventType(true))
                .put("page_id", "401")
                .put("module_id", "40")
                .put("experiment_id", null)
                .put("opt_obj", String.valueOf(gameDto.getvId()))
                .put("app_id", String.valueOf(gameDto.getAppId()))
                .put("p_k", gameDto.getPkgName())
                .put("card_id", "")
                .put("click_type", "container")
                .put("trace_id", traceId)
                .put("card_pos", String.valueOf(pos))
                .put("pos", String.valueOf(pos))
                .put("source_key", gameDto.getSrcKey())
                .put("card_code", "0")
                .put("ods_id", gameDto.getOdsId())
                .put("target_id", gameDto.getDeliveryId())
                .report();
    }

    /**
     * Returns false so the touch still reaches the click and long-press listeners; only the x
     * position is kept for showMenu.
     */
    private boolean recordTouchX(View v, MotionEvent event) {
        touchX = (int) event.getX();
        return false;
    }

    /**
     * Type 4 rows open through TransferUtil using the module and page currently in StatCache. All
     * other types only update the stat context, record the game and report the click, as
     * reportGameClick does.
     */
    private void onItemClick(GameDto gameDto, int pos, GameInfo gameInfo, View v) {
        InputMethodUtil.disableClickTemporarily(v);
        if (gameDto.getResourceType().intValue() == 4) {
            TransferUtil.openGameWithParams(context,
                    gameDto.getAppId().toString(),
                    StatCache.getInstance().getModule(),
                    StatCache.getInstance().getPage(),
                    gameDto.getOdsId(),
                    "0",
                    false);
        } else {
            setStatParams(pos, gameDto);
            GameClickRecorder.INSTANCE.addGame(gameInfo);
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK,
                    StatManager.getEventType(true))
                    .put("page_id", "401")
                    .put("module_id", "40")
                    .put("experiment_id", null)
                    .put("opt_obj", String.valueOf(gameDto.getvId()))
                    .put("app_id", String.valueOf(gameDto.getAppId()))
                    .put("p_k", gameDto.getPkgName())
                    .put("card_id", "")
                    .put("click_type", "container")
                    .put("trace_id", traceId)
                    .put("card_pos", String.valueOf(pos))
                    .put("pos", String.valueOf(pos))
                    .put("source_key", gameDto.getSrcKey())
                    .put("card_code", "0")
                    .put("ods_id", gameDto.getOdsId())
                    .put("target_id", gameDto.getDeliveryId())
                    .report();
        }
    }

    /**
     * Callback for an add request. It reverts the flag to not favorite, rebinds the row at the
     * position captured at long-press time, and picks the toast text from the code: "5302" gives
     * the count-limit message, "5303" the delisted-game message, and any other code the generic
     * retry message.
     */
    private void onCollectResult(CardItem.GameItem item, int pos, String code) {
        item.setFavorite(false);
        notifyItemChanged(pos);
        String err = "收藏失败，请稍后再试";
        if (code.equals("5302")) {
            err = "你添加的游戏数量已经达到上限，请删除部分再试";
        }
        if (code.equals("5303")) {
            err = "游戏已下架无法添加至收藏列表";
        }
        Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback for a remove request. It restores the favorite flag, rebinds the row and shows a
     * retry toast.
     */
    private void onUncollectFailed(CardItem.GameItem item, int pos, String code) {
        item.setFavorite(true);
        notifyItemChanged(pos);
        Toast.makeText(context, "取消收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void onMenuItemClick(CardItem.GameItem item, GameDto gameDto, int pos,
            AdapterView<?> adapterView,
            View view, int i, long l) {
        // The flag is flipped before reporting, so button_content and the choice of add or remove
        // both follow the new state.
        item.setFavorite(!item.isFavorite());
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                StatManager.getEventType(true))
                .put("page_id", "401")
                .put("module_id", "40")
                .put("type", "15")
                .put("content_type", "app")
                .put("action", "4")
                .put("button_content", item.isFavorite() ? "收藏" : "取消收藏")
                .put("content_id", String.valueOf(gameDto.getvId()))
                .report();
        // Each manager call gets a lambda that captures this row's item and position, which the
        // callbacks use to roll back the flag.
        if (item.isFavorite()) {
            RecentPlayCardManager.getInstance()
                    .addFavorite(String.valueOf(gameDto.getvId()),
                            String.valueOf(gameDto.getAppId()),
                            gameDto.getIconUrl(),
                            code -> onCollectResult(item, pos, code));
        } else {
            RecentPlayCardManager.getInstance()
                    .removeFavorite(String.valueOf(gameDto.getvId()),
                            String.valueOf(gameDto.getAppId()),
                            gameDto.getIconUrl(),
                            code -> onUncollectFailed(item, pos, code));
        }
        popupMenu.dismiss();
    }

    /**
     * Restores the row background, black in dark mode and a faint fill otherwise, and shows the
     * divider only for favorites, so it reflects a toggle made in the menu.
     */
    private void onMenuDismiss(GameViewHolder holder, CardItem.GameItem item) {
        holder.itemView
                .setBackgroundColor(DarkModeHelper.isDarkMode(context) ? Color.BLACK : 0x11FAFAFA);
        holder.divider
                .setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire. The
     * item, position and holder captured in the menu listeners come from this long press.
     */
    private boolean showMenu(CardItem.GameItem item, GameDto gameDto, int pos, GameViewHolder holder,
            View v) {
        if (itemWidth == 0) {
            itemWidth = v.getWidth();
        }
        if (this.firstMargin == 0) {
            this.firstMargin = DisplayUtils.dpToPxByResources(context.getResources(), 67);
        }
        if (this.secondMargin == 0) {
            this.secondMargin = DisplayUtils.dpToPxByResources(context.getResources(), 100);
        }
        if (listener != null) {
            listener.onDismiss();
        }

        // Highlights the pressed row while the menu is open; onMenuDismiss replaces this
        // background.
        v.setBackgroundColor(DarkModeHelper.isDarkMode(context) ? 0x11FFFFFF : 0x11000000);
        // The menu is rebuilt before showing so its label matches the current favorite state.
        bindMenu(item);
        popupMenu
                .c0((parent, view, position, id) -> onMenuItemClick(item, gameDto,
                        pos,
                        parent,
                        view, position, id));
        popupMenu
                .setOnDismissListener(() -> onMenuDismiss(holder, item));
        if (touchX - itemWidth / 2 > 0) {
            //右边
            popupMenu.h0(holder.itemView);
        } else {
            //左边
            popupMenu.h0(holder.itemView);
        }
        // A dialog-show event is reported with the game's vId each time the menu opens.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW,
                StatManager.getEventType(true))
                .put("page_id", "401")
                .put("module_id", "40")
                .put("type", "15")
                .put("content_type", "app")
                .put("content_id", String.valueOf(gameDto.getvId()))
                .report();
        return true;
    }

    /**
     * Writes the shared static StatContext fields, so later readers see the last clicked game's
     * ods id and position.
     */
    private static void setStatParams(int pos, GameDto gameDto) {
        StatContext.moduleId = "40";
        StatContext.pageId = "401";
        StatContext.odsId = gameDto.getOdsId();
        StatContext.pos = String.valueOf(pos);
        StatContext.cardId = "0";
    }

    /**
     * Adds the banner at index 1, directly after the header, and bumps extraItemCount, but only
     * while getWidgetAdded is exactly FALSE.
     */
    public void insertBanner() {
        if (Boolean.FALSE.equals(RecentPlayBannerMgr.INSTANCE.getWidgetAdded())) {
            bannerShown = true;
            items.add(1, new CardItem.BannerItem());
            extraItemCount++;
            notifyItemInserted(1);
        }
    }

    @Override
    public int findPositionByPkg(String pkg) {
        for (int i = 0; i < items.size(); i++) {
            CardItem cardItem = items.get(i);
            if (cardItem instanceof CardItem.GameItem
                    && ((CardItem.GameItem) cardItem).getGame().getPkgName().equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    @Override
    public StatPositionData getItemAt(int pos) {
        // Only positions 1 to 30 that lie inside the list qualify. For example, pos 31 returns
        // null even when it holds a game, and pos 0, the header, is always excluded.
        if (!(items == null || items.size() == 0 || pos < 1 || pos >= items.size() || pos > 30)) {
            CardItem item = items.get(pos);
            // Banner and placeholder rows yield null, so only game rows produce exposure data.
            if (!(item instanceof CardItem.GameItem)) {
                return null;
            }
            CardItem.GameItem gameItem = (CardItem.GameItem) item;
            GameDto gameDto = gameItem.getGame();
            StatPositionData itemDataBean = new StatPositionData();
            Long id = gameDto.getvId();
            // tagId carries the row position, rowId the app id, and the trace id from the last
            // appendItems call is stored through setEncryptedIdRaw.
            itemDataBean.setTagId(String.valueOf(pos));
            itemDataBean.setItemId(String.valueOf(id));
            itemDataBean.setCardId("");
            itemDataBean.setSceneId("");
            itemDataBean.setRowId(String.valueOf(gameDto.getAppId()));
            itemDataBean.setSrcKey(gameDto.getSrcKey());
            itemDataBean.setOdsId(gameDto.getOdsId());
            itemDataBean.setEncryptedIdRaw(traceId);
            return itemDataBean;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each CardItem and must match the values handled in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    /**
     * Replaces all game rows with list and refreshes the whole adapter. An empty or null traceId
     * keeps the previous one.
     */
    public void appendItems(List<CardItem> list, String traceId) {
        if (!TextUtils.isEmpty(traceId)) {
            this.traceId = traceId;
        }
        if (items.size() >= extraItemCount) {
            // Clearing the subList view removes the old game rows from the list itself. For
            // example, with header and banner (count 2), the list is cut to its first 2 rows before
            // the new games are added.
            items.subList(extraItemCount, items.size()).clear();
        }
        items.addAll(list);
        // The count includes header and banner. For example, header, banner and 29 games make 31
        // rows, so a placeholder is appended as row 32.
        if (items.size() > 30) {
            items.add(new CardItem.PlaceholderItem());
        }
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rebinding goes through update with a null argument, which redraws the icons
        // without animation.
        if (holder instanceof HeaderViewHolder) {
            update(null, null);
        } else if (holder instanceof GameViewHolder) {
            CardItem.GameItem item = (CardItem.GameItem) items.get(position);
            GameViewHolder viewHolder = (GameViewHolder) holder;
            GameDto gameDto = item.getGame();
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(gameDto.getName());
            viewHolder.divider.setVisibility(item.isFavorite() ? View.VISIBLE : View.GONE);
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            // Margins are reset on every bind, so recycled views always get 16 dp on the icon's
            // left and the container's right.
            iconParams.leftMargin = DisplayUtils
                    .dpToPxByResources(context.getResources(),
                            16);
            viewHolder.icon.setLayoutParams(iconParams);
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) viewHolder.container
                    .getLayoutParams();
            containerParams.rightMargin = DisplayUtils
                    .dpToPxByResources(context.getResources(),
                            16);
            viewHolder.container.setLayoutParams(containerParams);
            // 图标加载
            GameInfo.setGifIconPicUrl(viewHolder.icon, gameDto.getDynamicIcon(),
                    gameDto.getIconUrl(), new ColorDrawable(0x0D000000));
            if (gameDto.isRecommend() != null && gameDto.isRecommend()) {
                viewHolder.recommendTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.recommendTag.setVisibility(View.GONE);
            }
            viewHolder.playerText.setText(buildPlayerText(gameDto));

            // Cached GameInfo and ResourceDto are looked up by package name in the download
            // manager; missing ones are built from gameDto.
            GameInfo gameInfo = GameDownloadManager.getInstance().getGameInfos()
                    .get(gameDto.getPkgName());
            //初始化资源
            ResourceDto resourceDto = GameDownloadManager.getInstance().getGameDtos()
                    .get(gameDto.getPkgName());
            if (resourceDto == null) {
                resourceDto = GameDtoMapper.convertGameDtoWithoutCard(gameDto);
            }
            //初始化GameInfo
            if (gameInfo == null) {
                gameInfo = GameDtoMapper.convertGameDtoWithoutCard(gameDto).getGameInfo();
            }
            // Type 4 rows get the trace id and page 401 and bind progress with the last flag true.
            // Other rows reset the button text and progress to 0, bind with false, and get a
            // progress click that only reports.
            if (gameDto.getResourceType() == 4) {
                resourceDto.setTraceId(traceId);
                resourceDto.setPageId(Long.parseLong("401"));
                AppBusinessFacade.INSTANCE.getDataProvider()
                        .bindDownloadProgress(context,
                                viewHolder.progressBar,
                                resourceDto,
                                gameInfo,
                                position,
                                true);
            } else {
                viewHolder.progressBar.setTextId(R.string.quick_game_button_text);
                viewHolder.progressBar.setProgress(0);
                AppBusinessFacade.INSTANCE.getDataProvider()
                        .bindDownloadProgress(context,
                                viewHolder.progressBar,
                                resourceDto,
                                gameInfo,
                                position,
                                false);
                // Effectively final copies of gameInfo are needed because it is reassigned above
                // and then used in lambdas.
                GameInfo finalGameInfo = gameInfo;
                viewHolder.progressBar.setOnClickListener(
                        view -> reportGameClick(viewHolder.getAdapterPosition(), gameDto, finalGameInfo, view));
            }
            GameInfo finalGameInfo1 = gameInfo;
            viewHolder.itemView.setOnTouchListener((view, event) -> recordTouchX(view, event));
            viewHolder.itemView.setOnClickListener(
                    view -> onItemClick(gameDto, viewHolder.getAdapterPosition(), finalGameInfo1, view));
            // 角标
            List<CornerMarkerDto> cornerMarkerDtoList = gameDto.getCornerMarkerDtoList();
            // Only the first corner marker is used. For example, a 6-character name with a
            // 6-character marker hides the label, while a 6-character name with a 5-character
            // marker shows it.
            if (cornerMarkerDtoList != null && !cornerMarkerDtoList.isEmpty()) {
                CornerMarkerDto cornerMarkerDto = cornerMarkerDtoList.get(0);
                if (cornerMarkerDto == null) {
                    viewHolder.cornerLabel.setVisibility(View.GONE);
                } else {
                    // 游戏名和角标名都超过5个字时不显示角标
                    boolean isNotShowCornerForKeySelect = !TextUtils.isEmpty(gameDto.getName())
                            && gameDto.getName().length() > 5
                            && !TextUtils.isEmpty(cornerMarkerDto.getCornerMarkerName())
                            && cornerMarkerDto.getCornerMarkerName().length() > 5;

                    if (isNotShowCornerForKeySelect) {
                        viewHolder.cornerLabel.setVisibility(View.GONE);
                    } else {
                        viewHolder.cornerLabel.setText(cornerMarkerDto.getCornerMarkerName());
                        viewHolder.cornerLabel.setBgColor(cornerMarkerDto.getBgColor());
                        viewHolder.cornerLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.cornerLabel.setVisibility(View.GONE);
            }
            // The position is read when the long press happens and then stays fixed inside the
            // menu callbacks.
            viewHolder.itemView
                    .setOnLongClickListener(view -> showMenu(item, gameDto, viewHolder.getAdapterPosition(), viewHolder,
                            view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeps the header holder so that update and playAddAnimation can reach its views; if
        // another header holder is created, the latest one replaces it. Types 0, 1, 4 and 2 map to
        // header, game, banner and empty rows, and any other type gets an empty FrameLayout
        // placeholder.
        if (viewType == 0) {
            this.headerHolder = new HeaderViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_head_recently_play, parent, false));
            return this.headerHolder;
        }
        if (viewType == 1) {
            return new GameViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recently_play_item, parent, false));
        }
        if (viewType == 4) {
            return new BannerViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recent_play_banner_item, parent, false));
        }
        if (viewType == 2) {
            return new EmptyViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.recently_play_empty_item, parent, false));
        } else {
            return new PlaceholderViewHolder(new FrameLayout(parent.getContext()));
        }
    }

    public void onResume() {
        // Banner exposure is reported again on each resume, but only while the banner is in use.
        if (bannerShown) {
            BannerStatReporter.INSTANCE.reportInnerAddExpose();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Calls g() on the banner's tips view every time the banner row is attached, before the
        // default handling.
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).tipsView.g();
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Assumes the banner is at index 1. Lowering extraItemCount means the next appendItems keeps
     * only the header.
     */
    public void removeBanner() {
        bannerShown = false;
        items.remove(1);
        notifyItemRemoved(1);
        extraItemCount--;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observer notifications that arrive before the header holder exists are ignored;
        // onBindViewHolder calls this again once the header binds.
        if (headerHolder == null) {
            return;
        }
        // Child 4 is a plus icon, hidden by default and shown again only below when the third slot
        // is empty.
        View plusIcon = headerHolder.iconContainer.getChildAt(4);
        plusIcon.setVisibility(View.GONE);
        // Animation runs only for the "startAnimation" argument while the header is attached to a
        // window; every other call, including null, redraws the slots directly.
        if ((arg != null && "startAnimation".equals(arg.toString())
                && headerHolder.itemView.isAttachedToWindow())) {
            Logger2.log("RecentlyPlayAdapter", "startAddAnimation");
            playAddAnimation();
        } else {
            Logger2.log("RecentlyPlayAdapter", "clearAnimation");
            String[] iconUrls = RecentPlayCardManager.getInstance().getFavoriteIcons();
            ImageView coverImage = (ImageView) headerHolder.iconContainer.getChildAt(0);
            coverImage.clearAnimation();
            headerHolder.iconContainer.clearAnimation();
            coverImage.setVisibility(View.INVISIBLE);
            // Empty slots are cleared, and only an empty third slot brings back the plus icon. For
            // example, icons {"a", "", ""} clear slots 2 and 3 and show the plus, while {"", "",
            // "c"} keeps it hidden.
            for (int i = 0; i < 3; i++) {
                if (TextUtils.isEmpty(iconUrls[i])) {
                    if (i == 2) {
                        plusIcon.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView = (ImageView) headerHolder.iconContainer
                            .getChildAt(i + 1);
                    imageView.setImageResource(-1);
                } else {
                    ImageLoader.loadImageWithDrawable((ImageView) headerHolder.iconContainer.getChildAt(i + 1),
                            iconUrls[i],
                            new ColorDrawable(0x0D000000));
                }
            }
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds the widget invitation banner once per holder. Creating it also sets bannerShown and
     * reports an exposure, even when the row came from the constructor rather than insertBanner.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        COUIMarqueeTopTips tipsView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tips_view);
            String playStatement;
            // The text argument depends on the app config mode: above 1 picks one product label,
            // otherwise the other.
            if (AppConfigState.getInstance().getMode() > 1) {
                    playStatement = String.format(itemView.getContext().getString(R.string
                            .recent_play_widget_banner_text), "最近爱玩");
            } else {
                playStatement = String
                        .format(itemView.getContext().getString(R.string.recent_play_widget_banner_text), "最近在玩");
            }
            tipsView.setTipsText(playStatement);
            tipsView.setStartIcon(
                    ContextCompat.getDrawable(itemView.getContext(), R.drawable.banner_icon));
            tipsView.setNegativeButton(null);
            tipsView.setPositiveButton(itemView.getContext()
                    .getString(R.string.recent_play_widget_banner_add_text));
            tipsView.setPositiveButtonListener(this::onAddClick);
            bannerShown = true;
            BannerStatReporter.INSTANCE.reportInnerAddExpose();
        }

        private void onAddClick(View view) {
            // The add button asks the banner manager to add the widget with the arguments 2 and
            // false.
            RecentPlayBannerMgr
                        .INSTANCE.addRecentPlayAppWidget(context, 2, false);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        FrameLayout iconContainer;
        ConstraintLayout contentLayout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            iconContainer = itemView.findViewById(R.id.layout_recently_play_favorite_icons);
            contentLayout = itemView.findViewById(R.id.layout_recently_play_content);
            itemView.setOnClickListener(this::onHeaderClick);
        }

        /**
         * A header click opens through TransferUtil with an empty first argument, module 40 and
         * page 401, then reports a common click of kind 23.
         */
        private void onHeaderClick(View v) {
            TransferUtil
                    .openGameFromPush(context,
                            "",
                            "40",
                            "401");
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                            StatManager.getEventType(true))
                    .put("page_id", "401")
                    .put("module_id", "40")
                    .put("experiment_id", null)
                    .put("type", "0")
                    .put("kind", "23")
                    .report();
        }
    }

    /**
     * Holds a game row's views. The divider is created here in code rather than inflated, and
     * onBindViewHolder and onMenuDismiss show it only for favorites.
     */
    class GameViewHolder extends RecyclerView.ViewHolder {

        QgRoundedImageView icon;
        TextView nameText;
        COUIInstallLoadProgress progressBar;
        TextView playerText;
        ImageView recommendTag;
        ComponentCardLabelView cornerLabel;
        View divider;
        RelativeLayout container;

        @SuppressLint("UseCompatLoadingForDrawables")
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            recommendTag = itemView.findViewById(R.id.recommend_tag);
            nameText = itemView.findViewById(R.id.name_text);
            playerText = itemView.findViewById(R.id.player_text);
            progressBar = itemView.findViewById(R.id.progressbar);
            container = itemView.findViewById(R.id.layout_container);
            container.setBackground(context.getResources()
                    .getDrawable(R.drawable.card_bg_light));
            // This local LinearLayout is the title container, a different view from the container
            // field assigned above.
            LinearLayout container = itemView
                    .findViewById(
                            R.id.card_game_list_item_title_container);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // A 12 dp square divider with a 6 dp left margin is appended to the title container
            // once per holder, so rebinding never adds a second one.
            divider = new View(context);
            divider.setBackgroundResource(R.drawable.divider_3dp);
            int dividerSize = DisplayUtils.dpToPxByResources(context.getResources(), 12);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dividerSize,
                    dividerSize);
            lp.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(), 6);
            container.addView(divider, lp);
            cornerLabel = itemView.findViewById(R.id.label_view);
            progressBar.setTextId(R.string.quick_game_button_text);
            // The size is passed in pixels converted from 14 dp, and invalidate forces a redraw
            // with the new text settings.
            progressBar.setTextSize(DensityUtils.dpToPx(14));
            progressBar.invalidate();
        }
    }
}
