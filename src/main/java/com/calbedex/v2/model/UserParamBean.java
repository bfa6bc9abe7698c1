package com.calbedex.v2.model;

/**
 * The player the reports and heartbeats are made for, known from the last login or register.
 */
public class UserParamBean {
    private final String vUsersid;

    public UserParamBean(String vUsersid) {
        this.vUsersid = vUsersid;
    }

    public String getvUsersid() {
        return vUsersid;
    }
}
