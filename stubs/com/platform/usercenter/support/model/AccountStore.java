// Stand-in for the account SDK's AccountStore: the account names the login field offers.
package com.platform.usercenter.support.model;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {

    private List<String> accounts = new ArrayList<>();

    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts == null ? new ArrayList<>() : new ArrayList<>(accounts);
    }
}
