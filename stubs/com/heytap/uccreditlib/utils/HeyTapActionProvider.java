// Stand-in for the credits SDK's HeyTapActionProvider: gives the actions of the account app's credits rules page; the stand-in names its own actions.
package com.heytap.uccreditlib.utils;

public class HeyTapActionProvider {

    private static final String PREFIX = "com.heytap.uccreditlib.standin.action.";

    public static String getActionCreditsInstructionXor8() {
        return PREFIX + "CREDITS_INSTRUCTION";
    }

    public static String getActionExpCreditsInstructionXor8() {
        return PREFIX + "CREDITS_INSTRUCTION_EXP";
    }

    public static String getActionRlmeCreditsInstructionXor8() {
        return PREFIX + "CREDITS_INSTRUCTION_ORANGE";
    }
}
