// Stand-in for the account SDK's TermsProvider: the texts of the user terms and privacy policy, which come from the account server; with none, there are no texts.
package com.platform.usercenter.support.terms;

public class TermsProvider {

    private static final TermsProvider INSTANCE = new TermsProvider();

    public static TermsProvider getInstance() {
        return INSTANCE;
    }

    public String getUserTerms() {
        return null;
    }

    public String getPrivacyPolicy() {
        return null;
    }

    public String getModeContainerTerms() {
        return null;
    }
}
