/*
 * Drives the RecyclerView list of a coin task page. The setters store the points pair, sign-in
 * data, two banner cards, a market entry and a list of task cards. setIntegralAndGrowth always
 * calls refreshCards, and the other setters with an update flag call it only when the flag is
 * true. refreshCards turns that stored state into a flat snapshot of typed ListItem rows, and the
 * three RecyclerView callbacks map each row type to one inner holder class. The daily, lucky,
 * challenge and chain holders style their task buttons through bindTaskButton, and a click goes
 * through checkNetworkAndClick to onItemClick, which signs in, requests a reward through
 * AssignmentManager or posts an AssignmentEvent. Flags on the adapter, such as signInPending,
 * integralChanged and the two exposure guards, are read and cleared by holders while they bind.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;
import app.util.NetworkMonitor;

import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;
import com.heytap.nearx.uikit.widget.NearButton;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.nearme.play.R;
import com.oplus.play.module.welfare.component.export.assignment.AssignmentSignInView;

import app.util.DisplayUtils;
import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import app.card.AssignmentEvent;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.nearme.play.card.impl.util.QgCardUtils;

import log.Logger2;

import com.nearme.play.model.data.BannerDto;

import callback.CardItemCallback;

import app.render.ViewHelper;

/**
 * 游戏币任务页面适配器
 */
public class GoldAssignmentAdapter extends RecyclerView.Adapter {
    /**
     * Each constant is stored in ListItem.type by refreshCards, returned by getItemViewType, and
     * then selects one holder class in onCreateViewHolder and one cast in onBindViewHolder. The
     * three switches must stay in step: a type added to one and not to the others either gets no
     * holder or fails its cast.
     */
    private static final int VIEW_ITEM_GUIDE = 0;
    private static final int VIEW_ITEM_SIGNIN = 1;
    private static final int VIEW_ITEM_CARD_LABEL = 2;
    private static final int VIEW_ITEM_BANNER = 4;
    private static final int VIEW_ITEM_MARKET_BANNER = 5;
    private static final int VIEW_ITEM_TASK_CARD_DAILY = 6;
    private static final int VIEW_ITEM_TASK_CARD_LUCKY = 7;
    private static final int VIEW_ITEM_TASK_CARD_CHALLENGE = 8;
    private static final int VIEW_ITEM_TASK_CARD_CHAIN = 9;
    private static final int VIEW_ITEM_EVENT_BANNER = 10;
    private static final int VIEW_ITEM_INTEGRAL = 11;

    /**
     * Upper bounds on the rows the challenge and chain holders fill. Both holders reach their rows
     * with getChildAt on the inflated layout, so the layout must hold as many children as the rows
     * filled, up to these limits.
     */
    private static final int MAX_CHALLENGE_TASK_ITEMS = 10;
    private static final int MAX_CHAIN_TASK_ITEMS = 5;

    /**
     * Used to inflate holder layouts, read resources, show toasts and start TurnCardActivity. On
     * API 21 and higher LuckyTaskCardHolder casts it to Activity for the transition, so there it
     * must be an Activity.
     */
    private Context context;
    /**
     * Holders call this listener rather than onItemClick directly. The constructor points it at
     * this adapter's own onItemClick.
     */
    private ItemClickListener clickHandler;
    /**
     * The snapshot read by getItemCount, getItemViewType and onBindViewHolder. Only refreshCards
     * changes it, and it does so with a clear followed by addAll.
     */
    private final List<ListItem> items = new ArrayList<>();

    /**
     * Each of the following source fields is optional. refreshCards adds one row for each non-null
     * value, except the task cards, which can add zero or two rows per card.
     */
    private CurrentTurnSignInDto signInDto;
    /**
     * A raw List. The sort in refreshCards casts every element to TaskCardDTO, so every element
     * must be one, even though the loop after the sort checks with instanceof.
     */
    private List taskCards;
    private CardDto scrollBannerCard;
    private CardDto eventBannerCard;
    /**
     * Index 0 holds the score and index 1 the growth value. The same array object is reused on
     * later calls and handed to the integral row, so that row always reads the newest pair.
     */
    long[] integralValues;
    private CoinMarketDto marketDto;
    /**
     * Set by setIntegralAndGrowth and cleared by onBindViewHolder right after the integral row has
     * been bound with it.
     */
    private boolean integralChanged;
    /**
     * Read at click time by the market banner, so a later setUserId changes what the next click
     * reports.
     */
    private long userId;
    /**
     * Taken from AssignmentManager.getInstance in the constructor. It handles sign-in, reward
     * requests and the auto sign-in flag.
     */
    private AssignmentManager assignmentManager;

    /**
     * Set both when the integral holder is created and when it is bound. getAnchorLocation reads
     * it.
     */
    private IntegralAndExperiencesHolder integralHolder;

    /**
     * Run by SignInHolder.bind after a pending sign-in shows as signed, but only while fewer than
     * 7 days are signed.
     */
    private Runnable signInCallback;
    /**
     * Set from outside through setSignInPending. It is passed to bindSignIn and cleared inside
     * SignInHolder.bind once the button shows as signed.
     */
    private boolean signInPending;
    /**
     * Rewritten on every sign-in bind from the signed-day count that bindSignIn returns.
     */
    private boolean allSignedIn;

    /**
     * Guards that make each banner's exposure event fire only once for the lifetime of this
     * adapter, no matter how often the rows rebind.
     */
    private boolean bannerExposed = false;
    private boolean welfareExposed = false;

    /**
     * Keeps the context for inflating and for resources. Wires the click handler back to this
     * adapter and fetches the manager singleton.
     */
    public GoldAssignmentAdapter(Context context) {
        this.context = context;
        // The lambda forwards every argument unchanged, so a holder's click reaches this
        // instance's onItemClick with the same type, data, view, callback and kind.
        clickHandler = (type, data, view, callback, kind) -> onItemClick(type, data, view, callback, kind);
        assignmentManager = AssignmentManager.getInstance();
    }

    /**
     * Stores the scrolling banner card. With update false the row appears or disappears only on
     * the next refreshCards, and null removes it.
     */
    void setCard(CardDto card, boolean update) {
        scrollBannerCard = card;
        if (update) {
            refreshCards();
        }
    }

    /**
     * Stores the event banner card shown in the two-half banner row. update has the same meaning
     * as in setCard.
     */
    void setSecondCard(CardDto card, boolean update) {
        eventBannerCard = card;
        if (update) {
            refreshCards();
        }
    }

    /**
     * Lazily creates the two-element array and overwrites it in place. For example, score 120 and
     * growth 30 give [120, 30]. Unlike the other setters it refreshes every time, so the changed
     * flag reaches the next bind.
     */
    void setIntegralAndGrowth(long score, long growth, boolean changed) {
        if (integralValues == null) {
            integralValues = new long[2];
        }
        integralValues[0] = score;
        integralValues[1] = growth;
        integralChanged = changed;
        refreshCards();
    }

    /**
     * Stores the market entry. A null value drops the market row on the next refresh.
     */
    void setCoinMarket(CoinMarketDto marketDto, boolean update) {
        this.marketDto = marketDto;
        if (update) {
            refreshCards();
        }
    }

    /**
     * SignInHolder.bind calls run on this callback without a null check whenever a pending sign-in
     * binds as signed, so it must be set before that happens.
     */
    public void setSignInCallback(Runnable callback) {
        this.signInCallback = callback;
    }

    /**
     * Stores the current sign-in round. hasContent also needs this value to be non-null.
     */
    public void setSignInDto(CurrentTurnSignInDto signInDto, boolean update) {
        this.signInDto = signInDto;
        if (update) {
            refreshCards();
        }
    }

    /**
     * Keeps the caller's list by reference. Each refreshCards sorts it in place, so the caller
     * sees the new order too.
     */
    public void setTaskList(List taskCards, boolean update) {
        this.taskCards = taskCards;
        if (update) {
            refreshCards();
        }
    }

    /**
     * Stored for getUserId and read when the market banner is clicked.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Marks that a sign-in result is awaited. The next signed bind clears it and may run
     * signInCallback.
     */
    public void setSignInPending(boolean pending) {
        this.signInPending = pending;
    }

