package jc;

import com.heytap.game.instant.platform.proto.common.InviteGameToastInfoDto;

/**
 * Decides whether a battle invite the hall's socket pushed is shown.
 */
public interface InviteFilter {

    boolean accept(InviteGameToastInfoDto invite);
}
