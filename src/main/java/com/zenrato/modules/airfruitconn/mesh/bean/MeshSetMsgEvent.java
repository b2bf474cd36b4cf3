/*
 * Carries no data beyond a package-private id field fixed at 1.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

public class MeshSetMsgEvent {

    int id = 1;

    public MeshSetMsgEvent() {
    }

}