    /**
     * Each click is first logged and reported. It is then dropped with a short toast when offline,
     * or handed to onNetworkChanged when isFirstLaunch is false. Only type 1 and type 3 carrying a
     * UserTaskDto do more after these checks. Any other type or data ends here.
     */
    public void onItemClick(int type, Object data, View itemView, Runnable taskCompleteCallback, String kind) {
        Logger2.debug("GoldAssignmentAdapter", "onItemClick" + " type=" + type + ", data=" + data);
        // Reported before the network check, so clicks made offline still reach ClickReporter.
        ClickReporter.report(itemView);
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.common_tips_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // When isFirstLaunch is false, the click only triggers onNetworkChanged and is not handled
        // further.
        if (!BaseApp.getInstance().isFirstLaunch()) {
            BaseApp.getInstance().onNetworkChanged();
            return;
        }
        // The sign-in request carries no data. The clicked CurrentTurnSignInDto is only logged
        // above.
        if (type == ItemClickListener.TYPE_SIGNIN_BUTTON) {
            assignmentManager.doSignIn();
        } else if (type == ItemClickListener.TYPE_TASK_BUTTON) {
            // A task click whose data is not a UserTaskDto is ignored without a message.
            if (data instanceof UserTaskDto) {
                UserTaskDto task = (UserTaskDto) data;
                // Status 2 means the reward can be claimed, so the reward is requested. Any other
                // status posts event 10 carrying the task.
                if (task.getStatus() == 2) {
                    // The lambda captures the task, the callback, the clicked view and kind, so
                    // the reward result later updates the same button and reports the same kind.
                    assignmentManager.requestReward(task.getTaskId(), task.getBizType(),
                            result -> onTaskRewarded(task, taskCompleteCallback, itemView, kind, result));
                } else {
                    // For any status other than 2, including 3, event 10 is posted with the task,
                    // and the adapter changes no state here.
                    EventBusHelper.post(new AssignmentEvent(10, true, task));
                }
            }
        }
    }

    /**
     * Marks the task as 3 (claimed) before the refresh, so the rebound button shows the finished
     * state.
     */
    private void onTaskRewarded(UserTaskDto task, Runnable taskCompleteCallback, View itemView, String kind, TaskRewardDto result) {
        // Changes the task object in place, so any holder that later rebinds the same object also
        // sees status 3.
        task.setStatus(3);
        // With no callback, only the clicked button is rebound; itemView must then be a QgButton.
        // With a callback, the caller redraws its own card.
        if (taskCompleteCallback == null) {
            // Style 0 is used here, so a lucky card button rebound this way gets the default
            // finished colours rather than its own.
            bindTaskButton(task, (QgButton) itemView, taskCompleteCallback, kind, 0);
        } else {
            taskCompleteCallback.run();
        }
        // The reward count comes from result, so result must not be null at this point. module_id
        // comes from StatCache, while page_id is fixed.
        StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                .put("module_id", StatCache.getInstance().getModuleId()).put("page_id", "5102").put("type", "0")
                .put("kind", kind).put("action", "4").put("button_content", "领奖")
                .put("task_id", task.getTaskId() + "").put("points", result.getCount() + "").send();
        // Event 5 carries the reward result and is posted after the local button or card has been
        // redrawn.
        EventBusHelper.post(new AssignmentEvent(5, true, result));
    }

