/*
 * Supplies MINA's keep-alive filter with outgoing heartbeat data taken from the application
 * instance, and decides which incoming buffers count as heartbeat replies. Incoming messages are
 * never treated as requests, and getResponse returns null, so no reply is built for them. A buffer
 * counts as a reply only when it is longer than 8 bytes and its 8-byte header, as hex, carries
 * function code 4F and the value 0013.
 */
package com.zenrato.net.socket;

import android.util.Log;

import com.zenrato.common.ZenratoApp;
import com.zenrato.utils.Util;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class ClientKeepAliveFactotyImp implements KeepAliveMessageFactory{
    private final String TAG = "ClientKeep";

    @Override
    public boolean isRequest(IoSession ioSession, Object o) {
        return false;
    }

    /**
     * 判断是否为心跳回复
     */
    @Override
    public boolean isResponse(IoSession ioSession, Object o) {
        if( !( o instanceof IoBuffer )  ) {
            return false;
        }
        IoBuffer buffer = (IoBuffer)o;
        // The array covers position 0 to the limit; if the position is already past 0, fewer bytes
        // remain than this, get throws, and the catch returns false. A successful get moves the
        // buffer's position past all these bytes.
        byte[] buf = new byte[buffer.limit()];
        try{
            buffer.get(buf);
        }catch (Exception e){
            System.out.println(e.toString());
            return false;
        }
        // Only the 8-byte header is inspected, so a message of 8 bytes or fewer cannot be a reply.
        if(buf.length<=8){
            Log.e(TAG,"not heart response 没有收到心跳回复");
            return false;
        }else{
            return processData(buf);
        }
    }

    @Override
    public Object getRequest(IoSession ioSession) {
        return ZenratoApp.getInstance().getHeartBeatData();
    }

    @Override
    public Object getResponse(IoSession ioSession, Object o) {
        return null;
    }

    /**
     * Any exception during parsing is caught and leaves the result false.
     */
    private boolean processData(byte[] bytes){
        boolean result=false;
        try{
            byte[] cc = new byte[8];
            byte[] realBytes = new byte[bytes.length-8];

            System.arraycopy(bytes,0,cc,0,8);
            System.arraycopy(bytes,8,realBytes,0,bytes.length-8);
            // The header converts to a hex string; with two hex digits per byte, characters 0–1
            // are byte 0 and characters 8–11 are bytes 4 and 5.
            String res = Util.bytesToHexString(cc);
            // Case is normalised on both parts, so a header 4F 01 02 03 00 13 00 00 gives "0013"
            // here and "4F" below and is accepted.
            String CC=res.substring(8,12).toLowerCase();//得到CC
            String functionCode = res.substring(0,2).toUpperCase();//功能码
            if("0013".equals(CC) && "4F".equals(functionCode)){
                result=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

}
