/*
 * Lists firefly award periods in a RecyclerView and handles taps on them. Rows whose appId is null
 * get view type 1, a footer that opens FireflyPastReviewActivity. All other rows get type 0, an
 * award card showing the period picture, the period number and the game. The repository's current
 * index is mapped to one adapter position, the anchor, and when that row binds, the host's
 * floating item view is moved over it. The supplied context must be an Activity, since launching
 * games and finishing cast it.
 */
package com.nearme.play.module.firefly.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.firefly.FireflyPastReviewActivity;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import app.convert.TransferUtil;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import game.view.GameInstallChecker;
import log.Logger2;
import app.render.ViewHelper;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.transition.FireflyItemHost;
import app.transition.FireflyListener;
import app.transition.FireflyRepository;
import app.util.DisplayUtils;

public class FireflyAwardAdapter extends RecyclerView.Adapter<FireflyAwardAdapter.AwardViewHolder> {

  /**
   * Shared with the caller and changed in place by appendItems and prependItems.
   */
  private final List<GlowwormInfoRsp> items;
  private final FireflyItemHost host;
  private final Context context;
  /**
   * The item view last bound at the anchor position; null until that row binds.
   */
  private View anchorView;
  /**
   * When true, a card tap opens the game detail page instead of selecting the card's period.
   */
  private final boolean awardMode;

  public FireflyAwardAdapter(Context context, List<GlowwormInfoRsp> items, FireflyItemHost host,
      boolean awardMode) {
    this.context = context;
    this.items = items;
    this.awardMode = awardMode;
    this.host = host;
  }

  /**
   * Recomputed on every bind, so a change to the repository's current index moves the anchor at
   * the next bind.
   */
  private boolean isAnchorPosition(int index) {
    int currentIndex = FireflyRepository.getInstance().getCurrentIndex();
    int itemPosition = computePosition(currentIndex);
    return itemPosition == index;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The view type depends only on a null appId; computePosition separately checks for a null id
    // on the last item.
    if (items.get(position).getAppId() == null) {
      return 1;
    }
    return 0;
  }

  public void appendItems(List<GlowwormInfoRsp> list) {
    if (null == list) {
      return;
    }
    items.addAll(list);
    // The new rows start at the old size: 7 items plus 3 appended gives size 10, so positions 7 to
    // 9 are announced.
    notifyItemRangeInserted((items.size() - list.size()), list.size());
  }

  public void prependItems(List<GlowwormInfoRsp> list) {
    if (null == list) {
      return;
    }
    items.addAll(0, list);
    // Every existing row moves down by list.size().
    notifyItemRangeInserted(0, list.size());
  }

  public View getAnchorView() {
    return anchorView;
  }

  public List<GlowwormInfoRsp> getItems() {
    return items;
  }

  /**
   * Turns an index counted back from the last real item into an adapter position, clamped at 0.
   * The list must be non-empty. Example: six items whose last has a null id leave size 5 - 1 = 4,
   * so index 1 maps to position 3 and index 9 clamps to 0.
   */
  public int computePosition(int currentPage) {
    List<GlowwormInfoRsp> list = getItems();
    int size = list.size() - 1;
    GlowwormInfoRsp glowwormInfoRsp = list.get(size);
    // a trailing entry without id is not counted
    if (glowwormInfoRsp != null && glowwormInfoRsp.getId() == null) {
      size--;
    }
    currentPage = size - currentPage;
    if (currentPage < 0) {
      currentPage = 0;
    }
    return currentPage;
  }

  @Override
  public void onBindViewHolder(@NonNull AwardViewHolder holder, int position) {
    holder.bind(position);
  }

