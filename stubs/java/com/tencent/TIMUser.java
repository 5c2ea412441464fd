package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): the account that logs in. */
public class TIMUser {
    /**
     * Account type and app id are kept, but login never sends them.
     */
    private String accountType = "";
    private String appIdAt3rd = "";
    private String identifier = "";

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public String getAppIdAt3rd() {
        return appIdAt3rd;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
