/*
 * Adapter that turns a list of GameDto entries into game card rows, each showing name, online
 * player count, icon and an optional corner marker label. The list is filled by replaceGames or
 * appendGames and read by position in getCount, getItem and getView. Each getView call binds a
 * row, sends an EXPOSE_APP stat event for that game, and wires the card body and the action button
 * to click handlers. Both click handlers hide the soft keyboard, write the item's stat fields into
 * StatContext, pass the GameInfo to GameClickRecorder.addGame and send a GAME_CLICK event.
 */
package gamecard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import adapter.AdvertColumnEntranceAdapter;
import app.host.StatContext;
import app.image.ImageLoader;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import engine.manager.GameClickRecorder;

public class GameCardAdapter extends AdvertColumnEntranceAdapter {
    private final Context context;
    /**
     * Every position lookup reads this list; replaceGames and appendGames change its contents in
     * place instead of replacing the reference.
     */
    private List<GameDto> games=new ArrayList<>();

    public GameCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given games into the adapter's own list, so later changes to the caller's list do
     * not show here, then asks the view to redraw; a null argument makes ArrayList.addAll throw.
     */
    public void replaceGames(List<GameDto> games) {
        if (this.games == null) {
            this.games = new ArrayList<>();
        }
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }
    /**
     * Adds to the end without calling notifyDataSetChanged, so the new rows appear only after the
     * adapter is notified by some other call.
     */
    public void appendGames(List<GameDto> games) {
        if (this.games == null) {
            this.games = new ArrayList<>();
        }
        this.games.addAll(games);
    }
    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public GameDto getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the same game gets a different id after the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs first for its own work; its returned view is ignored and
        // this method builds the row itself.
        super.getView(position, convertView, parent);
        ViewHolder holder=new ViewHolder();
        View view;
        // Views are inflated only when there is no recycled row; the looked-up children are kept
        // in a holder stored as the view tag, so recycled rows skip findViewById.
        if(convertView==null){
            // attachToRoot is false so the row takes the parent's layout params while the adapter
            // view itself adds it.
            view = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false);
            holder.titleView= view.findViewById(R.id.name_game_item);
            holder.playerCountView = view.findViewById(R.id.online_count_game_item);
            holder.container = view.findViewById(R.id.container_game_item);
            holder.iconView = view.findViewById(R.id.icon_game_item);
            holder.cornerMarkerView=view.findViewById(R.id.corner_marker_tv_game_card_item);
            holder.actionButton =view.findViewById(R.id.action_button_game_item);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder) view.getTag();
        }
        GameInfo gameInfo = null;
        if(games!=null){
            // A null online count is treated as 0 before formatting, so a game without the field
            // still gets a count text.
            long onlineCount=games.get(position).getOnlineCount()==null?0:games.get(position).getOnlineCount();
            String onlineCountStr = QgCardUtils.getPlayerCount(onlineCount);
            holder.titleView.setText(games.get(position).getName());
            holder.playerCountView.setText(onlineCountStr);
            ImageLoader.loadImageWithPlaceholder(holder.iconView, games.get(position).getIconUrl(), com.nearme.play.card.base.R.drawable.common_bitmap_place_holder);
            gameInfo= GameDtoMapper.convertGameDtoWithoutCard(games.get(position)).getGameInfo();
        }
        // A copy is needed because lambdas can capture only effectively final locals and gameInfo
        // is reassigned above; the handlers keep the GameInfo from this bind.
        GameInfo finalGameInfo =gameInfo;
        // Listeners are set on every bind so a recycled row always reports the position it
        // currently shows.
        holder.container.setOnClickListener(v ->
                onCardClick(position, finalGameInfo,v));
        holder.actionButton.setOnClickListener(v->
                onButtonClick(position,finalGameInfo,v));

        // An exposure event is sent each time the row is bound, so scrolling the same row back
        // into view reports it again; vId goes in as item id and appId as row id.
        List<StatPositionData> positionDatas = new ArrayList<>();
        StatPositionData data = new StatPositionData();
        data.setItemId(String.valueOf(games.get(position).getvId()));
        data.setRowId(String.valueOf(games.get(position).getAppId()));
        positionDatas.add(data);
        String exposeData = StatReporter.encodeFull(positionDatas);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .add("page_id", "200")
                .add("module_id", "20")
                .add("opt_obj", exposeData)
                .send();
        // Only the first corner marker entry is shown; its background color, name and text color
        // all come from that entry.
        if(games.get(position).getCornerMarkerDtoList()!=null&&games.get(position).getCornerMarkerDtoList().size()>0){
            // 圆角效果
            float defaultEle = DisplayUtils.dpToPxByResources(context.getResources(), 8);

            // 异形角
            float defaultLt = defaultEle;
            float defaultRt = defaultEle;
            float defaultRb = defaultEle;
            float defaultLb = DisplayUtils.dpToPxByResources(context.getResources(), 1);

            GradientDrawable drawable = new GradientDrawable();//创建drawable
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ColorParser.parseColor(games.get(position).getCornerMarkerDtoList().get(0).getBgColor()));
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so top-left gets defaultRb, top-right defaultLt, bottom-right defaultRt
            // and bottom-left defaultLb: three 8dp corners and a 1dp bottom-left.
            drawable.setCornerRadii(new float[]{defaultRb, defaultRb, defaultLt, defaultLt, defaultRt, defaultRt, defaultLb, defaultLb});
            holder.cornerMarkerView.setBackgroundDrawable(drawable);
            holder.cornerMarkerView.setVisibility(View.VISIBLE);
            holder.cornerMarkerView.setText(games.get(position).getCornerMarkerDtoList().get(0).getCornerMarkerName());
            holder.cornerMarkerView.setTextColor(ColorParser.parseColor(games.get(position).getCornerMarkerDtoList().get(0).getWordColor()));
        }else{
            // Hiding is needed because a recycled row may still show the marker of the game it
            // held before.
            holder.cornerMarkerView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * gameInfo was captured when the row was bound, while the event fields below are read from
     * games by position at click time.
     */
    private void onCardClick(int position, GameInfo gameInfo,View view) {
        InputMethodUtil.hideSoftInput(view);
        reportItemClick(position,games.get(position));
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("page_id", "200")
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", null)
                .add("click_type", "container")
                .add("ods_id", games.get(position).getOdsId())
                .add("card_id", "")
                .add("card_pos", "")
                .add("pos", String.valueOf(position))
                .add("card_code", "0")
                .add("opt_obj", String.valueOf(games.get(position).getvId()))
                .add("app_id", String.valueOf(games.get(position).getAppId()))
                .add("p_k", games.get(position).getPkgName())
                .add("source_key", games.get(position).getSrcKey())
                .add("target_id", games.get(position).getDeliveryId())
                .send();
    }
    /**
     * Same sequence as onCardClick, but the event reports click_type "button", so button and
     * card clicks are told apart.
     */
    private void onButtonClick(int position,GameInfo gameInfo, View view) {
        InputMethodUtil.hideSoftInput(view);
        reportItemClick(position,games.get(position));
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("page_id", "200")
                .add("module_id",StatCache.getInstance().getModule())
                .add("experiment_id", null)
                .add("click_type", "button")
                .add("ods_id", games.get(position).getOdsId())
                .add("card_id", "")
                .add("card_pos", "")
                .add("pos", String.valueOf(position))
                .add("card_code", "0")
                .add("opt_obj", String.valueOf(games.get(position).getvId()))
                .add("app_id", String.valueOf(games.get(position).getAppId()))
                .add("p_k", games.get(position).getPkgName())
                .add("source_key", games.get(position).getSrcKey())
                .add("target_id", games.get(position).getDeliveryId())
                .send();
    }
    /**
     * Writes fixed module and page ids, the card id "0", and the position as both pos and card pos
     * into StatContext, together with the game's ods id and source key; a null game leaves
     * StatContext untouched.
     */
    private void reportItemClick(int pos, GameDto game) {
        if (game != null) {
            StatContext.setModuleId("20");
            StatContext.setPageId("200");
            StatContext.setOdsId(game.getOdsId());
            StatContext.setPos(String.valueOf(pos));
            StatContext.setCardPos(String.valueOf(pos));
            StatContext.setCardId("0");
            StatContext.setSourceKey(game.getSrcKey());
        }
    }
    /**
     * Child views of one inflated row, looked up once and reused through the view tag.
     */
    private class ViewHolder{
        QgTextView titleView;
        QgTextView playerCountView;
        RelativeLayout container;
        QgRoundedImageView iconView;
        QgTextView cornerMarkerView;
        QgButton actionButton;
    }
}
