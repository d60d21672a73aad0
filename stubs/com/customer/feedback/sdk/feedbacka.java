package com.customer.feedback.sdk;

// Stand-in for the feedback SDK's shared state: the listener of requests the feedback page made.
public class feedbacka {

    public static FeedbackHelper.RequestMadeCallback f;
}
