/* Stand-in for the MSA device-identifier SDK (not served by any registry): id supplier of the com.bun.miitmdid.interfaces package flavour. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
