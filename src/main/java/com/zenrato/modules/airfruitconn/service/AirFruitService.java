/*
 * Receives mesh notifications from the Telink light service, picks out air-quality sensor frames
 * and caches their readings per mesh address. onNotify copies each payload into a fresh 8-byte
 * buffer and queues it on a three-thread pool. Each task keeps only opcode 0xea frames with header
 * 0xAA 0x05 and trailer 0x55, records the mesh address in the shared static map and decodes the
 * readings in CacheData. Once per report window, CacheData posts one cached entity on EventBus.
 * onCreate publishes the instance and starts the adapter, and onDestroy stops the pool and clears
 * both the map and the cache.
 */
package com.zenrato.modules.airfruitconn.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruit;
import com.zenrato.modules.airfruitconn.mesh.bean.AirFruitMsg;
import com.zenrato.utils.ByteUtil;
import com.telink.bluetooth.light.LightAdapter;
import com.telink.bluetooth.light.LightPeripheral;
import com.telink.bluetooth.light.LightService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 1、接收Mesh通知
 * 2、空气果数据包解析
 * 3、发广播
 */
public final class AirFruitService extends LightService {
	private final String TAG = AirFruitService.class.getSimpleName();
	/**
	 * Set in onCreate and returned by Instance(), so Instance() yields null until the service has
	 * been created.
	 */
	private static AirFruitService mThis = null;

	// 空气果网络地址映射，key=网络地址，value = 空气果信息
	private static volatile Map<Integer, AirFruitMsg> AirFruitMeshAddressMap = new HashMap<Integer, AirFruitMsg>();

	ZenratoApp mApplication;

	public static AirFruitService Instance() {
		return mThis;
	}

	public AirFruitService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		// The inherited binder is created at most once and reused on later binds.
		if (mBinder == null) {
			mBinder = new LocalBinder();
		}

		// The application reference is assigned on bind, so it stays null until the first bind.
		mApplication = (ZenratoApp) getApplication();
		return super.onBind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mThis = this;

		// An existing adapter is kept, and whichever adapter is present is started with this
		// service on every onCreate.
		if (this.mAdapter == null) {
			this.mAdapter = new LightAdapter();
		}

