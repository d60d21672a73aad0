package com.heytap.trace;

// SKELETON
public class AccountManager {
}
