/*
 * Feeds frames built with Util.sendData2 through the CharsetCodecFactory decoder and then
 * ReadMessageFromServer.messageReceived, and records what the pending request's listener gets.
 * setUp gives the app a DummySession with socket metadata, takes a decoder for that session and
 * sends one 3F/0011 request. Its listener appends "cmd body" or "fail" to received, and every test
 * compares that list. decodeAndDeliver decodes all reads before delivering any frame, so a partial
 * read must be held by the decoder between calls. The last test instead runs the whole app against
 * a server that only starts after the screens are open.
 */
package com.zenrato.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;
import com.zenrato.modules.curtain.curtainitem.CurtainItemActivity;
import com.zenrato.modules.light.lightitem.LightItemActivity;
import com.zenrato.standin.AppHost;
import com.zenrato.standin.StandInServer;
import com.zenrato.utils.Util;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.file.FileRegion;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A frame from Util.sendData2 goes through the codec's decoder and ReadMessageFromServer to the
 * listener of the last request.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameRoundTripTest {

    private DummySession session;
    private ProtocolDecoder decoder;
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session = new DummySession();
        session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
                InetSocketAddress.class, SocketSessionConfig.class, IoBuffer.class, FileRegion.class));
        ZenratoApp.getInstance().setSession(session);
        decoder = new CharsetCodecFactory(Charset.forName("utf-8")).getDecoder(session);
        // Replies with other cmds (0026, 0013, 0045 below) also reach this listener, so received
        // shows exactly what was delivered and in what order.
        ReadMessageFromServer.createMessage().sendRequest(Util.sendData2("3F", "0011", "{}"),
                new OnResponseListener() {
                    @Override
                    public void responseListener(String cmd, byte[] data) {
                        received.add(cmd + " " + Util.byteToString(data));
                    }

                    @Override
                    public void notifyFailMsg() {
                        received.add("fail");
                    }
                });
    }

    /**
     * Each array is one socket read. A frame split across reads appears in frames only once its
     * last part is decoded, and delivery waits until every read is decoded.
     */
    private void decodeAndDeliver(byte[]... reads) throws Exception {
        final List<Object> frames = new ArrayList<>();
        for (byte[] bytes : reads) {
            // This output only collects the messages written; flush does nothing because delivery
            // happens in the loop below.
            decoder.decode(session, IoBuffer.wrap(bytes), new AbstractProtocolDecoderOutput() {
                @Override
                public void write(Object message) {
                    frames.add(message);
                }

                @Override
                public void flush(org.apache.mina.core.filterchain.IoFilter.NextFilter nextFilter,
                                  org.apache.mina.core.session.IoSession s) {
                }
            });
        }
        for (Object frame : frames) {
            ReadMessageFromServer.createMessage().messageReceived(session, frame);
        }
    }

    private static byte[] reply(String cmd, String json) {
        return reply("4F", cmd, json);
    }

    /**
     * Only the first array of sendData2's list is taken as the frame; the two-argument form uses
     * type 4F.
     */
    private static byte[] reply(String type, String cmd, String json) {
        return Util.sendData2(type, cmd, json).get(0);
    }

    @Test
    public void oneFrameReachesTheListenerWithCmdAndBody() throws Exception {
        decodeAndDeliver(reply("0011", "{\"result_code\":1,\"nick_name\":\"小明\"}"));
        assertEquals("[0011 {\"result_code\":1,\"nick_name\":\"小明\"}]", received.toString());
    }

    @Test
    public void twoFramesInOneReadAreSeparated() throws Exception {
        // The quoted "}" inside the body must not end the frame; the expected text keeps the body
        // whole.
        byte[] first = reply("0026", "{\"data\":[{\"a\":\"}\"}],\"result_code\":1}");
        // This frame has type 60 and cmd 0013 and is still delivered, unlike the heartbeat reply
        // in the test further down.
        byte[] second = reply("60", "0013", "{\"result_code\":0}");
        // Both frames are copied into one array so the decoder gets them in a single read.
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        decodeAndDeliver(both);
        assertEquals("[0026 {\"data\":[{\"a\":\"}\"}],\"result_code\":1}, 0013 {\"result_code\":0}]",
                received.toString());
    }

    @Test
    public void aFrameSplitOverTwoReadsIsJoined() throws Exception {
        byte[] frame = reply("0045", "{\"result_code\":1,\"code\":\"123456\"}");
        // The first 5 bytes form one read and the rest another; a 50-byte frame would arrive as 5
        // and then 45 bytes.
        byte[] head = new byte[5];
        byte[] tail = new byte[frame.length - 5];
        System.arraycopy(frame, 0, head, 0, head.length);
        System.arraycopy(frame, head.length, tail, 0, tail.length);
        decodeAndDeliver(head, tail);
        assertEquals("[0045 {\"result_code\":1,\"code\":\"123456\"}]", received.toString());
    }

    @Test
    public void heartbeatIsOneFrameAndItsReplyIsNotDelivered() throws Exception {
        byte[] request = (byte[]) new ClientKeepAliveFactotyImp().getRequest(session);
        // Hex characters 0..1 are the first byte and 8..11 are bytes 4 and 5, so the keep-alive
        // starts with 3f and carries 0013 at that offset.
        assertEquals("3f", Util.bytesToHexString(request).substring(0, 2));
        assertEquals("0013", Util.bytesToHexString(request).substring(8, 12));
        byte[] heartbeat = reply("0013", "{\"result_code\":1}");
        assertEquals(true, new ClientKeepAliveFactotyImp().isResponse(session, IoBuffer.wrap(heartbeat)));
        // The reply goes straight to messageReceived as an IoBuffer, skipping the decoder;
        // received staying empty shows that no listener got it.
        ReadMessageFromServer.createMessage().messageReceived(session, IoBuffer.wrap(heartbeat));
        assertEquals(0, received.size());
    }

    @Test
    public void twoScreensOpenedWhileTheServerIsDownBothReachItOnceItIsUp() throws Exception {
        // Without a session, the app starts as if it had never connected.
        ZenratoApp.getInstance().setSession(null);
        // retries counted by earlier tests, which a new process would not have
        ReadMessageFromServer.createMessage().count = 0;
        AppHost host = AppHost.start();
        // The server that AppHost.start brought up is stopped at once, so both screens open with
        // nothing to reach.
        host.server.stop();
        StandInServer server = null;
        try {
            for (Class<?> screen : new Class<?>[]{LightItemActivity.class, CurtainItemActivity.class}) {
                Intent intent = new Intent(host.app, screen);
                intent.putExtra("imei", "689c5ee6ddd9");
                intent.putExtra("dev_name", "客厅主机");
                host.launch(intent);
            }
            // A new server on the same address and ports; its log lists the type/cmd pairs it
            // receives.
            server = StandInServer.start(Constants.HOSTIP, Constants.PORT, Constants.headImgPort);
            List<String> log = server.log();
            // Waits up to 12 s for both screens' requests; the asserts repeat the checks so that a
            // timeout fails with the log in its message.
            host.waitFor(() -> log.toString().contains("35/0018") && log.toString().contains("34/0016"), 12000);
            assertTrue("the server got " + log, log.toString().contains("35/0018"));
            assertTrue("the server got " + log, log.toString().contains("34/0016"));
        } finally {
            host.stop();
            // host.stop only stops the server AppHost started, so this second one is stopped here.
            if (server != null) {
                server.stop();
            }
        }
    }
}
