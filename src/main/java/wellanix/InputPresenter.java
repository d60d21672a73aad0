package wellanix;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nearme.play.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.im.ui.ChatPresenter;
import app.stat2.TaggedValue;

import game.view.GameDataSource;

import im.chat.helper.ImSendManager;

import keyboard.PanelSwitchUtil;

import message.SearchParams;

/**
 * The chat screen's input presenter: the panels under the input box, and the game invite the
 * user is putting together there (whether it is unfolded, the game picked, whether it is being
 * sent, and the games the server offers for inviting).
 */
public class InputPresenter extends ChatPresenter {

    private View switchPanel;
    private boolean expanded;
    private String selectedGame;
    private boolean sending;
    private TaggedValue inviteGames;

    public InputPresenter(FragmentActivity activity, SearchParams searchParams) {
        super(activity, searchParams);
    }

    public void setupView(View root) {
        switchPanel = root.findViewById(R.id.switch_panel);
    }

    /**
     * Hides the open panel and folds the invite before another panel button takes over.
     */
    public void closePanels() {
        expanded = false;
        PanelSwitchUtil.hidePanel(switchPanel);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelectedGame(String pkgName) {
        this.selectedGame = pkgName;
    }

    /**
     * Sending the picked game's invite: it goes out as the chat sends one (stored at state 12, sent
     * once the game is ready), and the invite folds so a later pick is taken again.
     */
    public void setSending(boolean sending) {
        this.sending = sending;
        if (sending && expanded && selectedGame != null) {
            GameInfo game = AppBusinessFacade.INSTANCE.getDataProvider().getService(GameDataSource.class)
                    .getGameByPackage(selectedGame);
            ImSendManager.getInstance().sendGameInvite(game);
            this.sending = false;
            closePanels();
        }
    }

    /**
     * The games offered for inviting, as the view model hands them over.
     */
    public void updateUsers(TaggedValue games) {
        this.inviteGames = games;
    }
}
