package com.customer.feedback.sdk.util;

// SKELETON
public class LogUtil {
}
