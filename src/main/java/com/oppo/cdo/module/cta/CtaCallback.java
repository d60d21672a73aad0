/*
 * Receives the outcome of a CTA prompt: confirmed, cancelled, or already passed.
 */
package com.oppo.cdo.module.cta;

public interface CtaCallback {
    public void onConfirm();
    public void onCancel();
    public void onAlreadyPassCta();
}
