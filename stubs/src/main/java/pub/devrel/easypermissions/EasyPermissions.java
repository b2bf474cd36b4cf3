// Stand-in for EasyPermissions (not served for the support library): only the members this app calls.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests. The request goes through the platform dialog; its answer is
 * received by a small fragment added to the requester, which calls the requester's
 * PermissionCallbacks and, when all were granted, its @AfterPermissionGranted(requestCode)
 * methods. The requester does not need to forward onRequestPermissionsResult itself.
 */
public class EasyPermissions {

    static final String FRAGMENT_TAG = "pub.devrel.easypermissions.request";

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The host is a FragmentActivity (the app's activities are AppCompatActivity). */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        FragmentActivity activity = (FragmentActivity) host;
        request(activity, activity.getSupportFragmentManager(), host, rationale, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        request(host.getActivity(), host.getChildFragmentManager(), host, rationale, requestCode, perms);
    }

    private static void request(Activity activity, FragmentManager fm, final Object host, String rationale,
                                final int requestCode, final String... perms) {
        if (hasPermissions(activity, perms)) {
            dispatch(host, requestCode, perms, grantedResults(perms.length));
            return;
        }
        PermissionRequestFragment fragment = (PermissionRequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        final PermissionRequestFragment requester = fragment;

        boolean showRationale = false;
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showRationale = true;
                break;
            }
        }
        if (!showRationale || rationale == null || rationale.length() == 0) {
            requester.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requester.requestPermissions(perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling the rationale dialog here reports each permission as it
                        // currently stands, so one already held goes to onPermissionsGranted, and
                        // if all are held the @AfterPermissionGranted methods still run. In
                        // EasyPermissions itself, cancel reports every requested permission to
                        // onPermissionsDenied. For example, asking for camera and storage with
                        // storage already held gives onPermissionsGranted with storage and
                        // onPermissionsDenied with camera here, but onPermissionsDenied with both
                        // in the library.
                        int[] results = new int[perms.length];
                        Context context = requester.getActivity();
                        for (int i = 0; i < perms.length; i++) {
                            results[i] = context != null ? ContextCompat.checkSelfPermission(context, perms[i])
                                    : PackageManager.PERMISSION_DENIED;
                        }
                        dispatch(host, requestCode, perms, results);
                    }
                })
                .show();
    }

    private static int[] grantedResults(int n) {
        int[] results = new int[n];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        return results;
    }

    /**
     * Reports one answer to the host: granted and denied permissions to its PermissionCallbacks,
     * then, if none was denied, runs its @AfterPermissionGranted(requestCode) methods.
     */
    static void dispatch(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (host instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            runAnnotatedMethods(host, requestCode);
        }
    }

    private static void runAnnotatedMethods(Object host, int requestCode) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("@AfterPermissionGranted method " + method.getName()
                            + " must take no arguments");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(host);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
