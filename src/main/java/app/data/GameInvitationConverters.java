/*
 * Room type converters that turn Date into epoch milliseconds and the online-status and
 * invitation-state enums into strings, then back again. GameInvitationEntity applies them to its
 * time, expiry and state columns.
 */
package app.data;

import androidx.room.TypeConverter;

import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.Date;
import java.util.Locale;

public class GameInvitationConverters {

    @TypeConverter
    public static String onlineStatusToString(OnlineStatusEnum status) {
        return status != null ? status.state() : null;
    }

    @TypeConverter
    public static long dateToLong(Date date) {
        // A null date is written as -1 because the return type is a primitive long.
        return date == null ? -1 : date.getTime();
    }

    @TypeConverter
    public static String invitationStateToString(GameInvitationState status) {
        return status.state();
    }

    @TypeConverter
    public static Date longToDate(long time) {
        return new Date(time);
    }

    @TypeConverter
    public static OnlineStatusEnum stringToOnlineStatus(String status) {
        // The stored text is upper-cased with Locale.ROOT before valueOf, so a lower-case name
        // resolves to the same constant as its upper-case form. Text that matches no constant
        // makes valueOf throw IllegalArgumentException.
        return status != null ? OnlineStatusEnum.valueOf(status.toUpperCase(Locale.ROOT)) : null;
    }

    @TypeConverter
    public static GameInvitationState stringToInvitationState(String status) {
        // Unlike the online-status converter, there is no case folding here, so the text must
        // match a constant name exactly.
        return GameInvitationState.valueOf(status);
    }

}
