// Stand-in for EasyPermissions (not served for the support library): the fragment that receives the permission answer.
package pub.devrel.easypermissions;

import android.support.v4.app.Fragment;

/**
 * Added without a view to the requesting activity (or as a child of the requesting fragment),
 * it issues the platform request and hands the answer to its parent, so the answer still arrives
 * after the requester was recreated.
 */
public class PermissionRequestFragment extends Fragment {

    public PermissionRequestFragment() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (host != null) {
            EasyPermissions.dispatch(host, requestCode, permissions, grantResults);
        }
    }
}
