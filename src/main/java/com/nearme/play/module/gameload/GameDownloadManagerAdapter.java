/*
 * Feeds a RecyclerView that lists games being downloaded, waiting to install or waiting to update.
 * Rows are grouped into sections under title rows, with an optional footer row that expands or
 * collapses a section. Each view type is inflated and bound by its own holder. The public methods
 * change the shared item list in step with the download, install and update queues held by the
 * GameDownloadManager singleton. They then send fine-grained notify calls, so RecyclerView
 * animates only the rows that changed. When collapsed, a section shows two game rows and a footer
 * giving the hidden count. tabType picks which queues a given adapter instance follows.
 */
package com.nearme.play.module.gameload;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.render.ViewHelper;
import app.ui.AlertDialogFactory;
import app.ui.PaddingHelper;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.stat2.StatCache;
import app.stat2.StatPositionData;
import app.util3.ToastHelper;
import app.convert.TransferUtil;
import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;
import app.image.ImageLoader;
import log.Logger2;
import app.stat3.ExposureItemProvider;

import com.cdo.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.module.components.widget.ClipTextView;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.window.QgAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds title, game and footer rows from one ordered list of GameListItem. It also serves as an
 * exposure provider that maps list positions to statistic entries.
 */
public class GameDownloadManagerAdapter extends RecyclerView.Adapter implements ExposureItemProvider {
    /**
     * The single source of truth for the rows. It is a CopyOnWriteArrayList, so a loop over it can
     * read while another call mutates it, at the cost of copying on every add or remove.
     */
    private final List<GameListItem> items;
    private final Context context;
    private final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
    private final String placeholder = "";
    /**
     * Records whether the collapsible section currently shows every queued game. The footer arrow,
     * the footer margin and the refill logic all branch on this flag.
     */
    private Boolean isExpanded = false;
    private int pageIndex = 0;
    /**
     * A value of 1 makes this adapter follow the update queue. Any other value makes it follow the
     * download and install queues. Size text, exposure codes, expand and collapse all switch on
     * it.
     */
    private int tabType = -1;

    /**
     * Starts with an empty list. Rows appear only after setDataList or one of the insert and add
     * methods runs.
     */
    public GameDownloadManagerAdapter(Context context, int tabType) {
        this.context = context;
        items = new CopyOnWriteArrayList<>();
        this.tabType = tabType;
    }

