/* Stand-in for the U8 aggregator framework (not served by any registry): single-pay order (type only). */
package com.u8.sdk;

public class U8Order {
}