  @NonNull
  @Override
  public AwardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Footer row that leads to the past review screen.
    if (viewType == 1) {
      View view = LayoutInflater
          .from(context).inflate(R.layout.activity_firefly_list_footer,
              parent, false);
      return new AwardMoreViewHolder(view);
    }
    return new AwardItemViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.activity_firefly_list_item, parent, false));
  }

  /**
   * Each holder gets press feedback on its whole item view at creation.
   */
  abstract class AwardViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    AwardViewHolder(@NonNull View itemView) {
      super(itemView);
      rootView = itemView;
      ViewHelper.setPressFeedback(itemView, itemView, false);
    }

    protected <T extends View> T findChild(int id) {
      return rootView.findViewById(id);
    }

    public abstract void bind(int position);
  }

  class AwardMoreViewHolder extends AwardViewHolder {

    AwardMoreViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    private void openPastReview(View view) {
      FireflyPastReviewActivity.start(context);
    }

    @Override
    public void bind(int position) {
      itemView.setOnClickListener(this::openPastReview);
    }
  }

  class AwardItemViewHolder extends AwardViewHolder {

    AwardItemViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    /**
     * Posted from bind, so the anchor's screen location is read after binding rather than during
     * it. The host's item view is then shifted to that point, plus 4dp to the right.
     */
    private void showAnchorTranslation() {
      int[] location = new int[2];
      anchorView.getLocationOnScreen(location);
      Logger2.log("FireflyAwardViewHolder", location[0] + "::" + location[1]);
      View itemView = host.getItemView();
      itemView.setTranslationY(location[1]);
      itemView.setTranslationX(
          location[0] + DisplayUtils
              .dpToPxByResources(anchorView.getResources(), 4.0f));
    }

    private void finishAward() {
      // Resets the repository mode to 0 before closing. On Lollipop and newer the activity
      // finishes through finishAfterTransition; older releases simply finish.
      FireflyRepository.getInstance().setMode(0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ((Activity) context).finishAfterTransition();
      } else {
        ((Activity) context).finish();
      }
    }

    private void onAwardClick(GlowwormInfoRsp award, View view) {
      // Outside award mode the tap selects this card's period. The repository's current index is
      // set from it, the floating item view jumps to this card's screen position, the listener is
      // told, and the host is dismissed before the click is reported.
      if (!awardMode) {
        FireflyRepository.getInstance().setCurrentIndexByPeriod(award.getPeriods());
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        Logger2.log("FireflyAwardViewHolder", "x==>" + location[0] + "::y==>" + location[1]);
        View itemView = host.getItemView();
        itemView.setTranslationX(location[0] + DisplayUtils
            .dpToPxByResources(view.getResources(), 4.0f));
        itemView.setTranslationY((float) location[1]);
        FireflyListener listener = FireflyRepository.getInstance().getListener();
        if (null != listener) {
          listener.onPeriodSelected();
        }
        host.dismiss();
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK,
                StatManager.getEventType(true))
            .put("module_id", "130")
            .put("page_id", "1303")
            .put("content_type", "text")
            .put("content_id",
                FireflyRepository.getInstance().getCurrentItem() != null
                    ? String.valueOf(
                        FireflyRepository.getInstance().getCurrentItem().getDetailGameId()) : "")
            .report();
        // Finishing waits 50 ms, so it comes after the floating view has moved and the host has
        // been dismissed.
        view.postDelayed(this::finishAward, 50L);
      } else {
        // In award mode the period number itself is passed as the game-detail id.
        TransferUtil.openGameDetail(context, String.valueOf(award.getPeriods()), "");
      }
    }

    private void onGameClick(GlowwormInfoRsp awardItem, GameDto gameDto, View view) {
      // Only state 1 launches the game and reports the open; any other state shows a toast
      // instead.
      if (awardItem.getGameState() == 1) {
        ServiceLocator.getInstance(GameInstallChecker.class)
            .launchGame((Activity) context, GameDtoMapper.convertGameInfoFromCard(gameDto));
        StatManager.getInstance()
            .createTypedEvent(
                StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME,
                StatManager.getEventType(true))
            .put("module_id", "130")
            .put("page_id", "1303")
            .put("trace_id", awardItem.getDetailGame())
            .put("click_type", "container")
            .put("card_id", "")
            .put("card_pos", "0")
            .put("card_code", "0")
            .put("pos", "0")
            .put("opt_obj",
                String.valueOf(gameDto.getvId()))
            .put("app_id", String.valueOf(gameDto.getAppId()))
            .put("p_k", gameDto.getPkgName())
            .put("source_key", gameDto.getSrcKey())
            .put("text_id", String.valueOf(awardItem.getDetailGameId()))
            .report();
      } else {
        Toast.makeText(context, "该游戏已下架，试试其他游戏吧", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void bind(int position) {
      QgRoundedImageView gameIconView = findChild(R.id.game_icon_view_round_icon);
      TextView gameNameView = findChild(R.id.tv_name);
      QgRoundedImageView default_firefly_bg_image = findChild(R.id.default_firefly_bg_image);
      TextView avatar_firefly_name = findChild(R.id.avatar_firefly_name);
      TextView gameOnlineView = findChild(R.id.game_online);
      GlowwormInfoRsp awardItem = items.get(position);
      RelativeLayout gameInfoLayout = findChild(R.id.layout_game_info);
      FrameLayout mFragContainer = findChild(R.id.cover_container);
      // Only the anchor row records itself; other rows leave anchorView as it is.
      if (isAnchorPosition(position)) {
        anchorView = itemView;
        anchorView.post(this::showAnchorTranslation);
      }
      int color = 0xffedeff7;
      // The placeholder colour cycles by position and shows until the list picture loads. For
      // example, position 5 gives 5 % 4 = 1, so the second colour.
      switch (position % 4) {
        case 0:
          color = 0xffedeff7;
          break;
        case 1:
          color = 0xffeaf1f5;
          break;
        case 2:
          color = 0xffedf1ef;
          break;
        case 3:
          color = 0xfff5f2ed;
          break;
      }
      ImageLoader.loadImageWithDrawable(default_firefly_bg_image,
          awardItem.getListPicture(),
          new ColorDrawable(color));

      StringBuilder builder = new StringBuilder();
      // Pads single-digit periods to two digits before filling the format string, so 7 becomes
      // "07" while 12 stays "12".
      if (awardItem.getPeriods() < 10) {
        builder.append("0");
      }
      builder.append(awardItem.getPeriods());
      avatar_firefly_name.setText(String.format(context.getString(R.string.award_periods_format), builder));

      // The card click is set before the game check, so cards without a game stay tappable.
      itemView.setOnClickListener(v -> onAwardClick(awardItem, v));

      GameDto gameDto = awardItem.getGameDto();
      // Without a game the rest of the card is skipped, including the exposure report.
      if (null == gameDto) {
        return;
      }

      GameInfo.setGifIconPicUrl(
          gameIconView, gameDto.getDynamicIcon(), gameDto.getIconUrl(), new ColorDrawable(0xffedeff7)
      );

      gameNameView.setText(gameDto.getName());
      if (gameDto.getOnlineCount() != null) {
        gameOnlineView
            .setText(QgCardUtils.getPlayerCount(gameDto.getOnlineCount()));
      }

      gameInfoLayout.setOnClickListener(v -> onGameClick(awardItem, gameDto, v));

      // The exposure payload carries one entry, pairing the game's vId as item with its appId as
      // row, encoded by StatReporter.
      List<StatPositionData> statPositionDataList = new ArrayList<>();
      StatPositionData statPositionData = new StatPositionData();
      statPositionData.setItemId(String.valueOf(gameDto.getvId()));
      statPositionData.setRowId(String.valueOf(gameDto.getAppId()));
      statPositionDataList.add(statPositionData);
      String optObj = StatReporter.encodeFull(statPositionDataList);

      // An exposure is reported on every bind, so scrolling a row back into view reports it again.
      StatManager.getInstance().createTypedEvent(
              StatConstant.StatEvent.EXPOSE_APP,
              StatManager.getEventType(true))
          .put("module_id", "130")
          .put("page_id", "1303")
          .put("opt_obj", optObj)
          .put("text_id", String.valueOf(awardItem.getDetailGameId()))
          .report();
    }
  }
}
