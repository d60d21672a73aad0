package com.customer.feedback.sdk.model;

// SKELETON
public class RequestData {
}
