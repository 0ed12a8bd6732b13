/* Stand-in for the Xiaomi game SDK (not served by any registry): app registration (type only; nothing sets it). */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
}
