package com.customer.feedback.sdk;

// Stand-in for the feedback SDK's settings: keeps the ids, token and callbacks it is given; no feedback server is opened.
public class FeedbackHelper {

    private static String sId;
    private static String sAccountToken;
    private static boolean sLogDebugging;
    private static String sUserAccountName;
    private static String sUserAccountId;
    private static H5Callback sH5Callback;

    /**
     * Hears what the feedback page reports, such as a token error (code 1).
     */
    public interface H5Callback {
        void onCallback(int code, String msg, String data);
    }

    /**
     * Hears the requests the feedback page made.
     */
    public interface RequestMadeCallback {
        void onRequestMade(java.util.List<com.customer.feedback.sdk.model.RequestData> list);
    }

    public static void setId(String id) {
        sId = id;
    }

    public static void setAccountToken(String token) {
        sAccountToken = token;
    }

    public static void setLogDebugging(boolean debugging) {
        sLogDebugging = debugging;
    }

    public static void setH5Callback(H5Callback callback) {
        sH5Callback = callback;
    }

    public static void setUserAccountName(String name) {
        sUserAccountName = name;
    }

    public static void setUserAccountID(String id) {
        sUserAccountId = id;
    }

    public static void setRequestMadeListener(RequestMadeCallback callback) {
        feedbacka.f = callback;
    }
}