    /**
     * Holds a section title row. Its height depends on whether the row is the first in the list.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout container;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            container = itemView.findViewById(R.id.container);
        }

        /**
         * Reads the TitleItem at this position and sets the container height and title text. The
         * height is set before the text.
         */
        public void bind(int position) {
            GameListItem.TitleItem title = (GameListItem.TitleItem) items.get(position);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // Only the row at index 0 gets the 48dp height. Every later title gets 58dp, which
            // adds 10dp of separation between one section and the next.
            if (position != 0) {
                layoutParams.height = DisplayUtils.dpToPxByResources(context.getResources(), 58);
            } else {
                layoutParams.height = DisplayUtils.dpToPxByResources(context.getResources(), 48);
            }
            titleText.setText(title.getTitle());
        }
    }

    /**
     * Holds the footer row that toggles between the collapsed and the expanded section.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        QgTextView footerText;
        QgImageView arrowImage;
        LinearLayout footerLayout;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.text_footer);
            arrowImage = itemView.findViewById(R.id.icon_footer_arrow);
            footerLayout = itemView.findViewById(R.id.footer);
        }

        /**
         * Shows the MoreItem text and chooses the arrow from the adapter-wide isExpanded flag. Any
         * change to that flag must therefore be followed by a rebind of the footer.
         */
        public void bind(int position) {
            GameListItem.MoreItem footer = (GameListItem.MoreItem) items.get(position);
            footerText.setText(footer.getText());

            PaddingHelper.applyPadding(footerLayout, DisplayUtils.dpToPxByResources(context.getResources(), 16), 14, 4, 14, 4);
            // The up arrow means the section is expanded and a tap will collapse it. The down
            // arrow means a tap will expand it.
            arrowImage.setImageResource(isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowImage.getLayoutParams();
            // The 4dp left margin is applied only in the expanded state. It is reset to 0
            // otherwise, because recycled views keep whatever margin was set last.
            layoutParams.leftMargin = isExpanded ? DisplayUtils.dpToPxByResources(context.getResources(), 4) : 0;
            arrowImage.setLayoutParams(layoutParams);

            // The listener reads isExpanded at click time, not at bind time. A tap therefore
            // always flips the current state, even if the footer has not been rebound since.
            footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickReporter.reportClick(v);
                    if (!isExpanded) {
                        expandList();
                    } else {
                        collapseList();
                    }
                }
            });
        }
    }

    /**
     * Holds a single game row. Its widgets show name, size, progress, failure text and delete
     * button, plus, on the update tab, the release notes and latest version.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView sizeText;
        COUIInstallLoadProgress progressBar;
        ImageView actionButton;
        QgTextView statusText;
        ClipTextView descText;
        ImageView arrowIcon;
        QgTextView versionText;
        RelativeLayout detailLayout;
        LinearLayout detailButton;
        RelativeLayout sizeLayout;

        /**
         * Looks up all child views once. It also sets the progress bar text size from the
         * application's resources rather than the adapter context, then invalidates the bar so the
         * new size is drawn.
         */
        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.game_icon);
            nameText = itemView.findViewById(R.id.game_name);
            sizeText = itemView.findViewById(R.id.download_info);
            progressBar = itemView.findViewById(R.id.game_download_progress);
            actionButton = itemView.findViewById(R.id.game_delete_btn);
            statusText = itemView.findViewById(R.id.game_download_status);
            sizeLayout = itemView.findViewById(R.id.download_layout);
            versionText = itemView.findViewById(R.id.version);
            detailLayout = itemView.findViewById(R.id.game_detail_layout);
            detailButton = itemView.findViewById(R.id.detail_layout);
            descText = itemView.findViewById(R.id.description);
            arrowIcon = itemView.findViewById(R.id.arrow);
            // Gives the delete button touch feedback using the button itself as the feedback
            // target.
            ViewHelper.setTouchFeedback(actionButton, actionButton, false);
            progressBar.setTextSize(DisplayUtils.dpToPxByResources(
                    App.getInstance2().getResources(),
                    14.0f));
            progressBar.invalidate();
        }

        /**
         * Reads visible and expanded before any widget is touched. The exposure check at the end
         * therefore sees the value the item had before this bind, even if this bind sets it.
         */
        public void bind(int position) {
            GameListItem.GameItem gameItem = (GameListItem.GameItem) items.get(position);
            GameDownloadInfo gameInfo = gameItem.getGameInfo();
            boolean visible = gameItem.isVisible();
            boolean expanded = gameItem.isExpanded();

            // A GameItem with no info leaves the recycled view showing whatever it held before,
            // since nothing is reset here.
            if (gameInfo == null) {
                return;
            }

            nameText.setText(gameInfo.getName());

            // 更新游戏大小
            if (tabType == 1) {
                // On the update tab the size shown is the update size. Release notes come from the
                // manager's download cache, looked up by package name.
                sizeText.setText(QgCardUtils.formatGameSize(gameInfo.getUpdateSize()));
                sizeLayout.setVisibility(View.VISIBLE);
                // Update description, arrow, click toggle and version are set only when the
                // download cache holds this package; otherwise the description, toggle and
                // version are cleared.
                if (GameDownloadManager.getInstance().getGamesDownloadCache().containsKey(gameInfo.getPkgName())) {
                    // The cache entry is fetched again on each use rather than held in a local
                    // variable. All three reads expect the entry to still exist after the
                    // containsKey check.
                    descText.setText(GameDownloadManager.getInstance().getGamesDownloadCache().get(gameInfo.getPkgName()).getUpdateDesc());
                    arrowIcon.setImageResource(R.drawable.ic_arrow_update);

                    // The expanded state is restored from the item, not from the recycled
                    // ClipTextView. This keeps a scrolled-away row opening in the same state it
                    // was left in.
                    if (!expanded) {
                        descText.showCollapsedText();
                        arrowIcon.setRotation(0);
                    } else {
                        descText.showExpandedText();
                        arrowIcon.setRotation(180);
                    }

                    // Each tap goes to toggleExpand with this row's item, so the expanded state
                    // survives rebinds.
                    descText.setOnClickListener(v -> toggleExpand(gameItem, v));

                    if (!TextUtils.isEmpty(GameDownloadManager.getInstance().getGamesDownloadCache().get(gameInfo.getPkgName()).getVersionName())) {
                        versionText.setText("最新版本:" + GameDownloadManager.getInstance().getGamesDownloadCache().get(gameInfo.getPkgName()).getVersionName());
                    }

                    // This visible value is set after the local copy was read at the top of bind.
                    // The exposure block below still reports on the first bind.
                    gameItem.setVisible(true);
                } else {
                    // Clearing text and listener stops a recycled view from showing another game's
                    // notes or toggling another game's item.
                    descText.setText("");
                    descText.setOnClickListener(null);
                    versionText.setText("");
                }
                actionButton.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            } else {
                // Only type 1 rows show bytes done out of total, plus the delete button. Other
                // types show only the full size and hide the delete button and status text.
                if (gameInfo.getType() == 1) {
                    // If the package is already installed, the total is the update size. Otherwise
                    // the full package size is used.
                    long size = GameDownloadManager.getInstance().isPackageInstalled(gameInfo.getPkgName()) ? gameInfo.getUpdateSize() : gameInfo.getSize();
                    // Below 99 percent the left value is size × percent / 100. For example, 200 MB
                    // at 50 percent shows 100 MB out of 200 MB. At 99 or higher both sides show
                    // the full size.
                    sizeText.setText(
                            QgCardUtils.formatIntSize((long) (gameInfo.getPercent() < 99 ?
                                    size * gameInfo.getPercent() / 100.0f :
                                    size))
                                    + "/"
                                    + QgCardUtils.formatGameSize(size)
                    );
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    sizeText.setText(QgCardUtils.formatGameSize(gameInfo.getSize()));
                    actionButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                }
                // The update-notes block is shown only on the update tab, so it is hidden here.
                sizeLayout.setVisibility(View.GONE);

                // A failed download shows the manager's error text and forces the delete button
                // visible, whatever the type branch above decided.
                if (gameInfo.getStatus() == DownloadStatus.FAILED.index()) {
                    statusText.setText(GameDownloadManager.getInstance().getErrorText(context, gameInfo));
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    statusText.setVisibility(View.GONE);
                }
            }

            // A translucent dark ColorDrawable stands in while the icon loads.
            ImageLoader.loadImageWithDrawable(icon, gameInfo.getGameIconUrl(), new ColorDrawable(0x0D000000));
            // Progress bar appearance is left entirely to the manager, based on gameInfo.
            GameDownloadManager.getInstance().setProgressState(progressBar, gameInfo, false, true);

            // 删除
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only shows a confirmation dialog and reports the tap. The download
                    // is cancelled later, and only if the user picks the delete button in that
                    // dialog.
                    progressBar.setState(2);
                    showRetryDialog(gameInfo);
                    GamesDownloadStatUtil.INSTANCE.reportDeleteClick(gameInfo);
                }
            });

            // 点击progress
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline, a type 2 row whose status is INSTALLED shows a network-error toast
                    // and stops. No click is passed to the manager.
                    if (!NetworkMonitor.isNetworkAvailable(context)
                            && gameInfo.getType() == 2
                            && gameInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                        ToastHelper.getInstance(context).showOnUiThread(context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    // A failure with this particular error code goes to the delete dialog, as the
                    // delete button does, instead of handing the click to the manager.
                    if (gameInfo.getStatus() == DownloadStatus.FAILED.index() && gameInfo.getErrorCode() == -10006) {
                        progressBar.setState(2);
                        showRetryDialog(gameInfo);
                        GamesDownloadStatUtil.INSTANCE.reportDeleteClick(gameInfo);
                        return;
                    }

                    // The manager acts on the click first, for example by starting, pausing or
                    // resuming. The statistic is sent only after that.
                    GameDownloadManager.getInstance().onDownloadButtonClick(
                            context,
                            progressBar,
                            gameInfo,
                            null,
                            null
                    );
                    // Reports based on the status gameInfo holds after the manager's call, using
                    // the position captured at bind time.
                    handleStatusAction(gameInfo, position);
                }
            });

            // 点击游戏详情
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game detail with module and page taken from StatCache, using empty
                    // extra parameters.
                    TransferUtil.openGameWithParams(
                            context,
                            String.valueOf(gameInfo.getAppid()),
                            StatCache.getInstance().getModule(),
                            StatCache.getInstance().getPage(),
                            "",
                            "",
                            false
                    );
                }
            });

            // 曝光
            if (!visible) {
                // The delete-widget exposure is reported only when the button ended up visible for
                // this row.
                if (actionButton.getVisibility() == View.VISIBLE) {
                    GamesDownloadStatUtil.INSTANCE.reportDeleteWidgetExpose(gameInfo);
                }
                // Tab 0 reports under one page code and every other tab under another. The item is
                // then marked so the report is sent only once.
                GamesDownloadStatUtil.INSTANCE.reportAppListExpose(tabType == 0 ? "5054" : "5052", position, gameInfo);
                gameItem.setVisible(true);
            }
        }

        /**
         * Decides on the ClipTextView's own isExpanded field. It updates the item to match and
         * spins the arrow between 0 and 180 degrees over 500 ms.
         */
        private void toggleExpand(GameListItem.GameItem gameItem, View v) {
            if (descText.isExpanded) {
                descText.showCollapsedText();
                gameItem.setExpanded(false);
                ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180, 0);
                animator.setDuration(500);
                animator.start();
            } else {
                descText.showExpandedText();
                gameItem.setExpanded(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0, 180);
                animator.setDuration(500);
                animator.start();
            }
        }

        /**
         * The dialog message differs depending on whether the package is installed, and includes
         * the current percent, such as "42%".
         */
        private void showRetryDialog(GameDownloadInfo gameInfo) {
            String message;

            // An installed package takes one message text and a package not yet installed takes
            // another. Both are formatted with the same percent value.
            if (GameDownloadManager.getInstance().isPackageInstalled(gameInfo.getPkgName())) {
                message = context.getResources().getString(R.string.retry_download_text_1, gameInfo.getPercent() + "%");
            } else {
                message = context.getResources().getString(R.string.retry_download_text, gameInfo.getPercent() + "%");
            }

            // The first button dismisses the dialog. The second cancels the download. Both report
            // which choice was made.
            QgAlertDialog dialog = (QgAlertDialog) AlertDialogFactory.INSTANCE.createSimpleBuilder(
                    context,
                    context.getResources().getString(R.string.retry_download),
                    message,
                    new AlertDialogFactory.ButtonSpec(context.getString(R.string.gcgs_think), (dialog1, which) -> onNegativeClick(gameInfo, dialog1, which)),
                    new AlertDialogFactory.ButtonSpec(context.getString(R.string.wo_delete), (dialog1, which) -> onPositiveClick(gameInfo, dialog1, which))
            ).show();

            // These two updates run after show(), on the dialog that is already displayed.
            dialog.updateLayout();
            dialog.updateButtons();

            GamesDownloadStatUtil.INSTANCE.reportDeletePopupExpose(gameInfo);
        }

        /**
         * Static so the dialog callbacks hold only gameInfo and not this holder. The handler
         * dismisses and reports a "not deleted" choice.
         */
        private static void onNegativeClick(GameDownloadInfo gameInfo, DialogInterface dialog, int which) {
            dialog.dismiss();
            GamesDownloadStatUtil.INSTANCE.reportDeletePopupClick(gameInfo, false);
        }

        /**
         * Dismisses the dialog, then cancels the download by package name, then reports a
         * confirmed delete. Removing the row from the list is left to other callers.
         */
        private static void onPositiveClick(GameDownloadInfo gameInfo, DialogInterface dialog, int which) {
            dialog.dismiss();
            GameDownloadManager.getInstance().cancelDownload(gameInfo.getPkgName());
            GamesDownloadStatUtil.INSTANCE.reportDeletePopupClick(gameInfo, true);
        }

        /**
         * Maps the status after the click to a statistic. STARTED reports pause, PAUSED reports
         * resume, UPDATE reports install and INSTALLED reports icon. Any other status is not
         * reported.
         */
        private void handleStatusAction(GameDownloadInfo gameInfo, int position) {
            if (gameInfo.getStatus() == DownloadStatus.STARTED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportPausedClick(gameInfo, position);
            } else if (gameInfo.getStatus() == DownloadStatus.PAUSED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportProceedClick(gameInfo, position);
            } else if (gameInfo.getStatus() == DownloadStatus.UPDATE.index()) {
                GamesDownloadStatUtil.INSTANCE.reportDownloadInstallClick(gameInfo, position);
            } else if (gameInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                GamesDownloadStatUtil.INSTANCE.reportIconClick(gameInfo, position);
            }
        }
    }

    /**
     * View type 2 inflates a title and 0 inflates a game row. Any other value, including the
     * footer's type, inflates the footer layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.download_game_title_list, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_download_manager_item, parent, false);
            return new DownloadViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.download_game_title_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder class, not the view type, so it follows the same mapping as
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(position);
        } else if (holder instanceof DownloadViewHolder) {
            ((DownloadViewHolder) holder).bind(position);
        } else {
            ((FooterViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each item supplies its own type, so the list contents alone decide which holder a position
     * gets.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    /**
     * Formats the title from resId with the count, such as a "%d" placeholder filled with 3.
     * Callers must notify the change themselves.
     */
    public void setHeaderText(Context context, GameListItem.TitleItem title, int resId, int size) {
        title.setTitle(context.getResources().getString(resId, size));
    }

    /**
     * Finds the waiting-to-install section by scanning titles for the wait_to_install string. It
     * returns the first match, or -1 when there is none.
     */
    public int findWaitingHeaderPosition() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.TitleItem) {
                    if (((GameListItem.TitleItem) item).getTitle().contains(context.getResources().getString(R.string.wait_to_install))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Keeps a downloading-count title at index 0 in step with the download queue. It inserts,
     * updates or removes that title. It reads index 0, so it expects a list that is not empty.
     */
    public void updateDownloadingHeader() {
        if (items != null) {
            int size = GameDownloadManager.getInstance().getDownloadQueue().size();
            Logger2.log("GameDownloadManagerAdapter", "--downloadSize=" + size);
            GameListItem item = items.get(0);
            // The title is recognised by the first three characters of its format string, which
            // are assumed to come before the count placeholder.
            String titlePrefix = context.getResources().getString(R.string.downloading_titile).substring(0, 3);
            // With a queue that is not empty, an existing downloading title is reworded. If index
            // 0 is some other row or title, a new title is inserted above it.
            if (size > 0) {
                if (item instanceof GameListItem.TitleItem) {
                    GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                    if (title.getTitle().contains(titlePrefix)) {
                        setHeaderText(context, title, R.string.downloading_titile, size);
                        notifyItemChanged(0, true);
                    } else {
                        title = new GameListItem.TitleItem(context.getResources().getString(R.string.downloading_titile, size));
                        items.add(0, title);
                        notifyItemInserted(0);
                    }
                } else {
                    GameListItem.TitleItem title = new GameListItem.TitleItem(context.getResources().getString(R.string.downloading_titile, size));
                    items.add(0, title);
                    notifyItemInserted(0);
                }
            } else {
                // With an empty queue, the title at 0 is dropped only if it is the downloading
                // one. Any other first row stays.
                if (item instanceof GameListItem.TitleItem) {
                    GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                    if (title.getTitle().contains(titlePrefix)) {
                        notifyItemRemoved(0);
                        items.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Does for the waiting-to-install title what updateDownloadingHeader does for the downloading
     * one. The difference is that this title can sit anywhere in the list, so its position is
     * searched for first.
     */
    public void updateWaitingHeader() {
        if (items != null) {
            int pos = findWaitingHeaderPosition();
            int size = GameDownloadManager.getInstance().getInstallQueue().size();
            Logger2.log("GameDownloadManagerAdapter", "---pos=" + pos + "---size=" + size);
            // As with the other titles, the first three characters of the format string identify
            // an existing title.
            String titlePrefix = context.getResources().getString(R.string.to_be_install_titile).substring(0, 3);
            if (size > 0) {
                if (pos != -1) {
                    GameListItem item = items.get(pos);
                    if (item instanceof GameListItem.TitleItem) {
                        GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                        if (title.getTitle().contains(titlePrefix)) {
                            setHeaderText(context, title, R.string.to_be_install_titile, size);
                            notifyItemChanged(pos, true);
                        }
                    }
                } else {
                    // When a new waiting title is needed, it goes to the top if nothing is
                    // downloading. Otherwise it is appended after the download section.
                    int downloadSize = GameDownloadManager.getInstance().getDownloadQueue().size();
                    GameListItem.TitleItem title = new GameListItem.TitleItem(context.getResources().getString(R.string.to_be_install_titile, size));
                    if (downloadSize == 0) {
                        items.add(0, title);
                        notifyItemInserted(0);
                    } else {
                        items.add(title);
                        notifyItemInserted(items.size() - 1);
                    }
                }
            } else {
                if (pos != -1) {
                    GameListItem item = items.get(pos);
                    if (item instanceof GameListItem.TitleItem) {
                        GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                        if (title.getTitle().contains(titlePrefix)) {
                            notifyItemRemoved(pos);
                            items.remove(pos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the update-count title at index 0 in step with the update queue, following the same
     * insert, reword and remove rules as the downloading title.
     */
    public void updateDownloadedHeader() {
        if (items != null) {
            int size = GameDownloadManager.getInstance().getUpdateQueue().size();
            GameListItem item = items.get(0);
            String titlePrefix = context.getResources().getString(R.string.updatd_title).substring(0, 3);
            if (size > 0) {
                if (item instanceof GameListItem.TitleItem) {
                    GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                    if (title.getTitle().contains(titlePrefix)) {
                        setHeaderText(context, title, R.string.updatd_title, size);
                        notifyItemChanged(0, true);
                    } else {
                        title = new GameListItem.TitleItem(context.getResources().getString(R.string.updatd_title, size));
                        items.add(0, title);
                        notifyItemInserted(0);
                    }
                } else {
                    GameListItem.TitleItem title = new GameListItem.TitleItem(context.getResources().getString(R.string.updatd_title, size));
                    items.add(0, title);
                    notifyItemInserted(0);
                }
            } else {
                if (item instanceof GameListItem.TitleItem) {
                    GameListItem.TitleItem title = (GameListItem.TitleItem) item;
                    if (title.getTitle().contains(titlePrefix)) {
                        notifyItemRemoved(0);
                        items.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Rewrites the footer only if the last row is a MoreItem. It counts the update queue on tab 1
     * and the install queue otherwise.
     */
    private void updateFooterText() {
        if (items != null && items.size() > 0) {
            GameListItem item = items.get(items.size() - 1);
            if (item instanceof GameListItem.MoreItem) {
                int size;
                if (tabType == 1) {
                    size = GameDownloadManager.getInstance().getUpdateQueue().size();
                } else {
                    size = GameDownloadManager.getInstance().getInstallQueue().size();
                }

                // Two games stay visible when collapsed, so the footer shows the rest. For
                // example, a queue of 5 gives 3.
                size = size - 2;

                ((GameListItem.MoreItem) item).setText(
                        context.getResources().getString(R.string.expand_more_game_text, size)
                );

                // Passes a non-null payload, so RecyclerView can rebind the footer in place.
                notifyItemChanged(items.size() - 1, true);
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made by a caller bypass the notify calls.
     */
    public List<GameListItem> getDataList() {
        return items;
    }

    /**
     * Replaces the contents in place, so the final list keeps its CopyOnWriteArrayList, and then
     * redraws everything.
     */
    public void setDataList(List<GameListItem> dataList) {
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Linear search by package name. It returns the first matching game's info, or null when no
     * row matches.
     */
    public GameDownloadInfo findGameInfoByPackage(String packageName) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem) {
                    GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                    if (gameItem.getGameInfo().getPkgName().equals(packageName)) {
                        return gameItem.getGameInfo();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findGameInfoByPackage, but returns the row index, or -1. Title and footer rows
     * are skipped.
     */
    @Override
    public int findPositionByPkg(String pkg) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);

                if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getPkgName().equals(pkg)) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * Moves a game into the waiting-to-install section once the install queue holds its package.
     * It then trims the collapsed section back to two rows.
     */
    public void insertDownloadItem(GameDownloadInfo gameInfo) {
        // Rows without a name or icon URL are logged and skipped. A later call with complete info
        // can still add the game.
        if (TextUtils.isEmpty(gameInfo.getName()) || TextUtils.isEmpty(gameInfo.getGameIconUrl())) {
            Logger2.log("GameDownloadManagerAdapter", "游戏信息缺失");
            return;
        }

        // The rest runs only when the install queue already holds this package. Otherwise the call
        // does nothing.
        if (GameDownloadManager.getInstance().getInstallQueue().containsKey(gameInfo.getPkgName())) {
            // Drops the game's old row and download-queue entry first. Then the waiting title is
            // refreshed, so its count and position are current before the insert.
            removeDownloadItem(gameInfo);
            updateWaitingHeader();
            // Inserts right under the waiting title. If no title is found, -1 + 1 puts the row at
            // index 0.
            int pos = findWaitingHeaderPosition() + 1;
            int totalWaiting = GameDownloadManager.getInstance().getInstallQueue().size();
            items.add(pos, new GameListItem.GameItem(gameInfo));
            notifyItemInserted(pos);

            // In expanded mode every waiting game stays, so no footer is added and nothing is
            // trimmed.
            if (!isExpanded) {
                List<GameListItem> tempList = new LinkedList<>();
                for (int i = 0; i < items.size(); i++) {
                    GameListItem item = items.get(i);
                    if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getType() == 2) {
                        tempList.add(item);
                    }
                }

                // A third waiting row means one must be hidden behind the footer.
                if (tempList.size() > 2) {
                    // count is the hidden total shown on a new footer. It is raised to 1 when the
                    // queue holds exactly two, so the footer never reads zero.
                    int count = totalWaiting - 2;
                    if (count == 0) {
                        count = 1;
                    }

                    // An existing footer is reworded. Otherwise a new one is appended after the
                    // last row.
                    GameListItem last = items.get(items.size() - 1);
                    if (last instanceof GameListItem.MoreItem) {
                        updateFooterText();
                    } else {
                        items.add(new GameListItem.MoreItem(
                                context.getResources().getString(R.string.expand_more_game_text, count))
                        );
                        notifyItemInserted(items.size() - 1);
                    }

                    // 移除最后一个待安装
                    GameListItem remove = tempList.get(tempList.size() - 1);
                    // Drops the last waiting row, which is reported as the slot just before the
                    // footer, leaving two shown.
                    notifyItemRemoved(items.size() - 2);
                    items.remove(remove);
                } else {
                    updateFooterText();
                }
            }
        }
    }

    /**
     * True only if a type 1 row already exists for the same package. Rows of other types for that
     * package do not count.
     */
    public boolean containsActiveItem(GameDownloadInfo gameInfo) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem) {
                    GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                    if (gameItem.getGameInfo().getType() == 1 &&
                            gameItem.getGameInfo().getPkgName().equals(gameInfo.getPkgName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds a type 1 row for a new download, unless one already exists for that package.
     */
    public void addDownloadItem(GameDownloadInfo gameInfo) {
        if (items != null) {
            if (containsActiveItem(gameInfo)) {
                return;
            }
            updateDownloadingHeader();
            // The header is refreshed first so index 0 is the downloading title. The new game then
            // becomes the first row under it.
            items.add(1, new GameListItem.GameItem(gameInfo));
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the game from the manager's download queue before touching the list. Only the first
     * row with that package is removed, and then the downloading title is refreshed.
     */
    public void removeDownloadItem(GameDownloadInfo gameInfo) {
        GameDownloadManager.getInstance().removeFromDownloadQueue(gameInfo);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem) {
                    GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                    if (gameItem.getGameInfo().getPkgName().equals(gameInfo.getPkgName())) {
                        notifyItemRemoved(i);
                        items.remove(i);
                        break;
                    }
                }
            }
            updateDownloadingHeader();
        }
    }

    /**
     * Adds every queued game that is not yet shown, inserting each just before the footer. The
     * footer text then becomes the collapse label.
     */
    public void expandList() {
        if (items != null && items.size() > 0) {
            List<GameDownloadInfo> addList;
            List<GameDownloadInfo> result;
            List<GameDownloadInfo> tempList = new LinkedList<>();

            // Tab 1 compares the update queue against type 3 and type 1 rows. Other tabs compare
            // the install queue against type 2 rows.
            if (tabType == 1) {
                addList = new LinkedList<>(GameDownloadManager.getInstance().getUpdateQueue().values());
                for (int i = 0; i < items.size(); i++) {
                    GameListItem item = items.get(i);
                    if (item instanceof GameListItem.GameItem) {
                        GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                        if (gameItem.getGameInfo().getType() == 3 || gameItem.getGameInfo().getType() == 1) {
                            tempList.add(gameItem.getGameInfo());
                        }
                    }
                }
            } else {
                addList = new LinkedList<>(GameDownloadManager.getInstance().getInstallQueue().values());
                for (int i = 0; i < items.size(); i++) {
                    GameListItem item = items.get(i);
                    if (item instanceof GameListItem.GameItem) {
                        GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                        if (gameItem.getGameInfo().getType() == 2) {
                            tempList.add(gameItem.getGameInfo());
                        }
                    }
                }
            }
            // Keeps only queued games with no row yet, in queue order.
            result = subtractList(addList, tempList);

            // 将所有剩下的游戏item添加进来
            for (int i = 0; i < result.size(); i++) {
                GameListItem.GameItem gameItem = new GameListItem.GameItem(result.get(i));
                // Inserting at size - 1 places each game before the last row. Once the list has
                // grown, size - 2 is that same index: with 5 rows the insert is at 4, and the list
                // becomes 6 rows with 4 notified.
                items.add(items.size() - 1, gameItem);
                notifyItemInserted(items.size() - 2);
            }

            // 加更多变成收起
            GameListItem more = items.get(items.size() - 1);
            // The label changes only when the last row is a footer. isExpanded is still set when
            // it is not.
            if (more instanceof GameListItem.MoreItem) {
                ((GameListItem.MoreItem) more).setText(
                        context.getResources().getString(R.string.collapse_text)
                );

                notifyItemChanged(items.size() - 1);
            }

            isExpanded = true;
        }
    }

    /**
     * Removes game rows past the two shown in the collapsed section, from the end backwards so
     * earlier indexes stay valid. It then rewrites the footer count.
     */
    public void collapseList() {
        if (items != null && items.size() > 0) {
            if (tabType == 1) {
                // 只保留前两个,底部刷新成更多
                for (int i = items.size() - 1; i > 2; i--) {
                    // On tab 1 rows 0 to 2 stay, which is the title plus two games. The footer
                    // survives because only GameItem rows are removed.
                    if (items.get(i) instanceof GameListItem.GameItem) {
                        items.remove(i);
                        notifyItemRemoved(i);
                    }
                }
            } else {
                // Other tabs keep the waiting title and the two games after it. The bound is
                // computed again on every pass of the loop.
                for (int i = items.size() - 1; i > findWaitingHeaderPosition() + 2; i--) {
                    if (items.get(i) instanceof GameListItem.GameItem) {
                        items.remove(i);
                        notifyItemRemoved(i);
                    }
                }
            }
            updateFooterText();
            isExpanded = false;
        }
    }

    /**
     * Removes a game's row after it leaves the waiting queue. In collapsed mode it tops the
     * section back up to two rows and hides the footer when nothing is left to expand.
     */
    public void removeAndRefillWaiting(GameDownloadInfo gameInfo) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The install queue is copied before any change, so the later size checks use this
        // snapshot.
        List<GameDownloadInfo> installList = new LinkedList<>(GameDownloadManager.getInstance().getInstallQueue().values());

        for (int i = 0; i < items.size(); i++) {
            GameListItem item = items.get(i);
            if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getPkgName().equals(gameInfo.getPkgName())) {
                notifyItemRemoved(i);
                items.remove(i);
            }
        }

        // The waiting title is refreshed after removal, so its count reflects the current install
        // queue.
        updateWaitingHeader();
        List<GameDownloadInfo> tempList = new LinkedList<>();

        // Only the collapsed view refills. In expanded mode every queued game is already listed.
        if (!isExpanded) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getType() == 2) {
                    tempList.add(((GameListItem.GameItem) item).getGameInfo());
                }
            }

            // 小于2个时, 补足到2个
            if (tempList.size() < 2) {
                // Candidates are queued games with no row yet.
                List<GameDownloadInfo> result = subtractList(installList, tempList);
                if (result.size() > 0) {
                    // Adds 2 - shown rows before the footer. For example, one waiting row left
                    // means one candidate, result[0], is inserted.
                    for (int i = 0; i < 2 - tempList.size(); i++) {
                        GameListItem.GameItem gameItem = new GameListItem.GameItem(result.get(i));
                        items.add(items.size() - 1, gameItem);
                        notifyItemInserted(items.size() - 2);
                    }
                }
            }

            // 如果总数等于1或2时,更多应该消失
            if (installList.size() <= 2 && items.size() > 0) {
                // With two or fewer queued games, nothing stays hidden, so the footer row is
                // dropped.
                GameListItem more = items.get(items.size() - 1);
                if (more instanceof GameListItem.MoreItem) {
                    notifyItemRemoved(items.size() - 1);
                    items.remove(more);
                }
            }
            // Runs after the footer may have been removed. In that case the last row is no longer
            // a MoreItem and nothing changes.
            updateFooterText();
        } else {
            // 如果总数等于1或2时,收起应该消失
            for (int i = 0; i < items.size(); i++) {
                // Collects the waiting rows as in the collapsed branch, but nothing is inserted
                // here. Only the collapse footer may be dropped below.
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getType() == 2) {
                    tempList.add(((GameListItem.GameItem) item).getGameInfo());
                }
            }

            // Once the queue holds two or fewer games, the collapse footer is no longer needed.
            if (installList.size() <= 2 && items.size() > 0) {
                GameListItem more = items.get(items.size() - 1);
                if (more instanceof GameListItem.MoreItem) {
                    notifyItemRemoved(items.size() - 1);
                    items.remove(more);
                }
            }
        }
    }

    /**
     * Recounts the waiting title from the install queue. It drops the footer once two or fewer
     * games are queued, then rewrites the footer count if one remains.
     */
    public void refreshWaitingHeader() {
        if (items == null || items.size() == 0) {
            return;
        }

        List<GameDownloadInfo> installList = new LinkedList<>(GameDownloadManager.getInstance().getInstallQueue().values());
        // Runs before the footer check, so a title removed here is already gone when the last row
        // is inspected.
        updateWaitingHeader();

        // 如果总数等于1或2时,底部按钮应该消失
        if (installList.size() <= 2 && items.size() > 0) {
            GameListItem more = items.get(items.size() - 1);
            if (more instanceof GameListItem.MoreItem) {
                notifyItemRemoved(items.size() - 1);
                items.remove(more);
            }
        }
        updateFooterText();
    }

    /**
     * Same flow as removeAndRefillWaiting for the update tab. It uses the update queue and type 3
     * rows. The footer check runs in both modes.
     */
    public void removeAndRefillDownloaded(GameDownloadInfo gameInfo) {
        if (items == null || items.size() == 0) {
            return;
        }

        // The update queue is copied before any rows change, and the size checks below use this
        // snapshot.
        List<GameDownloadInfo> installList = new LinkedList<>(GameDownloadManager.getInstance().getUpdateQueue().values());

        for (int i = 0; i < items.size(); i++) {
            GameListItem item = items.get(i);
            if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getPkgName().equals(gameInfo.getPkgName())) {
                notifyItemRemoved(i);
                items.remove(i);
            }
        }

        // Refreshes the update-count title at index 0 after the row is gone.
        updateDownloadedHeader();

        // Refill happens only in collapsed mode, where two update rows should stay visible.
        if (!isExpanded) {
            List<GameDownloadInfo> tempList = new LinkedList<>();
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem && ((GameListItem.GameItem) item).getGameInfo().getType() == 3) {
                    tempList.add(((GameListItem.GameItem) item).getGameInfo());
                }
            }

            // 小于2个时, 补足到2个
            if (tempList.size() < 2) {
                // Candidates are queued updates that do not have a row yet.
                List<GameDownloadInfo> result = subtractList(installList, tempList);
                if (result.size() > 0) {
                    for (int i = 0; i < 2 - tempList.size(); i++) {
                        GameListItem.GameItem gameItem = new GameListItem.GameItem(result.get(i));
                        items.add(items.size() - 1, gameItem);
                        notifyItemInserted(items.size() - 2);
                    }
                }
            }
            updateFooterText();
        }

        // 如果总数等于1或2时,底部按钮应该消失
        if (installList.size() <= 2 && items.size() > 0) {
            // With two or fewer queued updates, nothing stays hidden, so the footer is removed in
            // both modes.
            GameListItem more = items.get(items.size() - 1);
            if (more instanceof GameListItem.MoreItem) {
                notifyItemRemoved(items.size() - 1);
                items.remove(more);
            }
        }
    }

    /**
     * Replaces the first row's info that matches the package and rebinds it with a payload. A
     * package with no row is ignored.
     */
    public void updateItemInfo(GameDownloadInfo gameInfo) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameListItem item = items.get(i);
                if (item instanceof GameListItem.GameItem) {
                    GameListItem.GameItem gameItem = (GameListItem.GameItem) item;
                    if (gameItem.getGameInfo().getPkgName().equals(gameInfo.getPkgName())) {
                        gameItem.setGameInfo(gameInfo);
                        // The loop stops at the first match, so at most one row is refreshed.
                        notifyItemChanged(i, true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the items of lista that are absent from listb, keeping lista's order and any
     * duplicates in it. It works in linear time.
     */
    public static List<GameDownloadInfo> subtractList(List<GameDownloadInfo> lista, List<GameDownloadInfo> listb) {
        // Membership uses GameDownloadInfo's equals and hashCode, so matching follows whatever
        // identity that class defines.
        Map<GameDownloadInfo, GameDownloadInfo> maps = new HashMap();

        for (GameDownloadInfo schedule : listb) {
            maps.put(schedule, schedule);
        }

        List<GameDownloadInfo> originList = new LinkedList();
        for (GameDownloadInfo schedule : lista) {
            if (!maps.containsKey(schedule)) {
                originList.add(schedule);
            }
        }
        return originList;
    }

    /**
     * Recounts the update title. In collapsed mode it drops the footer once two or fewer updates
     * are queued, then rewrites the footer count.
     */
    public void refreshLists() {
        if (items == null || items.size() == 0) {
            return;
        }

        List<GameDownloadInfo> list = new LinkedList<>(GameDownloadManager.getInstance().getUpdateQueue().values());
        // The header is refreshed in both modes. Only the footer handling below depends on
        // isExpanded.
        updateDownloadedHeader();

        if (!isExpanded) {
            // 总数小于等于2时 更多按钮应该消失
            if (list.size() <= 2 && items.size() > 0) {
                // With two or fewer queued updates, nothing is hidden, so the more footer is
                // removed.
                GameListItem more = items.get(items.size() - 1);
                if (more instanceof GameListItem.MoreItem) {
                    notifyItemRemoved(items.size() - 1);
                    items.remove(more);
                }
            }

            updateFooterText();
        }

    }

    /**
     * Exposure lookup for a list position.
     */
    @Override
    public @Nullable
    StatPositionData getItemAt(int pos) {
        // Position 0 and any index outside the list give null. Every other position gives a new
        // StatPositionData.
        if (items == null || items.size() == 0 || pos < 1 || pos >= items.size()) {
            return null;
        }

        GameListItem item = items.get(pos);
        return new StatPositionData();
    }

}
