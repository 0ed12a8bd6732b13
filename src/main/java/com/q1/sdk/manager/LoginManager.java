/*
 * Contract for a login helper: callback or async init, phone-info lookup, support check,
 * auth-activity closing.
 */
package com.q1.sdk.manager;

import com.q1.sdk.callback.InnerCallback;

public interface LoginManager {
    void init(InnerCallback<Integer> callback);

    void initAsync();

    void getPhoneInfo(InnerCallback<Integer> callback);

    boolean isSupport();

    void finishAuthActivity();
}
