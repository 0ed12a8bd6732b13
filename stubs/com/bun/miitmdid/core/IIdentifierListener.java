/* Stand-in for the MSA device-identifier SDK (not served by any registry): listener of the core package flavour. */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
