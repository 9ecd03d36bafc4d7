// Stand-in for the MSA OAID SDK (com.bun.miitmdid): interfaces.IdSupplier, the ids a device supports.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
