package toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.nearme.play.sdk.game.toolbar.GameToolbar;

import java.util.ArrayList;

import app.common.GameBridge;

/**
 * The in-game toolbar of a game screen: the SDK's floating GameToolbar over the activity, whose
 * menu shows the game (name, icon, package, app id, content id), the signed-in token, the online
 * service address and the service phone, and, in battles, the two microphone buttons.
 */
public class GameToolbarManager {

    private final GameToolbar toolbar = new GameToolbar();
    private String gameVid;
    private String appId;
    private String gameIcon;
    private String gameName;
    private String gamePkgName;

    public void setGameVid(String gameVid) {
        this.gameVid = gameVid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

    /**
     * The signed-in user's token; the menu asks for a sign-in while it is empty.
     */
    public void setClientId(String clientId) {
        toolbar.updateStatus(clientId);
    }

    public void setOnlineServiceUrl(String onlineServiceUrl) {
        toolbar.setServiceName(onlineServiceUrl);
    }

    public void setServicePhone(String servicePhone) {
        toolbar.setPhoneNumber(servicePhone);
    }

    /**
     * Lays the toolbar over the activity's content, with the game set so far and the whole menu;
     * the bridge carries out the menu's entries and the exit.
     */
    public void showToolbarDialog(Activity activity, GameBridge bridge) {
        DialogDataWrapper wrapper = new DialogDataWrapper(gameName, gamePkgName, appId, gameVid, gameIcon,
                bridge, DialogListItem.getDialogListItems(), new ArrayList<>(), null);
        toolbar.attach(activity, wrapper, -1, null);
    }

    /**
     * Shows the two microphone buttons, both off.
     */
    public void initMicrophoneButtons(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(String.valueOf(GameToolbar.ButtonState.firstTagKey), GameToolbar.ButtonState.stateNormal);
        bundle.putInt(String.valueOf(GameToolbar.ButtonState.secondTagKey), GameToolbar.ButtonState.stateNormal);
        toolbar.handleAction(activity, 1, bundle);
    }

    /**
     * Button 0 is the first microphone button, 1 the second; on shows it selected.
     */
    public void setMicrophoneState(Context context, int button, boolean on) {
        if (button == 0) {
            toolbar.setFirstIcon(context, on ? 0 : 1, null);
        } else {
            toolbar.setSecondIcon(context, on ? 0 : 1);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        toolbar.onConfigurationChanged(newConfig);
    }

    public void show() {
        toolbar.showToolbar();
    }

    public void hide() {
        toolbar.hideToolbar();
    }
}
