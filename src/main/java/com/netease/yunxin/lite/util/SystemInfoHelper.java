/*
 * Samples process and device statistics on Android: battery state from BatteryManager plus a
 * battery-changed receiver, CPU usage from /proc/stat and /proc/<pid>/stat, app and free memory
 * through ActivityManager, and total memory from /proc/meminfo. initial must run first to set the
 * activity manager, pid, stat path and battery receiver, and release unregisters the receiver. All
 * state is static, and the array-returning getters hand back the same static array on every call,
 * overwriting it, so callers must copy values they want to keep. Failures are swallowed and
 * reported as zeros, nulls or cached values.
 */
package com.netease.yunxin.lite.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Help functions to get system info(Like cpu|memory|battery etc.).
 * 使用前需要调用initial进行初始化
 */
public class SystemInfoHelper {

    private static final String TAG = "SystemInfoHelper";
    private static final int[] sMemoryInfo = new int[4];
    private static final int[] sCpuRateNoSleepInfo = new int[2];
    private static final float[] sCpuRateInfo = new float[2];
    private static final int[] sBatteryInfo = new int[5];
    private static ActivityManager sActivityManager;
    private static int sMyPid;
    private static String sProcPidStatPath;
    private static long sTotalMemory;
    private static long sMaxAppMemory;
    private static long mPreProcessCpuTime;
    private static BatteryManager batteryManager;
    private static BroadcastReceiver batteryReceiver;
    /**
     * Last voltage and temperature from the battery broadcast; both stay 0 until a broadcast
     * arrives.
     */
    private static int batteryVoltage;
    private static int batteryTemperature;
    /**
     * Total and idle ticks from the previous getCpuRateNoSleep call; null means no baseline has
     * been taken yet.
     */
    private static long[] mPreTotalAndIdle;
    private static int[] sMemPid;
    private static boolean isCharging;
    /**
     * Buffer filled by getTotalCpuTime; every successful read returns this same array, so an
     * earlier reading must be copied to locals before the next read.
     */
    private static final long[] sCpuSleepTime = new long[2];

