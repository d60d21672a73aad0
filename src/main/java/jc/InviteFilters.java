package jc;

/**
 * The filters battle invites pass before they are shown.
 */
public class InviteFilters {

    /**
     * The program holds no invite back, so the filter takes every invite, whatever it is asked
     * for.
     */
    public static InviteFilter getFilter(int type, boolean flag) {
        return invite -> true;
    }
}
