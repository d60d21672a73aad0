/*
 * Empty target type for parsing reminder copy JSON.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

public class SignInPushTipsBean {
}
