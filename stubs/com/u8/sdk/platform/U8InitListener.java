/* Stand-in for the U8 aggregator framework (not served by any registry): results reported to the game. */
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onSwitchAccount(UToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSinglePayResult(int code, U8Order order);

    void onProductQueryResult(List<ProductQueryResult> result);

    void onDestroy();

    void onResult(int code, String msg);
}
