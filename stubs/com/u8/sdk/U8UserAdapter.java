/* Stand-in for the U8 aggregator framework (not served by any registry): base of user plug-ins. */
package com.u8.sdk;

public abstract class U8UserAdapter implements IUser {
}
