/*
 * Holds two nested parts of one payload, a service manager and a user info object, each reachable
 * directly or through its accessors; BaseInfoResponse carries it.
 */
package com.brirovan.yicaifuapp.bean;

public class BaseInfo {

    public ServiceManagerInfo serviceManager;
    public BaseUserInfo userInfo;

    public ServiceManagerInfo getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(ServiceManagerInfo serviceManager) {
        this.serviceManager = serviceManager;
    }

    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
