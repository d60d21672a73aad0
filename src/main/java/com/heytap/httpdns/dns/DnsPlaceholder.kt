/*
 * Declares an empty class with no members.
 */
package com.heytap.httpdns.dns

class DnsPlaceholder