    /**
     * Rows come in a fixed order: integral, sign-in, scroll banner, event banner, market, then the
     * task cards. Any source that is null is left out. An empty or null task list adds no task
     * rows.
     */
    public void refreshCards() {
        List<ListItem> newItems = new ArrayList<>();
        // The integral row binds the shared array itself, not a copy of its values.
        if (integralValues != null) {
            newItems.add(new ListItem(VIEW_ITEM_INTEGRAL, integralValues));
        }
        if (signInDto != null) {
            newItems.add(new ListItem(VIEW_ITEM_SIGNIN, signInDto));
        }
        if (scrollBannerCard != null) {
            newItems.add(new ListItem(VIEW_ITEM_BANNER, scrollBannerCard));
        }
        if (eventBannerCard != null) {
            newItems.add(new ListItem(VIEW_ITEM_EVENT_BANNER, eventBannerCard));
        }
        if (marketDto != null) {
            newItems.add(new ListItem(VIEW_ITEM_MARKET_BANNER, marketDto));
        }
        if (taskCards != null) {
            // Sorts the caller's list in place by card type code, ascending, so rows appear in the
            // same type order on every rebuild. A card with a null type throws here.
            Collections.sort(taskCards, (o1, o2) -> compareByType((TaskCardDTO) o1, (TaskCardDTO) o2));
            // Walks the list by index after the sort. Elements that are not a TaskCardDTO are
            // skipped.
            for (int i = 0; i < taskCards.size(); i++) {
                Object data = taskCards.get(i);
                // Each card below is either dropped with continue before any row is added, or it
                // adds its title row and, for known types, its body row.
                if (data instanceof TaskCardDTO) {
                    TaskCardDTO card = (TaskCardDTO) data;
                    List<TaskViewDTO> taskViewDTOList = card.getTaskViewList();
                    // Only the first TaskViewDTO supplies the item list used for the checks below.
                    // An empty or null view list throws here before any filtering happens.
                    List<TaskItemDTO> taskItemDTOList = taskViewDTOList.get(0).getTaskList();
                    // A card whose first view has no items is dropped entirely, title included.
                    if (taskItemDTOList == null || taskItemDTOList.size() <= 0) {
                        continue;
                    }
                    // 每日任务数据不足3条时不显示卡片
                    int type = card.getType().getCode();
                    // Example: a code-1 card with 2 items is dropped and only logged, while one
                    // with 3 items passes.
                    if (type == 1) {
                        if (taskItemDTOList.size() < 3) {
                            Logger2.debug("DailyTask", card.toString());
                            continue;
                        }
                    } else if (type == 2) {
                        // 刮刮乐任务数据不够或者今日任务已经全部领取后，不显示卡片
                        String progress = QuickGamePrefs.getTurnCardRecord(context);
                        // With a saved draw record, both the item-count check and the status check
                        // are skipped, so a card that has already been drawn stays visible even
                        // when every item is finished.
                        if (TextUtils.isEmpty(progress)) {
                            if (taskItemDTOList.size() < 2) {
                                continue;
                            }
                            // The card is hidden when every item has status 3 or higher. One item
                            // below 3 keeps it visible.
                            boolean noRewardTasks = true;
                            for (TaskItemDTO taskItemDTO : taskItemDTOList) {
                                // Example: statuses 3, 3, 1 keep the card, while 3, 3, 3 drop it.
                                // Status 4 also counts as done because the test is below 3.
                                if (taskItemDTO.getUserTaskDto().getStatus() < 3) {
                                    noRewardTasks = false;
                                    break;
                                }
                            }
                            if (noRewardTasks) {
                                continue;
                            }
                        }
                    }
                    // Every card that passes the filters gets a title row first and then its body
                    // row. A type that matches no case below still adds the title row, with no
                    // body.
                    newItems.add(new ListItem(VIEW_ITEM_CARD_LABEL, card));
                    Logger2.debug("GoldCoinTask", card.toString());
                    // The switch uses the enum constant, while the filters above use its numeric
                    // code.
                    switch (card.getType()) {
                        case EVERYDAY_TASK:
                            // The daily, lucky and challenge rows bind the first TaskViewDTO, the
                            // same view the filters above checked.
                            newItems.add(new ListItem(VIEW_ITEM_TASK_CARD_DAILY, taskViewDTOList.get(0)));
                            break;
                        case FLIP_TASK:
                            newItems.add(new ListItem(VIEW_ITEM_TASK_CARD_LUCKY, taskViewDTOList.get(0)));
                            break;
                        case CHALLENGE_TASK:
                            newItems.add(new ListItem(VIEW_ITEM_TASK_CARD_CHALLENGE, taskViewDTOList.get(0)));
                            break;
                        case CHAIN_TASK:
                            // The chain card binds the whole TaskCardDTO, because each of its
                            // TaskViewDTOs fills its own row. The other cards bind only the first
                            // view.
                            newItems.add(new ListItem(VIEW_ITEM_TASK_CARD_CHAIN, card));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The list is built aside and swapped in at once, so the positions RecyclerView reads
        // always match one complete snapshot.
        items.clear();
        items.addAll(newItems);
        // Every visible row is rebound after this call. Holders therefore use the once-only
        // exposure flags and the integralChanged reset to avoid repeating side effects.
        notifyDataSetChanged();

        // Logs the final row count, which counts a passing task card as two rows.
        Logger2.debug("GoldAssignmentAdapter", "refreshCards" + " size=" + items.size());
    }

    /**
     * Orders cards by type code. Codes 3 and 1 give 2, so the code-1 card sorts first.
     * Collections.sort is stable, so cards with equal codes keep their incoming order.
     */
    private static int compareByType(TaskCardDTO o1, TaskCardDTO o2) {
        int t1 = o1.getType().getCode();
        int t2 = o2.getType().getCode();
        // This subtraction is used as the comparator result. Type codes are small, so it does not
        // overflow.
        return t1 - t2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type that refreshCards stored. position must lie within the current
        // snapshot.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding reads the same snapshot that getItemViewType read, so each cast below matches
        // the holder created for that type.
        ListItem item = items.get(position);
        // refreshCards never adds a null row. This check only guards against one.
        if (item == null) {
            return;
        }
        switch (item.type) {
            case VIEW_ITEM_INTEGRAL:
                // The holder is kept so getAnchorLocation can read its on-screen location.
                this.integralHolder = (IntegralAndExperiencesHolder) holder;
                this.integralHolder.bindPoints((long[]) item.data, integralChanged);
                // The changed flag is cleared after the first bind, so rebinding the same row, for
                // example after a scroll, does not repeat the change effect.
                integralChanged = false;
                break;
            case VIEW_ITEM_SIGNIN:
                ((SignInHolder) holder).bind(context, (CurrentTurnSignInDto) item.data);
                break;
            case VIEW_ITEM_CARD_LABEL:
                ((TaskCardTitleHolder) holder).bind((TaskCardDTO) item.data);
                break;
            case VIEW_ITEM_BANNER:
                ((BannerCardHolder) holder).bind((CardDto) item.data);
                break;
            case VIEW_ITEM_EVENT_BANNER:
                ((WelfareEventBannerHolder) holder).bind((CardDto) item.data);
                break;
            case VIEW_ITEM_MARKET_BANNER:
                ((MarketBannerHolder) holder).bind((CoinMarketDto) item.data);
                break;
            case VIEW_ITEM_TASK_CARD_DAILY:
                ((DailyTaskCardHolder) holder).bind((TaskViewDTO) item.data);
                break;
            case VIEW_ITEM_TASK_CARD_LUCKY:
                ((LuckyTaskCardHolder) holder).bindTasks((TaskViewDTO) item.data);
                break;
            case VIEW_ITEM_TASK_CARD_CHALLENGE:
                ((ChallengeTaskCardHolder) holder).bind((TaskViewDTO) item.data);
                break;
            case VIEW_ITEM_TASK_CARD_CHAIN:
                ((ChainTaskCardHolder) holder).bindCard((TaskCardDTO) item.data);
                break;
            // A guide row has nothing to bind. Its holder only inflates a layout.
            case VIEW_ITEM_GUIDE:
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder inflates its layout from the adapter's context, not from parent. Several
        // pass a temporary LinearLayout or FrameLayout only so the layout's root parameters are
        // resolved.
        switch (viewType) {
            case VIEW_ITEM_GUIDE:
                return new GuideHolder(context);
            case VIEW_ITEM_INTEGRAL:
                // Stored at creation as well as on bind, so getAnchorLocation can answer before
                // the first bind has run.
                this.integralHolder = new IntegralAndExperiencesHolder(context);
                return this.integralHolder;
            case VIEW_ITEM_SIGNIN:
                return new SignInHolder(context);
            case VIEW_ITEM_BANNER:
                return new BannerCardHolder(context);
            case VIEW_ITEM_EVENT_BANNER:
                return new WelfareEventBannerHolder(context);
            case VIEW_ITEM_MARKET_BANNER:
                return new MarketBannerHolder(context);
            case VIEW_ITEM_CARD_LABEL:
                return new TaskCardTitleHolder(context);
            case VIEW_ITEM_TASK_CARD_DAILY:
                return new DailyTaskCardHolder(context);
            case VIEW_ITEM_TASK_CARD_LUCKY:
                return new LuckyTaskCardHolder(context);
            case VIEW_ITEM_TASK_CARD_CHALLENGE:
                return new ChallengeTaskCardHolder(context);
            case VIEW_ITEM_TASK_CARD_CHAIN:
                return new ChainTaskCardHolder(context);
            // Reached only for type codes without a case, such as 3.
            default:
                // An unknown view type returns null, which RecyclerView does not accept. Every
                // type added in refreshCards must have a case here.
                return null;
        }
    }

    /**
     * Returns the value location of the last integral holder created or bound, or null when the
     * list has never shown an integral row.
     */
    public int[] getAnchorLocation() {
        if (this.integralHolder == null) {
            return null;
        }
        // The holder may have been recycled since it was stored. The result comes from whichever
        // holder this field last referenced.
        return this.integralHolder.getValueLocation();
    }

    // 按进度比例缩放宽度，进度最多按1计算，结果最小为1
    public int scaleWidth(int width, float progress) {
        // Example: width 300 with progress 0.5 gives 150. Progress 1.4 is capped and gives 300,
        // and progress 0 gives 1 rather than 0.
        return (int) Math.max(width * (progress > 1 ? 1 : progress), 1);
    }

    public long getUserId() {
        return userId;
    }

    /**
     * True once both sign-in data and a task list have been set, even when the list is empty or
     * every card was filtered out.
     */
    public boolean hasContent() {
        return signInDto != null && taskCards != null;
    }

    /**
     * Parameters are ignored. Every touch is consumed whatever its view or event.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Returning true swallows every touch, so a disabled button shows no press and fires no
        // click.
        return true;
    }

    /**
     * A shared static listener attached to disabled buttons. Setting the touch listener back to
     * null, as the enabled branches do, restores normal presses.
     */
    public static View.OnTouchListener DISABLED_TOUCH_LISTENER = (view, motionEvent) -> consumeTouch(view, motionEvent);

    /**
     * The title row placed above each task card. It shows the card's title and, when present, its
     * icon.
     */
    class TaskCardTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView titleIcon;

        public TaskCardTitleHolder(View item) {
            super(item);
            titleText = (TextView) item.findViewById(R.id.title_text);
            titleIcon = (ImageView) item.findViewById(R.id.title_icon);
        }

        public TaskCardTitleHolder(Context context) {
            // The temporary LinearLayout only supplies layout parameters for inflation. With
            // attachToRoot false, the view is not added to it.
            this(LayoutInflater.from(context).inflate(R.layout.task_card_title, new LinearLayout(context), false));
        }

        /**
         * The icon test covers both null and empty. Padding is set on every bind, so a recycled
         * holder never keeps the previous card's indent.
         */
        public void bind(TaskCardDTO data) {
            // An empty icon hides the image and widens the left padding from 6dp to 16dp, so the
            // title keeps its indent.
            if (data.getIcon() == null || TextUtils.isEmpty(data.getIcon()) || data.getIcon().equals("")) {
                titleIcon.setVisibility(View.GONE);
                titleText.setPadding(DisplayUtils.dpToPx(context.getResources(), 16), 0, 0, 0);
            } else {
                titleIcon.setVisibility(View.VISIBLE);
                ImageLoader.load(titleIcon, data.getIcon());
                titleText.setPadding(DisplayUtils.dpToPx(context.getResources(), 6), 0, 0, 0);
            }
            titleText.setText(data.getTitle());
        }
    }

    /**
     * Holds the guide layout. It has no bind method, and onBindViewHolder binds nothing for it.
     */
    class GuideHolder extends RecyclerView.ViewHolder {
        public GuideHolder(View item) {
            super(item);
        }

        public GuideHolder(Context context) {
            // Inflated with a null root, so the layout's own root parameters are not applied.
            this(LayoutInflater.from(context).inflate(R.layout.assigment_guide, null, false));
        }
    }

    /**
     * Shows the round's sign-in view and one button. The button is either active, calling the
     * sign-in click, or locked as signed.
     */
    class SignInHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private FrameLayout signLayout;
        private AssignmentSignInView signInView;
        private NearButton signInButton;

        public SignInHolder(View item) {
            super(item);
            rootView = item;
            // The button, the sign-in view and the frame come from fixed ids in the sign-in
            // layout. The frame and the root view are stored, but bind does not touch them.
            signInButton = (NearButton) item.findViewById(R.id.button);
            signInView = (AssignmentSignInView) item.findViewById(R.id.sign_in_view);
            signLayout = (FrameLayout) item.findViewById(R.id.sign_layout);
        }

        public SignInHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.assigment_sign_in, new FrameLayout(context), false));
        }

        private void onSignInClicked(CurrentTurnSignInDto data, View itemView) {
            clickHandler.onItemClick(ItemClickListener.TYPE_SIGNIN_BUTTON, data, itemView, null, "");
        }

        public void bind(Context context, CurrentTurnSignInDto data) {
            // bindSignIn returns the number of signed days, which decides the button state below.
            // The pending flag and the callback are passed on to it unchanged.
            int signedDays = signInView.bindSignIn(data, signInPending, signInCallback);
            // Seven or more signed days counts as the whole round signed, and then the pending
            // callback is skipped.
            allSignedIn = signedDays >= 7;
            // Example: 3 signed days lock the button, and a pending sign-in runs the callback
            // because 3 is below 7. At 7 days the pending flag is still cleared, but the callback
            // is skipped.
            if (signedDays > 0) {
                signInButton.setText(R.string.already_sign_in);
                // Removing the click listener and consuming touches together make the signed
                // button inert, even though it stays visible.
                signInButton.setOnClickListener(null);
                signInButton.setOnTouchListener(DISABLED_TOUCH_LISTENER);

                signInButton.setTextColor(GoldAssignmentAdapter.this.context.getResources().getColor(R.color.color_button_text_finish));
                signInButton.setButtonDrawableColor(GoldAssignmentAdapter.this.context.getResources().getColor(R.color.color_button_bg_complete));
                // The pending flag is cleared before the callback runs, so a later rebind does not
                // run it again.
                if (signInPending) {
                    signInPending = false;
                    if (!allSignedIn) {
                        signInCallback.run();
                    }
                }
            } else {
                signInButton.setText(R.string.sign_in);
                // The click goes through clickHandler with TYPE_SIGNIN_BUTTON, no completion
                // callback and an empty kind.
                signInButton.setOnClickListener(view -> onSignInClicked(data, view));
                signInButton.setOnTouchListener(null);
                // Clearing the touch listener undoes the lock that an earlier signed bind of this
                // recycled holder may have set.
                signInButton.setButtonDrawableColor(QgCardUtils.getThemeColor(signInButton.getContext(), false));
                // Auto sign-in clicks once, then the flag is cleared so the next bind does not
                // sign in again.
                if (assignmentManager.isAutoSignIn()) {
                    // performClick fires the listener set a few lines above, so this has to come
                    // after setOnClickListener. The click then runs the same network and launch
                    // checks as a manual tap.
                    signInButton.performClick();
                    assignmentManager.setAutoSignIn(false);
                }
            }
        }
    }

