/*
 * Receives frames from the socket, splits each into an 8-byte header and a payload, and hands the
 * payload to the listener that sent the matching request. sendRequest records every outgoing
 * frame's sender under keys built from its type byte and command. It then writes the frames, or
 * with no connected session retries them through the handler every 2 s. processData rebuilds the
 * request key from a reply and looks up its sender, falling back to the latest caller.
 */
package com.zenrato.net.socket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.utils.Util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * 接收服务器返回数据
 */

public class ReadMessageFromServer extends ClientSocketManager implements SendRequestData {

    private final String TAG = "ReadMessageFromServer";
    private static ReadMessageFromServer mInstance;
    /**
     * Latest listener given to sendRequest; it receives any reply whose key matches no recorded
     * sender.
     */
    private OnResponseListener mListener;
    /**
     * Who sent each request (type + cmd), and whose device result (cmd + 1) is still to come: a reply
     * (type + 0x10) goes back to its sender even when others have sent since.
     */
    private final Map<String, OnResponseListener> senders = new ConcurrentHashMap<>();
    private final Map<String, OnResponseListener> resultSenders = new ConcurrentHashMap<>();

    //发送数据标志flag
    volatile boolean isSendOk = false;
    /**
     * Handler retries made while no session is connected; once it passes 5 it is reset and
     * retrying stops.
     */
    int count = 0;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Retries a frame list 2 s after it was posted. With no session, runs 1 to 5 each
                // raise count and repost, and run 6 sees count 6, resets it and gives up: about 12
                // s in all.
                case 1:
                    // A list already flushed, or retrying already abandoned, is not written again.
                    if (isSendOk) {
                        return;
                    }
                    List<byte[]> listData = (List<byte[]>) msg.obj;
                    if (mIoSession != null && mIoSession.isConnected()) {
                        for (int i = 0; i < listData.size(); i++) {
                            mIoSession.write(listData.get(i));
                        }
                        // Sending is marked done only when no other retry is queued, so a queued
                        // list still gets written.
                        isSendOk = !mHandler.hasMessages(1);
                    } else {
                        count += 1;
                        //最多尝试5次后不再发数据包
                        if (count > 5){
                            count = 0;
                            isSendOk = true;
                            return;
                        }
                        ZenratoApp.getInstance().startClientService();
                        Message msg1 = mHandler.obtainMessage();
                        msg1.what = 1;
                        msg1.obj = listData;
                        isSendOk = false;
                        mHandler.sendMessageDelayed(msg1,2000);
                    }
                    break;
            }

        }
    };

    private ReadMessageFromServer() {
    }

    public static ReadMessageFromServer createMessage() {
        if (mInstance == null) {
            synchronized (ReadMessageFromServer.class) {
                if (mInstance == null) {
                    mInstance = new ReadMessageFromServer();
                }
            }

        }
        return mInstance;
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {

        if (message instanceof IoBuffer) {
            IoBuffer sendBuffer = (IoBuffer) message;
            byte[] totalBytes = sendBuffer.array();
            //头文件总是8个字节
            if (totalBytes.length > 8) {
                processData(totalBytes);
            }
        }

    }

    private void processData(byte[] totalBytes) {
        try {
            byte[] headerBytes = new byte[8];
            byte[] dataBytes = new byte[totalBytes.length - 8];
            System.arraycopy(totalBytes, 0, headerBytes, 0, 8);
            System.arraycopy(totalBytes, 8, dataBytes, 0, totalBytes.length - 8);

            String headerStr = Util.bytesToHexString(headerBytes);
            String cmdType = null,
                    type = null;
            if (headerStr != null) {
                // With two hex characters per byte, characters 8 to 11 are header bytes 4 and 5,
                // the command. They are upper-cased to match the keys that sendRequest formats
                // with %X.
                cmdType = headerStr.substring(8, 12).toUpperCase();
            }
            if (headerStr != null) {
                type = headerStr.substring(0, 2).toUpperCase();
            }
            // Type 4F with command 0013 is only logged, as a heartbeat, and reaches no listener.
            if ("0013".equals(cmdType) && "4F".equals(type)) {
                Log.e("net", "\n receive -- 心跳包--");
            } else {
                Log.e("net", "\n\n接收---> TYPE: " + type + ", CMD: " + cmdType + "\n data: " + Util.byteToString(dataBytes));
                if (Constants.isMoniRevDataFromServer) {
                    //模拟服务器数据
                    if ("4F".equals(type.trim()) && "0026".equals(cmdType.trim())) {
                        dataBytes = Util.stringToByte(Constants.moniRevDataStr);
                        Log.e("net", "\n\n接收--->模拟数据！！！ TYPE: " + type + ", CMD: " + cmdType + "\n data: " + Util.byteToString(dataBytes));
                    }
                }
                // A reply nobody is waiting for goes to the latest sender.
                String request = String.format("%02X", (headerBytes[0] & 0xFF) - 0x10) + cmdType;
                // Entries are removed on first use, so a second reply to the same request goes to
                // the latest sender.
                OnResponseListener sender = senders.remove(request);
                if (sender == null) {
                    sender = resultSenders.remove(request);
                }
                (sender != null ? sender : mListener).responseListener(cmdType, dataBytes);
            }

        } catch (Exception e) {
            // Any exception here, including one thrown by a listener, is printed and the frame is
            // dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
    }


    @Override
    public synchronized void sendRequest(List<byte[]> listData, OnResponseListener mListener) {
        // The newest caller becomes the fallback for unmatched replies, even when its own frames
        // go out later through the handler.
        this.mListener = mListener;
        for (byte[] frame : listData) {
            // The command is big-endian bytes 4 and 5, so each frame needs at least 6 bytes. Keys
            // are stored before any write so a fast reply finds its sender. A repeated type and
            // command replaces the earlier sender.
            int cmd = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
            senders.put(String.format("%02X%04X", frame[0] & 0xFF, cmd), mListener);
            // For command FFFF, cmd + 1 formats as five hex digits and never matches a reply.
            resultSenders.put(String.format("%02X%04X", frame[0] & 0xFF, cmd + 1), mListener);
        }
        mIoSession = ZenratoApp.getInstance().getSession();

        if (mIoSession != null && mIoSession.isConnected()) {
            for (int i = 0; i < listData.size(); i++) {
                mIoSession.write(listData.get(i));
            }
        } else {
            //无socket连接需要重新连接
            Log.e(TAG, "m Io session is not connect");
            // The caller hears of failure at once, while the frames stay queued for retry and
            // their keys stay registered.
            mListener.notifyFailMsg();
            //重连时让其重新启动服务并连接
            ZenratoApp.getInstance().startClientService();
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = listData;
            isSendOk = false;
            mHandler.sendMessageDelayed(msg,2000);
        }

    }

    @Override
    public void closeClient() {
        closeConnect();
    }

    /**
     * Closing drops the requests still waiting for a reply.
     */
    @Override
    public void closeConnect() {
        // Cleared before the superclass closes, so any later reply falls back to mListener.
        senders.clear();
        resultSenders.clear();
        super.closeConnect();
    }

    @Override
    public void openClient() {
        initClient();
    }
}
