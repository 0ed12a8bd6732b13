/* Stand-in for the MSA device-identifier SDK (not served by any registry): listener of the com.bun.supplier package flavour. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
