/* Stand-in for the MSA device-identifier SDK (not served by any registry): id supplier of the core package flavour. */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
