/* Stand-in for the MSA device-identifier SDK (not served by any registry): id supplier of the com.bun.supplier package flavour. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
