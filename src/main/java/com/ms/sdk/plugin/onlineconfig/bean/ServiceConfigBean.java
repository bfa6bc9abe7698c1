/*
 * Top-level holder that groups the payment and login switch beans; either reference is null until
 * its setter runs, so readers must check before use.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

public class ServiceConfigBean {

    private IdsPaymentBean idsPayment;

    private IdsLoginBean idsLogin;

    public ServiceConfigBean() {
    }

    public IdsPaymentBean getIdsPayment() {
        return idsPayment;
    }

    public void setIdsPayment(IdsPaymentBean idsPayment) {
        this.idsPayment = idsPayment;
    }

    public IdsLoginBean getIdsLogin() {
        return idsLogin;
    }

    public void setIdsLogin(IdsLoginBean idsLogin) {
        this.idsLogin = idsLogin;
    }
}
