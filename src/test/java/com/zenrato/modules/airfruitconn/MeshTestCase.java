package com.zenrato.modules.airfruitconn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.zenrato.AppTestCase;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMesh;
import com.zenrato.modules.airfruitconn.service.AirFruitAutoConnectService;
import com.zenrato.standin.MeshNode;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * The air-fruit mesh jobs: the permissions the screens ask for are granted (Bluetooth ones at install, the
 * others by the user), and one node of the mesh (mesh address 1) is in reach.
 */
public abstract class MeshTestCase extends AppTestCase {

    protected static final String MESH = "zenrato_mesh";
    protected static final String MESH_PASSWORD = "mesh1234";

    protected MeshNode node;

    @Before
    public void meshNodeInReach() {
        shadowOf(host.app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The node advertises the same mesh name that savedMesh stores and the settings test
        // types, so the app looks for this node.
        node = new MeshNode(host.app, "A4:C1:38:00:00:01", MESH, 1);
    }

    @After
    public void stopAutoConnect() {
        // Subclass @After methods run before AppTestCase's, so the service is stopped while the
        // host still runs.
        host.app.stopService(new Intent(host.app, AirFruitAutoConnectService.class));
        host.settle();
    }

    /** The mesh as AirFruitConnMeshActivity saves it. */
    protected void savedMesh() {
        AirFruitMesh mesh = new AirFruitMesh();
        mesh.name = MESH;
        mesh.password = MESH_PASSWORD;
        mesh.factoryName = "uni";
        mesh.factoryPassword = "123";
        mesh.saveOrUpdate();
    }

    /** Runs the app while the node sends its reports once a second, until the condition holds. */
    protected boolean whileReporting(Runnable report, BooleanSupplier condition, long timeoutMs) {
        // Each round sends one batch of reports, then waits up to 1000 ms for the condition; a
        // 20000 ms timeout makes about twenty rounds, and the last may run up to a second past the
        // deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            report.run();
            if (host.waitFor(condition, 1000)) {
                return true;
            }
        }
        return false;
    }
}
