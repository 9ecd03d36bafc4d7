// Stand-in for the MSA OAID SDK (com.bun.miitmdid): interfaces.IIdentifierListener, told what ids are supported.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
