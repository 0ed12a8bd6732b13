/* Stand-in for the U8 aggregator framework (not served by any registry): user plug-in contract. */
package com.u8.sdk;

public interface IUser {

    void login();

    void logout();

    void switchLogin();

    void exit();

    void submitExtraData(UserExtraData extraData);

    boolean isSupportMethod(String methodName);
}
