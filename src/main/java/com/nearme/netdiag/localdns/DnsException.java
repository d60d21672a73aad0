package com.nearme.netdiag.localdns;

import java.io.IOException;

/**
 * Exception indicating a problem occurred while using DNS related methods.
 */
public class DnsException extends IOException {
}
