/*
 * Reads the accounts saved on this device through the user service's AccountInfo and hands them
 * out newest first. getAccountSetList fetches the stored set, getAccountList copies it into a list
 * sorted by time, and getUserAccountInfo builds on that list to pick the most recent account.
 */
package com.q1.sdk.service.impl;

import com.q1.sdk.controller.ObjectPoolController;
import com.q1.sdk.entity.AccountInfo;
import com.q1.sdk.service.AccountService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountServiceImpl implements AccountService {
    public static final String TAG = "AccountService";

    @Override
    public List<AccountInfo.Account> getAccountList() {
        List<AccountInfo.Account> accountInfoList = new ArrayList<>();
        // The set can be null or empty, and either case leaves the list empty, so callers get an
        // empty list rather than null.
        Set<AccountInfo.Account> set = getAccountSetList();
        if(null != set){
           if(set.size() > 0){
               accountInfoList.clear();
               for(AccountInfo.Account a : set){
                   accountInfoList.add(a);
               }
           }
        }
        // The comparator puts a2 before a1, which reverses the natural order of getTime(). With
        // times "b" and "a", the entry with "b" comes first, so the largest time value leads the
        // list.
        Collections.sort(accountInfoList, new Comparator<AccountInfo.Account>() {
            @Override
            public int compare(AccountInfo.Account a1, AccountInfo.Account a2) {
                return a2.getTime().compareTo(a1.getTime());
            }
        });
        return accountInfoList;
    }

    @Override
    public Set<AccountInfo.Account> getAccountSetList() {
        Set<AccountInfo.Account> set = new HashSet<>();
        // When the user service has no AccountInfo, the empty HashSet created above is returned
        // instead of null.
        AccountInfo accountInfo = ObjectPoolController.getUserService().getAccountInfo();
        if(accountInfo != null){
            set = accountInfo.getAccountList();
        }
        return set;
    }

    @Override
    public AccountInfo.Account getUserAccountInfo() {
        List<AccountInfo.Account> accountList = getAccountList();
        // An empty Account is the fallback when there are no saved accounts, so this method never
        // returns null. Otherwise index 0 is returned, which the sort in getAccountList makes the
        // newest entry.
        AccountInfo.Account account = new AccountInfo.Account();
        if(accountList!=null && accountList.size()>0){
            account = accountList.get(0);
        }
        return account;
    }
}
