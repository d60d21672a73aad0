// Stand-in for the account SDK's PhoneNumberChecker: whether an account name looks like a phone number (digits, maybe a leading +, 5 to 20 of them).
package com.platform.usercenter.utils;

import java.util.regex.Pattern;

public class PhoneNumberChecker {

    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,20}$");

    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && PHONE.matcher(text.toString().trim()).matches();
    }
}
