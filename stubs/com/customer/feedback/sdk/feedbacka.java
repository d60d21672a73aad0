package com.customer.feedback.sdk;

// SKELETON
public class feedbacka {
}
