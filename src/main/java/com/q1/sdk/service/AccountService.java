/*
 * Declares account lookups: the saved accounts as a list or as a set, and the current account
 * object.
 */
package com.q1.sdk.service;

import com.q1.sdk.entity.AccountInfo;

import java.util.List;
import java.util.Set;

public interface AccountService {
    /**
     * 获取账号列表
     */
    List<AccountInfo.Account> getAccountList();

    /**
     * 获取账号集合
     */
    Set<AccountInfo.Account> getAccountSetList();

    /**
     * 获取当前账号对象
     */
    AccountInfo.Account getUserAccountInfo();
}
