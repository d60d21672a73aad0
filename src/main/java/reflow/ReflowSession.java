package reflow;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PageWelfareDto;

import java.util.List;

/**
 * What the reflow popup shows in this run: the welfare ticket and the game card of the page that
 * brought them, and whether the user has already acted on the popup.
 */
public class ReflowSession {
    private static final ReflowSession INSTANCE = new ReflowSession();

    private PageWelfareDto welfareDto;
    private GameCardDto gameCardDto;
    private String traceId;
    private String exposureKey;
    private boolean popupHandled;

    private ReflowSession() {
    }

    public static ReflowSession get() {
        return INSTANCE;
    }

    /**
     * Takes the popup's content from a page: its welfare ticket and its first game card. A page
     * without a welfare ticket leaves the session as it was.
     */
    public synchronized void setPageData(PageDto<?> pageDto, String traceId) {
        if (pageDto == null || pageDto.getPageWelfareDto() == null) {
            return;
        }
        this.welfareDto = pageDto.getPageWelfareDto();
        this.traceId = traceId;
        this.exposureKey = String.valueOf(pageDto.getPageId());
        this.gameCardDto = null;
        List<?> cards = pageDto.getCardDtos();
        if (cards != null) {
            for (Object card : cards) {
                if (card instanceof GameCardDto) {
                    this.gameCardDto = (GameCardDto) card;
                    break;
                }
            }
        }
    }

    public synchronized boolean hasContent() {
        return welfareDto != null && welfareDto.getWelfareVouConfigDto() != null
                && gameCardDto != null && gameCardDto.getGames() != null && !gameCardDto.getGames().isEmpty();
    }

    public PageWelfareDto getWelfareDto() {
        return welfareDto;
    }

    public GameCardDto getGameCardDto() {
        return gameCardDto;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getExposureKey() {
        return exposureKey;
    }

    public boolean isPopupHandled() {
        return popupHandled;
    }

    public void setPopupHandled(boolean popupHandled) {
        this.popupHandled = popupHandled;
    }

    /**
     * The popup's showing state is the one the dialog manager keeps (and the activity saves).
     */
    public boolean getDialogShowing() {
        return ReflowDialogManager.getInstance().showing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        ReflowDialogManager.getInstance().showing = dialogShowing;
    }
}
