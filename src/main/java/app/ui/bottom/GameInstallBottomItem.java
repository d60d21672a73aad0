/*
 * Drives the install or play button at the bottom of a game item. bindBottom reads the game DTO
 * from an ItemBottom. For resource type 4 it keeps the package name, registers this with
 * CallbackRegistry and GameDownloadManager and shows the current progress; for other types it only
 * labels the button by online state. Taps arrive in onProgressClicked, and the callback methods
 * forward download and click events to GameStatReporter. initView must run before bindBottom,
 * since it finds the progress view both of them use.
 */
package app.ui.bottom;

import com.nearme.play.R;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import app.callback2.CallbackRegistry;
import app.callback2.GameDownloadManager;
import app.callback2.TipCallback;
import app.callback2.TipLogger;
import app.host.StatContext;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util3.ToastHelper;

import com.cdo.oaps.api.download.DownloadStatus;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.app.App;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import engine.manager.GameClickRecorder;

public class GameInstallBottomItem extends BaseBottomView implements TipLogger, TipCallback {

    private Context context;
    private String pageCode;
    private String moduleId;
    private String positionId;
    private String cardId;
    private String gameTag;
    private String sourceTag;
    private GameDto gameDto;
    private ItemBottom itemBottom;
    private COUIInstallLoadProgress installProgress;
    /**
     * Set only for resource type 4 in bindBottom; while it is null, onGameLoaded drops every
     * update.
     */
    private String pkgName;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bottom_game_install;
    }

    @Override
    public void initView(Context context, ViewGroup viewGroup, String pageCode, String moduleId, String positionId, String cardId, String gameTag, String sourceTag) {
        super.initView(context, viewGroup, pageCode, moduleId, positionId, cardId, gameTag, sourceTag);
        this.context = context;
        this.pageCode = pageCode;
        this.moduleId = moduleId;
        this.positionId = positionId;
        this.cardId = cardId;
        this.gameTag = gameTag;
        this.sourceTag = sourceTag;
        installProgress = itemView.findViewById(R.id.progress_view);
        // The text size is 14 dp turned into pixels through the app resources, and the view is
        // then invalidated so it redraws with that size.
        installProgress.setTextSize(DisplayUtils.dpToPxByResources(App.getInstance2().getResources(), 14));
        installProgress.invalidate();
    }

    @Override
    public void onGameLoaded(GameDownloadInfo info) {
        // Only updates for this item's package move the progress bar; info for other packages is
        // dropped.
        if (info != null && info.getPkgName() != null && info.getPkgName().equals(pkgName)) {
            GameDownloadManager.getInstance().setProgressState(installProgress, info, false, false);
        }
    }

    @Override
    public void onEvent(String aCode, String aType, String moduleId) {
        // Both the stored module id and the one passed in are forwarded, and cardId is given
        // twice.
        GameStatReporter.reportDownloadPaused(gameDto, this.moduleId, cardId,
                aCode, aType, moduleId, positionId, cardId, sourceTag);
    }

    @Override
    public void onError(int type, String aCode, String aType) {
        // The type selects the report: 0 start, 1 installed, 3 continue; any other type, such as
        // 2, reports nothing.
        switch (type) {
            case 0:
                GameStatReporter.reportDownloadStart(gameDto, this.moduleId,
                        aCode, aType, positionId, cardId, sourceTag);
                break;
            case 1:
                GameStatReporter.reportDownloadInstalled(gameDto, this.moduleId,
                        aCode, aType, positionId, cardId, sourceTag);
                break;
            case 3:
                GameStatReporter.reportDownloadContinue(gameDto, this.moduleId,
                        aCode, aType, positionId, cardId, sourceTag);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatus(String gameName, int position, String aType) {
        GameStatReporter.reportGameClick(gameDto, moduleId, positionId, cardId,
                gameName, position, cardId, aType, sourceTag);
    }

    @Override
    protected void onRecycle() {
        // Undoes both registrations that bindBottom makes for type 4 games.
        CallbackRegistry.INSTANCE.unregister(this);
        GameDownloadManager.getInstance().setListener(null);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void onProgressClicked() {
        // A tap does nothing until bindBottom has stored an ItemBottom with props and a game DTO.
        if (itemBottom != null && gameDto != null && itemBottom.getProps() != null) {
            // The DTO is converted once for the download manager and once more to take its
            // GameInfo.
            com.nearme.play.model.data.GameDto gameDtoAdapter=GameDtoMapper.convertGameDtoWithoutCard(gameDto);
            GameInfo gameInfo = GameDtoMapper.convertGameDtoWithoutCard(gameDto).getGameInfo();
            // This type check reads the DTO from props, not from the stored gameDto field.
            if (itemBottom.getProps().getGameDto().getResourceType() != null && itemBottom.getProps().getGameDto().getResourceType().intValue() == 4) {
                GameDownloadInfo gameDownloadInfo = GameDownloadManager.getInstance().getGamesDownloadCache().get(gameDto.getPkgName());
                // Offline taps are stopped with a network error toast only when the cached info
                // exists with type 2 and installed status; any other offline tap, including one
                // with no cached info, still reaches the download manager.
                if (!NetworkMonitor.isNetworkAvailable(context) && gameDownloadInfo != null
                        && gameDownloadInfo.getType() == 2 && gameDownloadInfo.getStatus() == DownloadStatus.INSTALLED.index()) {
                    ToastHelper.getInstance(context).showOnUiThread(context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                    return;
                }
                GameDownloadManager.getInstance().onDownloadButtonClick(context, installProgress, gameDownloadInfo, gameInfo, gameDtoAdapter);
            } else {
                // Games of other types reset the progress state to 0 before branching on online
                // state.
                installProgress.setState(0);
                // An online game gets fixed stat context values with gameTag as ods id, is added
                // to GameClickRecorder and is then reported; any other game shows a not-supported
                // toast.
                if (Boolean.TRUE.equals(itemBottom.getProps().getGameOnlineState())) {
                    StatContext.setModuleId("2028");
                    StatContext.setPageId("5304");
                    StatContext.setCardCode("0");
                    StatContext.setOdsId(gameTag);
                    GameClickRecorder.INSTANCE.addGame(gameInfo);
                    GameStatReporter.reportGameClickWithOds(gameTag, moduleId, positionId, cardId, itemBottom.getProps().getGameDto());
                } else {
                    Toast.makeText(getContext(), R.string.oversea_no_support, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onAttach() {

    }

    @Override
    protected void bindBottom(Bottom bottom) {
        if (bottom instanceof ItemBottom) {
            itemBottom = (ItemBottom) bottom;
            if (itemBottom.getProps() != null && itemBottom.getProps().getGameDto() != null) {
                GameDto gameDto = itemBottom.getProps().getGameDto();
                this.gameDto = gameDto;
                // Resource type 4 switches the button to download tracking; every other type shows
                // a fixed label.
                if (gameDto != null && gameDto.getResourceType() != null && gameDto.getResourceType().intValue() == 4) {
                    pkgName = gameDto.getPkgName();
                    CallbackRegistry.INSTANCE.register(this);
                    GameDownloadManager.getInstance().setListener(this);
                    //设置初始值
                    GameDownloadManager.getInstance().updateProgressOf(installProgress, gameDto.getPkgName());
                } else {
                    // The state is compared with Boolean.TRUE, so a null online state gets the
                    // same label as an offline one.
                    if (Boolean.TRUE.equals(itemBottom.getProps().getGameOnlineState())) {
                        installProgress.setTextId(R.string.detail_start_the_game);
                    } else {
                        installProgress.setTextId(R.string.oversea_to_get);
                    }
                }
            }
        }
    }
}