		this.mAdapter.start(this);
	}

	/**
	 * Returns byte 3 as an unsigned value from 0 to 255, or 0 when fewer than 5 bytes are given.
	 */
	int get_st_lum(byte[] params) {
		if (params.length >= 5) {
			return (params[3] & 0xFF);
		}

		return 0;
	}

	/**
	 * Matches the five-byte frame 0xAA 0x02 0x01, any value byte, then 0x55.
	 */
	boolean is_st_lum_data_packet(byte[] params) {
		if ((params.length >= 5)
				&& (params[0] == (byte) 0xAA && params[1] == (byte) 0x02
				&& params[2] == 0x01 && params[4] == (byte) 0x55)) {
			Log.d(TAG, "is_st_lum_data_packet true");
			return true;
		}

		Log.d(TAG, "is_st_lum_data_packet false");
		return false;
	}

	boolean is_st_data_packet(byte[] params) {
		return is_st_lum_data_packet(params);
	}

	/**
	 * Each byte becomes a leading space plus two lowercase hex digits, so {0x0A, 0xFF} gives " 0a
	 * ff" and an empty array gives "".
	 */
	private static String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				stmp = "0" + stmp;
			hs = hs + " " + stmp;

		}

		return hs;
	}

	@Override
	public void onNotify(LightPeripheral peripheral, int dataType, int opcode,
						 int meshaddr, byte[] params) {
		// The superclass is notified before the null or empty check, so it sees every payload.
		super.onNotify(peripheral, dataType, opcode, meshaddr, params);
		if (params == null || params.length == 0) {
			return;
		}
		Log.d(TAG, "onNotify mode=" + dataType + ";opcode=" + opcode
				+ ";params=" + AirFruitService.byte2hex(params));

		// Keeps only the low 8 bits, so 0x1203 becomes 3, and addresses that differ only above the
		// low byte share one map key and one cache entry.
		int meshaddress = meshaddr & 0xFF;
		Log.d(TAG, "onNotify meshaddr=" + meshaddress);

		Log.d(TAG, "" + peripheral.getDevice().getAddress());
		String name = peripheral.getDevice().getAddress();

		// Always 8 bytes and zero-filled, so the framing checks that read index 7 and the decoders
		// that require 8 bytes can index safely, whatever the payload length.
		byte[] tp = new byte[8];

		// 数据包不以0xAA开头时跳过首字节
		int offset = (params[0] != (byte) 0xAA) ? 1 : 0;
		// A 10-byte payload starting with 0xAA copies bytes 0 to 7. A 1-byte payload not starting
		// with 0xAA gives copyLen 0, so the buffer stays all zeros.
		int copyLen = Math.min(tp.length, params.length - offset);
		if (copyLen > 0) {
			System.arraycopy(params, offset, tp, 0, copyLen);
		}

		// A new buffer is built per notification, so queued tasks never share an array.
		parseData(opcode, meshaddress, tp, name);

	}


	private void sleep(int timeout) {
		try {
			Thread.sleep(timeout);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Integer key is unboxed for ==, so the loop compares numbers. An empty map returns false.
	 */
	public boolean isAirFruit(int meshAddress) {
		synchronized (AirFruitMeshAddressMap) {
			if (AirFruitMeshAddressMap != null
					&& AirFruitMeshAddressMap.size() >= 1) {
				if (AirFruitMeshAddressMap.size() < 1)
					return false;

				for (Integer meshAddr : AirFruitMeshAddressMap.keySet()) {
					if (meshAddr == meshAddress) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * An entry is created only for a new address, so flags already stored for a known address are
	 * not reset.
	 */
	private void setAirFruitTag(int meshAddress) {
		synchronized (AirFruitMeshAddressMap) {
			if (!AirFruitMeshAddressMap.containsKey(meshAddress)) {
				AirFruitMsg airFruitMsg = new AirFruitMsg(meshAddress, false);
				AirFruitMeshAddressMap.put(meshAddress, airFruitMsg);
			}
		}
	}


	/**
	 * 更新空气果数据是否上传标志位
	 */
	public void updateAirFruitMsgUploadState(AirFruitMsg airFruitMsg) {
		// Overwrites or adds the entry under the message's own mesh address, holding the same lock
		// as the readers.
		synchronized (AirFruitMeshAddressMap) {
			AirFruitMeshAddressMap.put(airFruitMsg.getMeshAddress(), airFruitMsg);
		}
	}

	/**
	 * Returns 1, 2 or 3 for a third byte of 0x01, 0x02 or 0x03, matching the PKG_ constants, and 0
	 * for any other frame.
	 */
	private int getPackageType(byte[] params) {
		if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x01 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is pm25 and jiaquan data packet");
			return 1;
		} else if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x02 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is air and co2 data packet");
			return 2;
		} else if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x03 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is temp and humidity data packet");
			return 3;
		}
		return 0;
	}

	private boolean isAirFruitPackge(int pcode, byte[] params) {
		Log.d(TAG, "isAirFruitPackge ====== " + pcode);
		boolean isAirFruit = false;
		// Any opcode other than 0xea is rejected before the frame bytes are examined.
		if (pcode != 0xea)
			return false;


		isAirFruit = is_st_pm25_airco2_temphumidity_data_packet(params);

		if (isAirFruit) {

			Log.d(TAG, "isAirFruitPackge ====== 发现空气果 " + pcode);
		} else {
			Log.d(TAG, "isAirFruitPackge ====== 不是空气果 " + pcode);
		}
		return isAirFruit;
	}

	/**
	 * Accepts exactly the three frames that getPackageType numbers 1 to 3.
	 */
	private boolean is_st_pm25_airco2_temphumidity_data_packet(byte[] params) {
		if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x01 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is pm25 and jiaquan data packet");
			return true;
		} else if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x02 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is air and co2 data packet");
			return true;
		} else if ((params.length >= 5) && (params[0] == (byte) 0xAA && params[1] == (byte) 0x05
				&& params[2] == 0x03 && params[7] == (byte) 0x55)) {
			Log.d(TAG, "is temp and humidity data packet");
			return true;
		}
		Log.d(TAG, "data packet error!");
		return false;
	}

	/**
	 * Both timestamps start when the instance is built, so the first broadcast comes at least
	 * reportGapTime (5000 ms) after creation. Gap and limit values are read once here, so later
	 * changes to FreshAirConstants do not reach this instance.
	 */
	long lastReportTime = System.currentTimeMillis();
	long reportGapTime = FreshAirConstants.airFruitDataReprotTime;
	long lastTVOCCHO2RecordTime = System.currentTimeMillis();
	long TvocCHO2RecordeGapTime = FreshAirConstants.airFruitTvocCHO2RecordeTime;
	/**
	 * Packets accepted per type in the current window, reset together when a report is sent.
	 */
	int PKG_PM2D5ANDCH2ONum = 0;
	int PKG_AIRANDCO2Num = 0;
	int PKG_TMPANDHUMIDITYNum = 0;
	/**
	 * Since the skip test is count > limit, a limit of 10 accepts counts 0 through 10, so 11
	 * packets per type per window.
	 */
	int recordPkgNum = FreshAirConstants.airFruitDataReprotNum;

	public final int PKG_PM2D5ANDCH2O = 0x01;
	public final int PKG_AIRANDCO2 = 0x02;
	public final int PKG_TMPANDHUMIDITY = 0x03;

	/**
	 * Synchronized on the service, so the three pool threads update counters, timestamps and the
	 * cache one at a time.
	 */
	private synchronized void CacheData(int meshaddr, byte[] params, String mac) {


		long nowTime = System.currentTimeMillis();
		int PKGType = getPackageType(params);
		Log.d(TAG, "params==" + byte2hex(params));
		switch (PKGType) {
			case PKG_PM2D5ANDCH2O:
				if (PKG_PM2D5ANDCH2ONum > recordPkgNum) {

				} else {
					PKG_PM2D5ANDCH2ONum++;
					AirFruit entity;
					// The entity for this mesh address and MAC is fetched, given the new readings
					// and put back under the mesh address.
					entity = AirFruitCacheHandle.getAirFruitEntity(meshaddr, mac);
					// PM2.5 comes from bytes 3-4 and CH2O from bytes 5-6 of the frame.
					entity.setConPM2D5((short) (get_st_pm25(params) & 0xFFFF));
					entity.setConCH2O((short) get_st_ch2o(params));
					if ((nowTime - lastTVOCCHO2RecordTime) >= TvocCHO2RecordeGapTime) {
						lastTVOCCHO2RecordTime = nowTime;
					}

					AirFruitCacheHandle.put(meshaddr, entity);
				}
				break;
			case PKG_AIRANDCO2:

				if (PKG_AIRANDCO2Num > recordPkgNum) {

				} else {
					PKG_AIRANDCO2Num++;
					AirFruit entity;
					entity = AirFruitCacheHandle.getAirFruitEntity(meshaddr, mac);
					// CO2 is read from bytes 5-6, and TVOC from bytes 3-4 through get_st_air.
					entity.setConCO2((short) get_st_co2(params));
					entity.setConTVOC((short) get_st_air(params));
					if ((nowTime - lastTVOCCHO2RecordTime) >= TvocCHO2RecordeGapTime) {
						lastTVOCCHO2RecordTime = nowTime;
					}

					AirFruitCacheHandle.put(meshaddr, entity);
				}
				break;
			case PKG_TMPANDHUMIDITY:
				if (PKG_TMPANDHUMIDITYNum > recordPkgNum) {

				} else {
					PKG_TMPANDHUMIDITYNum++;
					AirFruit entity;
					entity = AirFruitCacheHandle.getAirFruitEntity(meshaddr, mac);
					// Humidity keeps only the low byte of bytes 5-6, so 0x0041 stores 65.
					entity.setHumidity((byte) (get_st_humidity(params) & 0xff));
					// Temperature from bytes 3-4 is divided by 10 with truncation toward zero, so
					// 253 stores 25 and -15 stores -1.
					int temp = get_st_temp(params);
					// 整数除以10，舍弃个位
					temp = temp / 10;

					entity.setTemperature((short) (temp & 0xffff));
					AirFruitCacheHandle.put(meshaddr, entity);
				}
				break;
		}
		// At most one report per window: counters reset and the timer restarts even if nothing
		// gets posted.
		if ((nowTime - lastReportTime) >= reportGapTime) {
			PKG_PM2D5ANDCH2ONum = 0;
			PKG_AIRANDCO2Num = 0;
			PKG_TMPANDHUMIDITYNum = 0;
			lastReportTime = nowTime;
			// 缓存空气果数据
			Map<Integer, AirFruit> map = AirFruitCacheHandle.getAirFruitCacheMap();
			List<AirFruit> list = new ArrayList<AirFruit>();
			for (Integer meshaddress : map.keySet()) {
				AirFruit airFruit = map.get(meshaddress);
				list.add(airFruit);
			}
			// Only the first entity the cache map yields is posted, and an empty cache posts
			// nothing.
			if (list.size() >= 1)
				sendBroadCast(list.get(0));

		}

	}

	private void sendBroadCast(AirFruit airFruit) {
		if (airFruit == null)
			return;
		// Delivered to EventBus subscribers registered for AirFruit events.
		EventBus.getDefault().post(airFruit);
	}

	/**
	 * Decoders read 16 bits through ByteUtil.getShort: bytes 3-4 for PM2.5, TVOC and temperature,
	 * bytes 5-6 for CH2O, CO2 and humidity. Each returns 0 when fewer than 8 bytes are given.
	 */
	int get_st_pm25(byte[] params) {
		Log.d(TAG, "params.length=" + params.length);
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 3, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);
			return s;
		}
		return 0;
	}

	float get_st_ch2o(byte[] params) {
		Log.d(TAG, "params.length=" + params.length);
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 5, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);
			return (float) (s);
		}
		return 0;
	}

	float get_st_air(byte[] params) {
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 3, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);
			return (float) (s);
		}
		return 0;
	}

	short get_st_co2(byte[] params) {
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 5, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);
			return (short) (s);
		}
		return 0;
	}

	short get_st_temp(byte[] params) {
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 3, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);
			return (short) (s);
		}
		return 0;
	}

	short get_st_humidity(byte[] params) {
		if (params.length >= 8) {
			byte[] tmp = new byte[2];
			System.arraycopy(params, 5, tmp, 0, tmp.length);
			int s = ByteUtil.getShort(tmp);

			return (short) (s);
		}
		return 0;
	}

	/**
	 * Tasks may run on three threads at once and finish out of arrival order, while CacheData
	 * itself runs one call at a time.
	 */
	ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);

	private void parseData(int opcode, int meshaddr, byte[] params, String mac) {
		fixedThreadPool.execute(new myTask(opcode, meshaddr, params, mac));
	}


	/**
	 * Holds one notification's opcode, masked mesh address, 8-byte buffer and device address until
	 * a pool thread runs it.
	 */
	class myTask implements Runnable {
		int pcode;
		int meshaddr;
		byte[] params;
		String mac;

		public myTask(int pcode, int meshaddr, byte[] params, String mac) {
			this.pcode = pcode;
			this.meshaddr = meshaddr;
			this.params = params;
			this.mac = mac;
		}

		@Override
		public void run() {
			// The address is tagged before caching, so isAirFruit already reports it while its
			// readings are being stored.
			if (isAirFruitPackge(pcode, params)) {
				Log.d(TAG, "空气果数据包，meshaddr: " + meshaddr);
				setAirFruitTag(meshaddr);
				CacheData(meshaddr, params, mac);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops new tasks from being accepted; tasks already queued still run.
		fixedThreadPool.shutdown();
		synchronized (AirFruitMeshAddressMap) {
			AirFruitMeshAddressMap.clear();
		}
		// 清除缓存的空气果
		AirFruitCacheHandle.clear();
	}

	/**
	 * 本地绑定对象
	 *
	 */
	public class LocalBinder extends Binder {
		/**
		 * Lets in-process clients that bind to the service reach this instance directly.
		 */
		public AirFruitService getService() {
			return AirFruitService.this;
		}
	}
}