    /**
     * Wraps a scrolling banner card from the card library in a RecyclerView holder. The card's
     * root view becomes the item view.
     */
    class BannerCardHolder extends RecyclerView.ViewHolder {
        private CardViewHolder cardHolder;

        /**
         * Keeps the card holder, because bind needs both the card and the holder to call bindData.
         */
        BannerCardHolder(CardViewHolder cardHolder) {
            super(cardHolder.getRootView());
            this.cardHolder = cardHolder;
        }

        BannerCardHolder(Context context) {
            this(new CardViewHolder(new BannerScrollCard(context, 24), 3));
        }

        /**
         * A new callback is built on each bind, so a click reports this bind's cardDto trace id.
         */
        void bind(CardDto cardDto) {
            CardItemCallback callback = new CardItemCallback() {
                @Override
                public void onItemClick(View view, View clickedView, ResourceDto resource, CardItemCallback.ClickExtra extra) {
                    // Each clicked resource is cast to BannerDto, so this card must only deliver
                    // BannerDto items.
                    BannerDto res = (BannerDto) resource;
                    // card_id is put twice: first from the BannerDto view and then from the
                    // ResourceDto view of the same object. pos and target_id come from the banner.
                    StatManager.getInstance().createTypedEvent(StatEvent.CARD_DOWNLOAD_CLICK, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(resource.getPageId()))
                            .put("module_id", StatCache.getInstance().getModuleId())
                            .put("card_id", String.valueOf(res.getCardId()))
                            .put("pos", String.valueOf(res.getSrcPosInCard()))
                            .put("card_pos", String.valueOf(resource.getCardPos()))
                            .put("card_id", String.valueOf(resource.getCardId()))
                            .put("ods_id", res.getOdsId())
                            .put("trace_id", cardDto.getTraceId())
                            .put("target_id", res.getDeliveryId())
                            .send();
                    // The jump uses the resource's own trace id, while the event above reports the
                    // card's trace id.
                    JumpRouter.jumpWithTrace(context, res.getActionParam(), resource.getTraceId());
                }

                // Long clicks, download actions, header clicks and report events do nothing for
                // this banner.
                @Override
                public void onItemLongClick(View view, Object o) {

                }

                @Override
                public void onDownloadAction(Context context, int i, ResourceDto resource, ConcurrentHashMap<String, Object> map) {

                }

                @Override
                public void onHeaderActionClick(View view, String s, CardDto card) {

                }

                @Override
                public void reportEvent(int i, ResourceDto resource, Map<String, String> extMap) {

                }
            };
            // The card library binds the data and calls back into the callback above when an item
            // is clicked.
            cardHolder.getCard().bindData(cardHolder, cardDto, callback);
        }
    }

    /**
     * A single image entry with a title for the coin market. Its click only reports the event and
     * the visit.
     */
    class MarketBannerHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView bgImage;
        private TextView titleText;

        /**
         * Keeps the root, the background image and the title. Only the image receives the click.
         */
        public MarketBannerHolder(@NonNull View item) {
            super(item);
            rootView = item;
            bgImage = (ImageView) item.findViewById(R.id.bg_image);
            titleText = (TextView) item.findViewById(R.id.title);
        }

        MarketBannerHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.market_banner, null, false));
        }

        /**
         * link, image and name are read once per bind. The click listener captures the final
         * copies taken here.
         */
        public void bind(CoinMarketDto data) {
            final String link = data.getLink();
            final String image = data.getImage();
            final String name = data.getName();
            titleText.setText(name);
            // ImageLoader loads the market image into the background view on every bind.
            ImageLoader.load(bgImage, image);

            // The exposure event is sent only once per adapter, even though bind runs on every
            // rebind.
            if (!bannerExposed) {
                bannerExposed = true;
                StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                        .put("page_id", String.valueOf(StatCache.getInstance().getPage()))
                        .put("module_id", StatCache.getInstance().getModuleId())
                        .put("kind", "20")
                        .put("type", "1")
                        .put("is_red", null)
                        .send();
            }

            // Replaces the previous bind's listener, so a recycled holder never reports an older
            // market entry.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                            .put("page_id", String.valueOf(StatCache.getInstance().getPage()))
                            .put("module_id", StatCache.getInstance().getModuleId())
                            .put("kind", "20")
                            .put("type", "0")
                            .put("is_red", null)
                            .send();
                    // reportDuration receives the link and name from this bind, plus the adapter's
                    // userId as it is at click time.
                    BaseApp.getInstance().reportDuration(context, link, name, userId);
                }
            });
        }
    }

    /**
     * Two banners side by side, left at position 0 and right at position 1. Each half has a
     * background, a title and a description.
     */
    class WelfareEventBannerHolder extends RecyclerView.ViewHolder {
        private ImageView leftBg;
        private ImageView rightBg;
        private TextView leftTitle;
        private TextView rightTitle;
        private TextView leftDesc;
        private TextView rightDesc;

        public WelfareEventBannerHolder(@NonNull View item) {
            super(item);
            // Both halves reuse the same child ids, so each lookup is scoped to its own half's
            // ViewGroup.
            ViewGroup leftView = item.findViewById(R.id.banner_child_start);
            leftBg = leftView.findViewById(R.id.bg);
            leftTitle = leftView.findViewById(R.id.title);
            leftDesc = leftView.findViewById(R.id.desc);
            ViewGroup rightView = item.findViewById(R.id.banner_child_end);
            rightBg = rightView.findViewById(R.id.bg);
            rightTitle = rightView.findViewById(R.id.title);
            rightDesc = rightView.findViewById(R.id.desc);

            // Set up once when the holder is created rather than on every bind, because the same
            // views are reused across binds.
            ViewHelper.applyFeedback(leftBg, leftView, true);
            ViewHelper.applyFeedback(rightBg, rightView, true);
        }

        WelfareEventBannerHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.welfare_event_banner, null, false));
        }

        public void bind(CardDto data) {
            // Fewer than two resources leaves the views untouched, and they may still show data
            // from an earlier bind.
            if (data == null || data.getResourceDtoList() == null
                    || data.getResourceDtoList().size() < 2) {
                return;
            }
            // Both of the first two resources must be BannerDto, or nothing is bound. Resources
            // after index 1 are never read.
            if (data.getResourceDtoList().get(0) instanceof BannerDto
                    && data.getResourceDtoList().get(1) instanceof BannerDto) {
                // The halves are bound left first and then right, and each click listener captures
                // its own final BannerDto.
                final BannerDto left = (BannerDto) data.getResourceDtoList().get(0);
                ImageLoader.load(leftBg, left.getPicUrl());
                leftBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Click events use createEvent, while the exposure events further down use
                        // createTypedEvent.
                        StatManager.getInstance().createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON)
                                .put("module_id", StatCache.getInstance().getModuleId())
                                .put("page_id", "5102")
                                .put("type", "0")
                                .put("kind", "41")
                                .put("ods_id", left.getOdsId())
                                .put("pos", "0")
                                .send();
                        // Jumps from the item view's context with an empty trace id, unlike the
                        // scroll banner, which passes one.
                        JumpRouter.jumpWithTrace(itemView.getContext(), left.getActionParam(), "");
                    }
                });
                leftTitle.setText(left.getTitle());
                leftDesc.setText(left.getDesc());
                // Same steps as the left half, with index 1 and pos 1.
                final BannerDto right = (BannerDto) data.getResourceDtoList().get(1);
                ImageLoader.load(rightBg, right.getPicUrl());
                rightBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatManager.getInstance().createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON)
                                .put("module_id", StatCache.getInstance().getModuleId())
                                .put("page_id", "5102")
                                .put("type", "0")
                                .put("kind", "41")
                                .put("ods_id", right.getOdsId())
                                .put("pos", "1")
                                .send();
                        JumpRouter.jumpWithTrace(itemView.getContext(), right.getActionParam(), "");
                    }
                });
                rightTitle.setText(right.getTitle());
                rightDesc.setText(right.getDesc());

                // The two exposure events, for positions 0 and 1, are sent once per adapter.
                if (!welfareExposed) {
                    welfareExposed = true;
                    StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModuleId())
                            .put("page_id", "5102")
                            .put("kind", "41")
                            .put("type", "1")
                            .put("ods_id", left.getOdsId())
                            .put("pos", "0")
                            .send();
                    StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModuleId())
                            .put("page_id", "5102")
                            .put("kind", "41")
                            .put("type", "1")
                            .put("ods_id", right.getOdsId())
                            .put("pos", "1")
                            .send();
                }
            }
        }
    }

    /**
     * Three face-down cards. A tap draws a random unfinished task, saves the draw, opens
     * TurnCardActivity and then flips the tapped card to show that task. Once a draw is recorded,
     * further taps only show a toast.
     */
    class LuckyTaskCardHolder extends RecyclerView.ViewHolder {
        private ViewGroup cardContainer;
        /**
         * -1 means no draw. bindTasks restores both values from the saved record, and
         * onCardClicked sets them after a new draw.
         */
        private long drawnTaskId = -1L;
        /**
         * Child index of the drawn card in cardContainer, also read back from the saved record.
         */
        private int drawnIndex = -1;

        /**
         * The item view itself is the container whose first three children are the cards.
         */
        public LuckyTaskCardHolder(View item) {
            super(item);
            this.cardContainer = (ViewGroup) item;
        }

        public LuckyTaskCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.lucky_task_card, new LinearLayout(context), false));
        }

        private void refreshCard(TaskItemDTO taskItem) {
            // Flips the card at drawnIndex face up, so drawnIndex must be set before this runs.
            bindCard(taskItem, clickHandler);
        }

        /**
         * Runs from a card back's click. selectedIndex is the tapped child and card is that
         * child's view, used for the transition.
         */
        private void onCardClicked(List tasks, int selectedIndex, View card, View backLayout) {
            // Same launch check as onItemClick, but without the network check.
            if (!BaseApp.getInstance().isFirstLaunch()) {
                BaseApp.getInstance().onNetworkChanged();
                return;
            }
            // A saved task id above 0 means today's draw is used up, and the message shown to the
            // user says so.
            if (drawnTaskId > 0L) {
                Toast.makeText(context, "今日抽卡机会已用完，明天再来", Toast.LENGTH_SHORT).show();
                return;
            }
            // tasks is the list captured when bindTasks ran for this holder.
            TaskItemDTO taskItem = null;
            // Picks random items until one has status below 3, removing finished ones from the
            // shared list as it goes. An empty list or all finished items leaves taskItem null,
            // and no card opens.
            while (taskItem == null && tasks.size() > 0) {
                // A new Random is made for each pick. With 3 items, nextInt returns 0, 1 or 2.
                int pickNumber = new Random().nextInt(tasks.size());
                TaskItemDTO data = (TaskItemDTO) tasks.get(pickNumber);
                if (data.getUserTaskDto().getStatus() < 3) {
                    taskItem = data;
                } else {
                    // Example: with statuses 3, 1, 3, picks that land on a finished item remove it
                    // until the status-1 item is chosen. Each item is removed at most once, so the
                    // loop ends.
                    tasks.remove(pickNumber);
                }
            }
            // The draw state and the saved record change only when an unfinished item was found.
            if (taskItem != null) {
                drawnTaskId = taskItem.getUserTaskDto().getTaskId();
                drawnIndex = selectedIndex;
                // The draw is saved as "taskId/index", for example "1234/2". bindTasks and
                // refreshCards read this record back.
                QuickGamePrefs.saveTurnCardRecord(cardContainer.getContext(), drawnTaskId + "/" + drawnIndex);
                Intent intent = new Intent(context, TurnCardActivity.class);
                UserTaskDto dto = taskItem.getUserTaskDto();
                // The award amount is written into both award descriptions of the UserTaskDto
                // before the dto is put in the intent.
                dto.setExtAwardDesc(taskItem.getAwardAmount());
                dto.setAwardDesc(taskItem.getAwardAmount() + " 轻游币");
                intent.putExtra("task", dto);
                // The growth amount goes in its own extra beside the task.
                intent.putExtra("growth", taskItem.getGrowthAwardAmount());
                // The same transition name is set on the card view and passed to ActivityOptions,
                // so the shared element matches on both sides.
                String transitionName = context.getString(R.string.turn_card_transition_name);
                // The shared-element transition needs API 21 or higher, and context must be an
                // Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    card.setTransitionName(transitionName);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, card, transitionName);
                    context.startActivity(intent, options.toBundle());
                } else {
                    context.startActivity(intent);
                }
                StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModuleId()).put("page_id", "5102")
                        .put("type", "0").put("kind", "29").put("action", "5").put("task_id", drawnTaskId + "").send();

                TaskItemDTO selectedTaskItem = taskItem;
                // The front side is drawn 600 ms later, after the activity transition has started
                // from the card view.
                backLayout.postDelayed(() -> refreshCard(selectedTaskItem), 600);
            }
        }

        /**
         * Fills the front of the card at drawnIndex with the task's title, reward and button.
         */
        private void bindCard(TaskItemDTO taskItem, ItemClickListener clickHandler) {
            UserTaskDto data = taskItem.getUserTaskDto();
            // drawnIndex must be a valid child index. With -1 getChildAt returns null and the
            // lines below fail.
            View taskCard = cardContainer.getChildAt(drawnIndex);
            // Shows the front and stops clicks on the back, so the drawn card cannot start another
            // draw.
            setCardFlipped(taskCard, true);
            TextView titleText = taskCard.findViewById(R.id.task_title);
            titleText.setText(data.getTitle());
            TextView rewardText = taskCard.findViewById(R.id.task_reward);
            rewardText.setText(taskItem.getAwardAmount());
            QgButton valueButton = taskCard.findViewById(R.id.task_btn);
            // Style 1 selects the lucky card's finished colours in bindTaskButton.
            bindTaskButton(data, valueButton, null, "29", 1);
        }

        /**
         * cardOpened true shows the front and makes the back unclickable. false restores the
         * face-down, clickable state.
         */
        private void setCardFlipped(View taskCard, boolean cardOpened) {
            // Any running animation on the card is stopped first, so the visibility change below
            // shows at once.
            taskCard.clearAnimation();
            View backLayout = taskCard.findViewById(R.id.card_back);
            View frontLayout = taskCard.findViewById(R.id.card_front);
            frontLayout.setVisibility(cardOpened ? View.VISIBLE : View.GONE);
            backLayout.setVisibility(cardOpened ? View.GONE : View.VISIBLE);
            backLayout.setClickable(!cardOpened);
        }

        /**
         * Resets all three cards face down, attaches the draw listeners, then restores a saved
         * draw if its task is still in the list.
         */
        public void bindTasks(TaskViewDTO data) {
            List<TaskItemDTO> taskItemDTOList = data.getTaskList();
            // The record is the "taskId/index" string saved by onCardClicked. An empty record
            // means no draw.
            String selectedInfo = QuickGamePrefs.getTurnCardRecord(cardContainer.getContext());
            // Example: "1234/2" restores drawnTaskId 1234 and drawnIndex 2. An empty part on
            // either side gives -1.
            if (!TextUtils.isEmpty(selectedInfo)) {
                String[] infoArray = selectedInfo.split("/");
                // The record must have two "/"-separated parts. A record without "/" throws on
                // infoArray[1].
                drawnTaskId = TextUtils.isEmpty(infoArray[0]) ? -1L : Long.parseLong(infoArray[0]);
                drawnIndex = TextUtils.isEmpty(infoArray[1]) ? -1 : Integer.parseInt(infoArray[1]);
            } else {
                // With no record both values reset, so a recycled holder never keeps another
                // bind's draw.
                drawnTaskId = -1L;
                drawnIndex = -1;
            }

            // The layout is expected to hold 3 cards. All of them are reset to the back side
            // before any saved draw is restored.
            for (int i = 0; i < 3; i++) {
                // A final copy of i, so each lambda below captures its own card index.
                final int index = i;
                // The layout must hold at least three children, or getChildAt returns null here.
                View taskCard = cardContainer.getChildAt(i);
                setCardFlipped(taskCard, false);
                View backLayout = taskCard.findViewById(R.id.card_back);
                ViewHelper.applyFeedback(backLayout, backLayout, true);
                // Each back's listener captures this bind's task list, its own index and its card
                // view.
                backLayout.setOnClickListener(view -> onCardClicked(taskItemDTOList, index, taskCard, view));
            }

            boolean showRecordFind = false;
            // Only an item whose task id matches the record is flipped. drawnIndex from the record
            // decides which card shows it.
            for (int i = 0; i < taskItemDTOList.size(); i++) {
                TaskItemDTO taskItem = taskItemDTOList.get(i);
                long taskId = taskItem.getUserTaskDto().getTaskId();
                // A match with drawnIndex -1, from a record whose index part is empty, reaches
                // bindCard with no valid child.
                if (taskId == drawnTaskId) {
                    bindCard(taskItem, clickHandler);
                    showRecordFind = true;
                }
            }
            // When the saved task is no longer in the list, the id is cleared so a new draw is
            // allowed. The saved record itself is kept.
            if (!showRecordFind) {
                drawnTaskId = -1L;
            }
        }
    }

    /**
     * A vertical list of daily tasks. Its rows are built from scratch on every bind.
     */
    class DailyTaskCardHolder extends RecyclerView.ViewHolder {
        private ViewGroup cardContainer;
        private LinearLayout dailyTaskItem;

        public DailyTaskCardHolder(View item) {
            super(item);
            cardContainer = (ViewGroup) item;
            dailyTaskItem = item.findViewById(R.id.daily_task_item);
        }

        public DailyTaskCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.daily_task_card, new LinearLayout(context), false));
        }

        /**
         * Every item in the first TaskViewDTO becomes one inflated row inside dailyTaskItem.
         */
        public void bind(TaskViewDTO data) {
            List<TaskItemDTO> taskItemDTOList = data.getTaskList();
            // Clears the previous bind's rows, so a recycled holder shows only the current items.
            dailyTaskItem.removeAllViews();
            for (int i = 0; i < taskItemDTOList.size(); i++) {
                // Views are inflated again on every bind because removeAllViews drops the previous
                // rows.
                View item = LayoutInflater.from(context).inflate(R.layout.daily_task_card_item, cardContainer, false);
                // Margins are set on the task group's RelativeLayout parameters, so the layout
                // must give that group RelativeLayout parameters.
                RelativeLayout taskGroup = item.findViewById(R.id.task_view_group);
                // For three items the top margins are 16, 14 and 14 dp, and only the third row
                // gets a 16 dp bottom margin.
                if (i == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.dpToPx(context.getResources(), 16);
                    taskGroup.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.dpToPx(context.getResources(), 14);
                    taskGroup.setLayoutParams(layoutParams);
                }
                // The last row sets top 14dp and bottom 16dp. When there is only one row, this
                // overwrites the 16dp top margin set for the first row.
                if (i == taskItemDTOList.size() - 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    layoutParams.topMargin = DisplayUtils.dpToPx(context.getResources(), 14);
                    layoutParams.bottomMargin = DisplayUtils.dpToPx(context.getResources(), 16);
                    taskGroup.setLayoutParams(layoutParams);
                }

                // The item and its UserTaskDto are taken by the same index i used for the margins.
                TaskItemDTO taskItemDTO = taskItemDTOList.get(i);
                UserTaskDto dto = taskItemDTO.getUserTaskDto();
                // The award description is set from the item's award amount on every bind.
                dto.setAwardDesc(taskItemDTO.getAwardAmount());
                ImageView icon = item.findViewById(R.id.task_icon);
                ImageLoader.load(icon, dto.getIcon());
                TextView titleText = item.findViewById(R.id.task_title);
                titleText.setText(dto.getTitle());
                TextView rewardText = item.findViewById(R.id.task_gold);
                rewardText.setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));
                // When the growth amount is null, the freshly inflated text view keeps its layout
                // text.
                if (taskItemDTO.getGrowthAwardAmount() != null) {
                    TextView growUpText = item.findViewById(R.id.task_grow_up);
                    growUpText.setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                }

                // Kind "27" and style 0 are passed, so this row's clicks report kind 27 and use
                // the default colours.
                QgButton valueButton = item.findViewById(R.id.task_btn);
                bindTaskButton(dto, valueButton, null, "27", 0);
                dailyTaskItem.addView(item);
            }
        }
    }

    /**
     * Progress rows for chain tasks. Each TaskViewDTO fills one row with a progress bar and
     * milestone markers along it.
     */
    class ChainTaskCardHolder extends RecyclerView.ViewHolder {
        private ViewGroup cardContainer;

        public ChainTaskCardHolder(View item) {
            super(item);
            cardContainer = (ViewGroup) item;
        }

        public ChainTaskCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.chain_task_card, new LinearLayout(context), false));
        }

        /**
         * A null or empty unit becomes "", so it can be appended. Value 0 with no unit gives "0".
         */
        private String getUnitText(TaskItemDTO taskItem) {
            String unit = taskItem.getMeasureUnit();
            return TextUtils.isEmpty(unit) ? "" : unit;
        }

        /**
         * Rebinds the whole card. It is passed as the finish callback, so a claimed milestone
         * redraws every row of the card.
         */
        private void refreshCard(TaskCardDTO taskCard) {
            bindCard(taskCard);
        }

        /**
         * Each row reads its own TaskViewDTO. Milestones and the button come from that row's items
         * in order.
         */
        public void bindCard(TaskCardDTO taskCard) {
            List<TaskViewDTO> taskCardList = taskCard.getTaskViewList();
            // Only as many rows as the layout provides are filled, at most 5. Rows without data
            // keep their previous visibility.
            for (int k = 0; k < taskCardList.size() && k < MAX_CHAIN_TASK_ITEMS; k++) {
                // Row k of the layout shows TaskViewDTO k, so the layout must hold at least as
                // many children as the rows filled.
                View item = cardContainer.getChildAt(k);
                List<TaskItemDTO> taskList = taskCardList.get(k).getTaskList();

                // A view whose task list is null leaves its row untouched. A non-null list must
                // hold at least one item, because the last one is read next.
                if (taskList == null) {
                    continue;
                }
                item.setVisibility(View.VISIBLE);
                Logger2.debug("ChainTaskCardViewHolder", taskList.toString());
                // The last item holds the chain's final goal, and its progress "current/total"
                // sets the bar's total.
                TaskItemDTO taskItem = taskList.get(taskList.size() - 1);
                TextView titleText = item.findViewById(R.id.task_title);
                titleText.setText(taskItem.getUserTaskDto().getTitle());
                // The progress text of the last item is used for the title width, the subtitle and
                // the bar.
                String progress = taskItem.getProgress();
                if (!TextUtils.isEmpty(progress)) {
                    int length = progress.length();
                    // A progress text of 7 or more characters narrows the title from 140dp to
                    // 130dp.
                    titleText.setMaxWidth(DensityUtils.dpToPx(titleText.getResources(), length >= 7 ? 130 : 140));
                }
                TextView progressText = item.findViewById(R.id.task_subtitle);
                // The subtitle wraps the progress text in brackets, for example "(30/100)".
                progressText.setText("(" + progress + ")");
                TextView startMark = item.findViewById(R.id.start_mark);
                startMark.setText(String.format("0%s", getUnitText(taskItem)));
                ImageView turnCardIcon = item.findViewById(R.id.task_icon);
                ImageLoader.load(turnCardIcon, taskItem.getUserTaskDto().getIcon());
                // barProgress holds [current, total] of the last item. Its total is the
                // denominator for the bar fill and for every milestone offset.
                List<Float> barProgress = parseProgress(taskItem.getProgress());
                // Child 0 of this frame is kept on every bind, and milestones are added after it.
                FrameLayout milestoneLayout = item.findViewById(R.id.milestone_part);
                // Child 0 is kept. The milestones added on the previous bind are removed before
                // new ones are added.
                if (milestoneLayout.getChildCount() > 1) {
                    // Removes from the end backward, so each index stays valid while views are
                    // removed.
                    for (int i = milestoneLayout.getChildCount() - 1; i >= 1; i--) {
                        milestoneLayout.removeViewAt(i);
                    }
                }
                // 有效区域为291
                int fullWidth = DisplayUtils.dpToPx(cardContainer.getResources(), 291);
                // Example: progress "30/100" gives 0.3 of the bar.
                float progressWidth = (barProgress.get(0) / barProgress.get(1));
                // Its width is set once, after the loop, from the final progressWidth.
                View progressFront = item.findViewById(R.id.progress_front);
                // Becomes true when a milestone has taken over the row button, so the button is
                // bound once per row.
                boolean pending = false;
                // One milestone view is inflated per item, in list order.
                for (int i = 0; i < taskList.size(); i++) {
                    TaskItemDTO taskItemDTO = taskList.get(i);
                    // nodes holds [current, target] for this milestone.
                    List<Float> nodes = parseProgress(taskItemDTO.getProgress());
                    // A milestone sits at its target divided by the chain total. With target 50,
                    // total 100 and a 291dp bar, it sits at 145.5dp.
                    float nodeOffset = (nodes.get(1) / barProgress.get(1)) * fullWidth;

                    // Inflated against milestoneLayout without attaching, so it gets FrameLayout
                    // parameters, which the cast below relies on.
                    View chainItem = LayoutInflater.from(cardContainer.getContext()).inflate(R.layout.task_milestone_item, milestoneLayout, false);
                    ImageView rewardIcon = chainItem.findViewById(R.id.reward_icon);
                    TextView milestoneNode = chainItem.findViewById(R.id.milestone_mark);
                    // 设置金币值
                    TextView goldTextView = item.findViewById(R.id.task_gold);
                    // The gold and growth texts are rewritten for every milestone, so the row ends
                    // up showing the last item's amounts.
                    goldTextView.setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));

                    // A null growth amount shows as "0 EXP" here, unlike the daily and challenge
                    // rows, which keep their layout text.
                    if (taskItemDTO.getGrowthAwardAmount() != null) {
                        TextView growUpTextView = item.findViewById(R.id.task_grow_up);
                        growUpTextView.setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                    } else {
                        TextView growUpTextView = item.findViewById(R.id.task_grow_up);
                        growUpTextView.setText(String.format("%s EXP", "0"));
                    }
                    // The marker shows the target as a whole number plus unit. Target 50 with unit
                    // "km" gives "50km".
                    milestoneNode.setText(String.format("%d%s", nodes.get(1).intValue(), getUnitText(taskItemDTO)));
                    // The parameters are changed in place. The node's parameters take effect when
                    // the view is added below, and the icon's are applied right after.
                    FrameLayout.LayoutParams nodeLayout = (FrameLayout.LayoutParams) chainItem.getLayoutParams();
                    LinearLayout.LayoutParams iconLayout = (LinearLayout.LayoutParams) rewardIcon.getLayoutParams();
                    // Every milestone but the last is placed by its margin. The last is aligned to
                    // the end of the bar.
                    if (i < taskList.size() - 1) {
                        nodeLayout.setMarginStart((int) nodeOffset);
                        iconLayout.gravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        iconLayout.gravity = Gravity.END;
                        nodeLayout.gravity = Gravity.END;
                    }
                    rewardIcon.setLayoutParams(iconLayout);
                    UserTaskDto task = taskItemDTO.getUserTaskDto();
                    // Only status 3 counts as finished. It picks the chain_start icon and the
                    // first of the two text colours below.
                    boolean finished = task.getStatus() == 3;
                    if (finished) {
                        if (i == taskList.size() - 1) {
                        }
                    }
                    // The first unfinished milestone, or the last one, drives the row button.
                    // pending makes sure only one milestone binds it.
                    if (!pending && (!finished || i == taskList.size() - 1)) {
                        QgButton valueButton = item.findViewById(R.id.task_btn);
                        // A non-null callback makes onTaskRewarded redraw the whole card instead
                        // of rebinding only the button.
                        bindTaskButton(task, valueButton, () -> refreshCard(taskCard), "30", 0);
                        pending = true;
                        if (task.getStatus() == 2) {
                            // A claimable milestone fills the bar only up to that milestone's
                            // current value.
                            progressWidth = nodes.get(0) / barProgress.get(1);
                        }
                    }
                    // Finished milestones get the active icon and colour, all others the inactive
                    // ones, whatever milestone binds the button.
                    rewardIcon.setImageResource(finished ? R.drawable.chain_start : R.drawable.chain_reward_inactive);
                    milestoneNode.setTextColor(finished ? 0xfffd8326 : 0xffb2b2b2);
                    milestoneLayout.addView(chainItem);
                }
                // Example: current 30 of total 100 fills 30 percent of the bar. If the first
                // unfinished milestone is claimable at 50, it fills 50 percent. scaleWidth caps
                // values above 1 and turns 0 into 1 pixel.
                progressFront.getLayoutParams().width = scaleWidth(fullWidth, progressWidth);
            }
        }
    }

    /**
     * Up to ten challenge rows. Each shows icon, title, rewards, a progress bar and a task button.
     */
    class ChallengeTaskCardHolder extends RecyclerView.ViewHolder {
        private ViewGroup cardContainer;

        public ChallengeTaskCardHolder(View item) {
            super(item);
            cardContainer = (ViewGroup) item;
        }

        public ChallengeTaskCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.challenge_task_card, new LinearLayout(context), false));
        }

        /**
         * Rows are taken from the layout's existing children rather than inflated, so this bind
         * allocates no views.
         */
        public void bind(TaskViewDTO data) {
            List<TaskItemDTO> taskItemDTOList = data.getTaskList();
            // Rows beyond the data keep their previous visibility.
            for (int i = 0; i < taskItemDTOList.size() && i < MAX_CHALLENGE_TASK_ITEMS; i++) {
                // The layout must hold a child for every row filled, up to ten.
                View item = cardContainer.getChildAt(i);
                item.setVisibility(View.VISIBLE);
                TaskItemDTO taskItemDTO = taskItemDTOList.get(i);
                UserTaskDto dto = taskItemDTO.getUserTaskDto();
                ImageView icon = item.findViewById(R.id.task_icon);
                ImageLoader.load(icon, dto.getIcon());
                TextView titleText = item.findViewById(R.id.task_title);
                titleText.setText(dto.getTitle());
                TextView rewardText = item.findViewById(R.id.task_gold);
                rewardText.setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));
                if (taskItemDTO.getGrowthAwardAmount() != null) {
                    TextView growthText = item.findViewById(R.id.task_grow_up);
                    growthText.setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                }
                View progressFront = item.findViewById(R.id.progress_front);
                // The bar is 176.33dp wide. Progress "3/5" gives 0.6 of that width.
                int fullWidth = DisplayUtils.dpToPx(context.getResources(), 176.33f);
                // Progress must be "current/total". The current part is parsed as a float and the
                // total as an int.
                String[] progress = taskItemDTO.getProgress().split("/");
                // Example: "7/5" gives 1.4, which scaleWidth then caps at the full bar width.
                float progressWidth = (Float.parseFloat(progress[0]) / Integer.parseInt(progress[1]));
                progressFront.getLayoutParams().width = scaleWidth(fullWidth, progressWidth);

                QgButton valueButton = item.findViewById(R.id.task_btn);
                // Kind "28" and style 0, with no callback, so a claimed reward rebinds only this
                // button.
                bindTaskButton(dto, valueButton, null, "28", 0);
            }
        }
    }

    /**
     * Chooses text, colours and clickability from the status, the style and the launch flag. kind
     * only travels with the click for reporting.
     */
    private void bindTaskButton(UserTaskDto task, QgButton valueButton, Runnable finishCallback, String kind, int style) {
        // Status 2 is the case that onItemClick turns into a reward request.
        int status = task.getStatus();
        Context context = valueButton.getContext();
        boolean enable = false;
        // The active and dim theme colours are read once here and reused by every branch below.
        int activeColor = QgCardUtils.getThemeColor(context, false);
        int dimColor = QgCardUtils.getThemeColor(valueButton.getContext(), true);
        // When isFirstLaunch is false, every task shows the un-received text and is enabled only
        // when it has a jump target.
        if (BaseApp.getInstance().isFirstLaunch()) {
            // Status 2 is always clickable when isFirstLaunch is true, whatever the jump value.
            if (status == 2) {
                valueButton.setText(R.string.assignment_get);
                valueButton.setTextAppearance(valueButton.getContext(), R.style.QgButton_Receive);
                valueButton.setTextSize(14.0f);
                valueButton.setTextColor(this.context.getResources().getColor(R.color.qgWhite));
                valueButton.setDrawableColor(activeColor);
                enable = true;
            } else if (status == 3) {
                valueButton.setText(R.string.assignment_finished);
                // Style 1 is passed only by the lucky card. Every other caller uses style 0.
                if (style == 1) {
                    valueButton.setTextColor(this.context.getResources().getColor(R.color.color_button_text_finish_luck_item));
                    valueButton.setDrawableColor(this.context.getResources().getColor(R.color.color_button_bg_complete_luck_item));
                } else {
                    valueButton.setTextColor(this.context.getResources().getColor(R.color.color_button_text_finish));
                    valueButton.setDrawableColor(this.context.getResources().getColor(R.color.color_button_bg_complete));
                }
                valueButton.setTextSize(12.0f);
            } else {
                valueButton.setText(R.string.assignment_unfinished);
                valueButton.setTextSize(12.0f);
                if (style == 1) {
                    valueButton.setTextColor(this.context.getResources().getColor(R.color.qgWhite));
                    valueButton.setDrawableColor(activeColor);
                } else {
                    valueButton.setTextColor(activeColor);
                    valueButton.setDrawableColor(dimColor);
                }
                // An unfinished task without a jump target gets no click handler, and its touches
                // are consumed.
                enable = !TextUtils.isEmpty(task.getJump());
            }
        } else {
            // Every status gets the same text and colours in this branch, including 2 and 3.
            valueButton.setText(R.string.assignment_un_receive);
            valueButton.setTextSize(12.0f);
            valueButton.setTextColor(activeColor);
            valueButton.setDrawableColor(dimColor);
            enable = !TextUtils.isEmpty(task.getJump());
        }
        // Enabled buttons clear the disabling touch listener. Buttons are reused across binds, so
        // a listener left from an earlier disabled state would otherwise keep blocking touches.
        if (enable) {
            valueButton.setOnClickListener(v -> checkNetworkAndClick(task, finishCallback, kind, v));
            valueButton.setOnTouchListener(null);
        } else {
            // Disabled buttons lose their click listener and consume touches, so no press state
            // shows.
            valueButton.setOnClickListener(null);
            valueButton.setOnTouchListener(DISABLED_TOUCH_LISTENER);
        }
    }

    /**
     * Offline taps show a long toast and stop here. onItemClick checks the network again and shows
     * its own short toast.
     */
    private void checkNetworkAndClick(UserTaskDto task, Runnable finishCallback, String kind, View v) {
        if (!NetworkMonitor.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.assignment_no_network, Toast.LENGTH_LONG).show();
            return;
        }
        // Always sends TYPE_TASK_BUTTON, with the task as data and the tapped button as the view.
        clickHandler.onItemClick(ItemClickListener.TYPE_TASK_BUTTON, task, v, finishCallback, kind);
    }

    /**
     * Turns "current/total" text into floats. Callers read indices 0 and 1, so the text must hold
     * both parts.
     */
    private List<Float> parseProgress(String progress) {
        List<Float> result = new ArrayList<>();
        // String.split drops trailing empty strings, so "5/" gives only one value.
        String[] values = progress.split("/");
        for (String value : values) {
            // The values are parsed as floats, so "2/10" gives [2.0, 10.0]. Text that is not a
            // number throws NumberFormatException.
            result.add(Float.parseFloat(value));
        }
        return result;
    }

    /**
     * One row of the snapshot: the view type and the object its holder binds. The class of data
     * depends on type.
     */
    class ListItem {
        public int type;
        public Object data;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * The click contract between holders and the adapter. type selects the branch in onItemClick,
     * and taskCompleteCallback may be null.
     */
    interface ItemClickListener {
        int TYPE_SIGNIN_BUTTON = 1;
        /**
         * Value 2 is not defined, and onItemClick handles only 1 and 3.
         */
        int TYPE_TASK_BUTTON = 3;

        /**
         * data is a CurrentTurnSignInDto for sign-in clicks and a UserTaskDto for task clicks.
         * kind is reported with reward events.
         */
        void onItemClick(int type, Object data, View itemView, Runnable taskCompleteCallback, String kind);
    }
}
