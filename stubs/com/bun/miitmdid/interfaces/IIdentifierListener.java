/* Stand-in for the MSA device-identifier SDK (not served by any registry): listener of the com.bun.miitmdid.interfaces package flavour. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
