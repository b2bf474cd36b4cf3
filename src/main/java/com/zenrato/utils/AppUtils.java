/*
 * Checks whether a package has a running task or a service class is running by scanning
 * ActivityManager lists. It also runs shell commands as root by piping them into a new su process.
 * Each root helper starts its own su, writes the command followed by exit, and waits for the shell
 * to end. haveRoot probes once with execRootCmdSilent and caches a success in a static flag, and
 * forceStopAPK2 checks that flag before calling execRootCmd. forceStopAPK writes its command to su
 * directly, without that check.
 */
package com.zenrato.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class AppUtils {

    private final static String TAG = "AppUtils";

    /**
     * 检测某App是否存活.
     *
     * @param context     上下文环境
     * @param PackageName 包名
     * @return 是否存活
     */
    public static boolean isAppRunning(Context context, String PackageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are returned, and since API 21 the platform limits this list to the
        // caller's own tasks and a few others.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
        int size = runningTaskInfos.size();
        // The early return gives the same false the empty loop would.
        if (size <= 0) {
            return false;
        }
        for (Iterator iterator = runningTaskInfos.iterator(); iterator.hasNext(); ) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) (iterator.next());

            // Only each task's base (root) activity is compared, with an exact, case-sensitive
            // match, so a null PackageName never matches.
            if (info.baseActivity.getPackageName().equals(PackageName)) {
                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }

    /**
     * 检测服务是否存在
     **/
    public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
        boolean isServiceRunning = false;
        // getName yields the fully qualified binary name, e.g. "a.b.Outer$Inner" for a nested
        // class, which is the same form ComponentName.getClassName reports.
        final String serviceName = serviceClass.getName();
        Log.d(TAG, "isServiceRunning-->  serviceName:" + serviceName);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runServices = manager
                .getRunningServices(200);
        if (runServices.size() <= 0) {
            Log.d(TAG, serviceName + "-->没有运行");
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : runServices) {
            if (serviceInfo.service.getClassName().equals(serviceName)) {
                isServiceRunning = true;
                Log.d(TAG, serviceName + "-->正在运行");
                break;
            }
        }
        if (!isServiceRunning) {
            Log.d(TAG, serviceName + "-->没有运行");
        }
        return isServiceRunning;
    }

    /**
     * 强制停止APK
     *
     * @param PackageName 包名
     */
    public static void forceStopAPK(String PackageName) {
        Process process = null;
        try {
            // If su cannot be started, exec throws IOException, process stays null and the method
            // returns at the null check without waiting.
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(
                    process.getOutputStream());
            os.writeBytes("am force-stop " + PackageName + "\n");
            // Sending exit makes the root shell end after the command, which is what lets waitFor
            // below return; the success log only means the bytes were written.
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            Log.d(TAG, "forceStopAPK-->命令执行成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "forceStopAPK-->命令执行失败" + e.getMessage());
        }

        if (process == null) {
            return;
        }
        try {
            // Blocks the calling thread until su exits; the exit status is not inspected.
            process.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void forceStopAPK2(String PackageName) {
        // No su is spawned for the command when the probe fails; after one success the cached flag
        // skips the probe.
        if (!haveRoot()) {
            return;
        }

        String command = "am force-stop " + PackageName + "\n";
        String result = execRootCmd(command);
        Log.d(TAG, "forceStopAPK2,result==" + result);
    }


    /**
     * Only ever set to true, so a failed probe is retried on every haveRoot call while a success
     * is remembered for the life of the process.
     */
    private static   boolean mHaveRoot = false;

    public static   boolean haveRoot() {
        if (!mHaveRoot) {
            // su's exit status on Linux lies in 0..255, so -1 only arises when starting or waiting
            // on su throws; any exit status, zero or not, sets the flag.
            int ret = execRootCmdSilent("echo test"); // 通过执行测试命令来检测
            if (ret != -1) {
                Log.i(TAG, "have root!");
                mHaveRoot = true;
            } else {
                Log.i(TAG, "not root!");
            }
        } else {
            Log.i(TAG, "mHaveRoot = true, have root!");
        }
        return mHaveRoot;
    }


    /**
     * Returns su's stdout lines joined with no separator, e.g. lines "a" and "b" give "ab"; on any
     * exception the text read so far is returned, "" if none, and stderr is never read.
     */
    public static   String execRootCmd(String cmd) {
        String result = "";
        DataOutputStream dos = null;
        DataInputStream dis = null;

        try {
            Process p = Runtime.getRuntime().exec("su");// 经过Root处理的android系统即有su命令
            dos = new DataOutputStream(p.getOutputStream());
            dis = new DataInputStream(p.getInputStream());
            Log.i(TAG, cmd);
            // Each write is flushed so the command reaches su before exit does.
            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            String line;
            // Reading stops at end of stream, which comes once the shell has run exit and closed
            // its output.
            while ((line = dis.readLine()) != null) {
                Log.d("result", line);
                result += line;
            }

            // Waiting after the read loop ensures the process has ended before the streams are
            // closed in finally.
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns su's exit status, or -1 when exec or waitFor throws; the command's output is never
     * read.
     */
    public static int execRootCmdSilent(String cmd) {
        int result = -1;
        DataOutputStream dos = null;

        try {
            Process p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());

            Log.i(TAG, cmd);
            dos.writeBytes(cmd + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();
            // Safe to read only after waitFor, since exitValue throws while the process is still
            // running.
            result = p.exitValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


}
