// Stand-in for the MSA device-id (OAID) SDK: the ids of this device.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
