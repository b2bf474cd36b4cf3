/*
 * Single shared store of TelinkCurtain items, created on the first getInstance call. It adds
 * lookups by mesh address that hold the instance's lock while they scan the list through the
 * reflective field search.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

public class TelinkCurtains extends CurtainDataStorageImpl<TelinkCurtain> {

    private TelinkCurtains() {
    }

    private static TelinkCurtains mThis;

    public static TelinkCurtains getInstance() {
        if (mThis == null) {
            mThis = new TelinkCurtains();
        }
        return mThis;
    }

    public boolean contains(int meshAddress) {
        synchronized (this) {
            return contains("meshAddress", meshAddress);
        }
    }


    public TelinkCurtain getByMeshAddress(int meshAddress) {
        synchronized (this) {
            return get("meshAddress", meshAddress);
        }
    }
}