    /**
     * initial接口。  需要初始化时调用。初始化之后可以通过getXXXX方式获取系统信息。
     * 反初始化接口为  release接口。
     */
    public static void initial() {
        try{
            Logging.i(TAG, "RTCSystemInfoHelper initial.");
            // Any failure during setup, including a missing application context, is swallowed,
            // leaving later getters to fall back to zeros.
            sActivityManager = (ActivityManager) ContextUtils.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            sMyPid = android.os.Process.myPid();
            sMemPid = new int[]{sMyPid};
            sProcPidStatPath = "/proc/" + sMyPid + "/stat";
            // The battery manager and receiver are set only when
            // Compatibility.runningOnLollipopOrHigher() is true; otherwise batteryReceiver stays
            // null, and the registration below only fetches the current sticky battery intent,
            // whose return value is discarded.
            if (Compatibility.runningOnLollipopOrHigher()) {
                batteryManager = (BatteryManager) ContextUtils.getApplicationContext().getSystemService(Context.BATTERY_SERVICE);
                batteryReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            batteryVoltage = intent.getIntExtra("voltage", 0);
                            batteryTemperature = intent.getIntExtra("temperature", 0);
                            int status = intent.getIntExtra("status", -1);
                            // Full counts as charging, so a plugged-in, full battery reports 1.
                            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                    status == BatteryManager.BATTERY_STATUS_FULL;
                        } catch (Exception e) {
                            Logging.i(TAG, "Get battery info failed : " + e.getMessage());
                        }
                    }
                };
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right away
            // and then each later change.
            safeRegisterReceiver(ContextUtils.getApplicationContext(), batteryReceiver, filter);
        }catch (Throwable t){
            //catch exception
        }
    }

    /**
     * 使用initial之后，当不在需要监控的时候需要release
     */
    public static void release() {
        Logging.i(TAG, "RTCSystemInfoHelper release.");
        try {
            // batteryManager is not cleared, so getBatteryInfo keeps reading live capacity and
            // current, while voltage, temperature and charging keep their last received values.
            if (ContextUtils.getApplicationContext() != null && batteryReceiver != null) {
                ContextUtils.getApplicationContext().unregisterReceiver(batteryReceiver);
            }
            batteryReceiver = null;
        } catch (Throwable throwable) {
            //catch exception
        }
    }

    public static Intent safeRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Handler handler = null;
        // With a looper on the calling thread, broadcasts are delivered on it; otherwise the
        // handler is null and Android delivers on the main thread.
        Looper myLooper = Looper.myLooper();
        if (null != myLooper) {
            handler = new Handler(myLooper);
        }
        return context.registerReceiver(receiver, filter, null, handler);
    }

    /**
     * 电量百分比、电流以及充电信息。函数最终返回一个int数组，数组内容如下：
     * 0、当前电量百分比 1、当前电流 2、当前电压（毫伏） 3、当前温度（单位为摄氏度的10倍） 4、当前是否充电（0/1）
     * @return 数组，长度为5的，内容为 【电量百分比、电流、电池电压、电池温度、是否是充电状态】
     */
    public static int[] getBatteryInfo() {
        try {
            // Null until initial succeeds on a device that passes the Lollipop check; in that case
            // all five fields read 0.
            if (null == batteryManager) {
                Arrays.fill(sBatteryInfo, 0);
                return sBatteryInfo;
            }
            int percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Capacity and current are read live on each call; the other three fields come from
            // the cached broadcast values.
            int current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            sBatteryInfo[0] = percent;
            sBatteryInfo[1] = current;
            sBatteryInfo[2] = batteryVoltage;
            sBatteryInfo[3] = batteryTemperature;
            sBatteryInfo[4] = isCharging ? 1 : 0;
            return sBatteryInfo;
        } catch (Exception e) {
            Arrays.fill(sBatteryInfo, 0);
            return sBatteryInfo;
        }
    }

    /**
     * 判断当前版本是否支持通过读取/proc/stat获取cpu使用率
     *
     * @return true表示支持， 当Build.VERSION.SDK_INT >= 26(Build.VERSION_CODES.O) 时就不支持了（8.0之后）。
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ContextUtils.getApplicationContext() != null;
    }

    /**
     * 获取cpu使用率。该接口不适用于8.0之后的设备。
     * 接口返回数组内容分别为应用部分cpu使用率、整机cpu使用率
     * @return 数组长度为2的整型数组，分别是应用cpu使用率、整机cpu使用率
     */
    public static int[] getCpuRateNoSleep() {
        try {
            float cpu_time;
            float processCpuTime;
            // The first call has no baseline, so it measures through getCpuRate, which blocks for
            // 360 ms, and then stores fresh readings as the baseline for the next call.
            if (null == mPreTotalAndIdle) {
                float[] cpuUsage = getCpuRate();
                mPreTotalAndIdle = getTotalCpuTime();
                mPreProcessCpuTime = getAppCpuTime();
                if (null == cpuUsage) {
                    Arrays.fill(sCpuRateNoSleepInfo, 0);
                    return sCpuRateNoSleepInfo;
                }
                sCpuRateNoSleepInfo[0] = (int) cpuUsage[0];
                sCpuRateNoSleepInfo[1] = (int) cpuUsage[1];
                return sCpuRateNoSleepInfo;
            }
            // The previous readings are copied to locals before getTotalCpuTime runs, because that
            // call refills the same array mPreTotalAndIdle points to.
            long preTotalCpuTime = mPreTotalAndIdle[0];
            long preTotalIdle = mPreTotalAndIdle[1];
            long processPreCpuTime = mPreProcessCpuTime;
            long[] totalAndIdle = getTotalCpuTime();
            if (null == totalAndIdle) {
                Arrays.fill(sCpuRateNoSleepInfo, 0);
                return sCpuRateNoSleepInfo;
            }

            long totalCpu = totalAndIdle[0];
            long totalIdle = totalAndIdle[1];
            mPreTotalAndIdle = totalAndIdle;
            mPreProcessCpuTime = getAppCpuTime();
            // Rates cover the time since the previous call. For example, a total delta of 400
            // ticks, an idle delta of 100 and a process delta of 40 give an app rate of 40*100/400
            // = 10 and a device rate of (400-100)*100/400 = 75, truncated to int.
            cpu_time = (totalCpu - preTotalCpuTime);
            processCpuTime = (mPreProcessCpuTime - processPreCpuTime);
            sCpuRateNoSleepInfo[0] = (int) (processCpuTime * 100 / cpu_time);
            sCpuRateNoSleepInfo[1] = (int) ((cpu_time - (totalIdle - preTotalIdle)) * 100 / cpu_time);
        } catch (Throwable e) {
            Arrays.fill(sCpuRateNoSleepInfo, 0);
            return sCpuRateNoSleepInfo;
        }
        return sCpuRateNoSleepInfo;
    }

    /**
     * 获取应用内存占用接口
     * @return 数组，长度为4的整型数组，数组内容分别为 【实际占用的物理内存、java堆占用物理内存、native占用的物理内存、其它部分占用的物理内存】
     */
    public static int[] getAppMemorySize(){
        try {
            // sMemPid holds only this process, so the result has one entry, with PSS values in
            // kilobytes; if initial has not run, the resulting exception is caught and zeros are
            // returned.
            Debug.MemoryInfo[] memoryInfos = sActivityManager.getProcessMemoryInfo(sMemPid);
            Debug.MemoryInfo memoryInfo = memoryInfos[0];
            sMemoryInfo[0] = memoryInfo.getTotalPss();
            sMemoryInfo[1] = memoryInfo.dalvikPss;
            sMemoryInfo[2] = memoryInfo.nativePss;
            sMemoryInfo[3] = memoryInfo.otherPss;
            return sMemoryInfo;
        } catch (Exception e) {
            Arrays.fill(sMemoryInfo, 0);
            return sMemoryInfo;
        }
    }

    /**
     * 获取系统剩余可用内存
     * @return 单位为K
     */
    public static long getFreeMemorySize() {
        try {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            sActivityManager.getMemoryInfo(outInfo);
            // availMem is in bytes; dividing by 1024 gives kilobytes.
            return outInfo.availMem / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 通过/proc/meminfo获取系统总内存
     * @return 内存总数，单位为K
     */
    public static long getTotalMemory() {
        // A positive cached value is returned without reading the file again; after a failed read
        // it stays 0, and the next call retries.
        if (sTotalMemory > 0) {
            return sTotalMemory;
        }
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            String tempString = "";
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                // A line such as "MemTotal:  3800000 kB" leaves "3800000 kB" after the colon, and
                // the part before the first space is parsed; if no line matches, parsing the empty
                // string throws, and the cached value stays 0.
                if (line.contains("MemTotal")) {
                    String[] arrayOfString = line.split(":");
                    tempString = arrayOfString[1].trim();
                }
            }
            String[] memTotal = tempString.split(" ");
            String totalMemString = memTotal[0].trim();
            sTotalMemory = Long.parseLong(totalMemString);
        } catch (Exception e) {
            // do nothing
        } finally {
            //关闭流
            FileUtil.closeQuietly(localBufferedReader);
            FileUtil.closeQuietly(localFileReader);
        }
        return sTotalMemory;
    }

    /**
     * 获取应用可使用的最大内存
     * @return 最大内存数，单位为K
     */
    public static long getAppMaxMemory() {
        try {
            // maxMemory is in bytes, so the cached value is in kilobytes and is computed only once
            // while positive.
            if (sMaxAppMemory <= 0) {
                Runtime runtime = Runtime.getRuntime();
                sMaxAppMemory = runtime.maxMemory() / 1024;
            }
        } catch (Exception e) {
            sMaxAppMemory = 0;
        }
        return sMaxAppMemory;
    }

    /**
     * 获取cpu的使用情况，睡眠360ms再次采样获取cpu总时间以及应用cpu时间，
     * 然后通过算式(时间差值/cpu总时间差值）* 100 计算使用率.
     * @return float型数组，数组长度为2，内容信息是 【app占用整机比例、整机占用比例】
     */
    private static float[] getCpuRate() {
        float cpuRate = 0;
        long[] cpuInfo1 = getTotalCpuTime();
        if (cpuInfo1 == null) {
            return null;
        }
        long totalCpuTime1 = cpuInfo1[0];
        long totalIdle1 = cpuInfo1[1];
        long processCpuTime1 = getAppCpuTime();
        // The two samples are 360 ms apart, and the calling thread is blocked for that whole time.
        SystemClock.sleep(360);

        // This returns the same array as the first sample, which is why the first values were
        // already copied into locals.
        long[] cpuInfo2 = getTotalCpuTime();
        if (cpuInfo2 == null) {
            return null;
        }
        long totalCpuTime2 = cpuInfo2[0];
        long totalIdle2 = cpuInfo2[1];
        long processCpuTime2 = getAppCpuTime();

        // The app share is the process tick delta times 100 over the total delta; the device share
        // is the non-idle part of the total delta times 100 over the total delta. Floats keep
        // fractional percentages until getCpuRateNoSleep truncates them.
        float p1 = (processCpuTime2 - processCpuTime1) * 100;
        float p2 = totalCpuTime2 - totalCpuTime1;
        cpuRate = p1 / p2;   //app占用比例
        sCpuRateInfo[0] = cpuRate;
        cpuRate = (p2 - (totalIdle2 - totalIdle1)) * 100;
        cpuRate = cpuRate / p2;  //整机占用比例
        sCpuRateInfo[1] = cpuRate;
        return sCpuRateInfo;
    }

    /**
     * 通过/proc/stat文件获取系统cpu总时间以及空闲时间。
     * @return 长度为2的整型数组，数组内容分别是 【cpu总时间、空闲时间】，读取失败时为null
     */
    private static long[] getTotalCpuTime() {
        BufferedReader cpuInfoReader = null;
        long[] cpuInfo = null;
        try {
            // The first line of /proc/stat starts with "cpu" followed by two spaces, so splitting
            // on one space leaves an empty token at index 1, and the counters start at index 2.
            cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = cpuInfoReader.readLine();
            String[] toks = load.split(" ");
            // Index 5 is idle; the total adds user, nice, system, idle, iowait, irq and softirq,
            // so idle is part of the total, and total minus idle is busy time.
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            cpuInfo = sCpuSleepTime;
            cpuInfo[0] = cpu1;
            cpuInfo[1] = idle1;
        } catch (IOException e) {
            // do nothing
        } finally {
            FileUtil.closeQuietly(cpuInfoReader);
        }
        return cpuInfo;
    }

    /**
     * 通过/proc/pid/stat文件获取当前应用的cpu时间
     * @return app的cpu时间，读取失败时返回1
     */
    private static long getAppCpuTime() {
        BufferedReader cpuInfoReader = null;
        try {
            cpuInfoReader = new BufferedReader(new InputStreamReader(new FileInputStream(sProcPidStatPath)), 1000);
            String load = cpuInfoReader.readLine();
            String[] toks = load.split(" ");
            // Indexes 13 to 16 are the utime, stime, cutime and cstime fields of the process stat
            // line, counted in the same clock ticks as /proc/stat.
            return (Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]));
        } catch (IOException e) {
            // do nothing
        } finally {
            FileUtil.closeQuietly(cpuInfoReader);
        }
        return 1;
    }
}
