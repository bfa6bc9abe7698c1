package com.ms.sdk.plugin.login.ledou.bean;

/**
 * A phone, the account it is bound to and that account's last login.
 */
public class AlternativeBean {
    private String phone;
    private String pid;
    private long time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
