/*
 * Keeps a mesh network's name and password plus a factory name and password as public fields, and
 * can persist itself as one object.
 */
package com.zenrato.modules.airfruitconn.mesh.bean;

import com.zenrato.utils.CurtainFileSystem;

import java.io.Serializable;

public class AirFruitMesh implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String password;
    public String factoryName;
    public String factoryPassword;

    public AirFruitMesh() {
    }

    /**
     * Hands this whole object to CurtainFileSystem.writeAsObject under the name "airfruit.meshs"
     * and returns that call's boolean result.
     */
    public boolean saveOrUpdate() {
        return CurtainFileSystem.writeAsObject("airfruit.meshs", this);
    }


    @Override
    public String toString() {
        return "AirFruitMesh{" +
                "name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", factoryPassword='" + factoryPassword + '\'' +
                '}';
    }
}
