/* Stand-in for the U8 aggregator framework (not served by any registry): product query item (type only). */
package com.u8.sdk;

public class ProductQueryResult {
}
