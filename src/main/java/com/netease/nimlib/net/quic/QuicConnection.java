/*
 * Manages one QUIC connection made through a QuicClient and identified by an integer id that
 * starts at -1. open initializes the client with the sink, the timeout and link settings from
 * ABTestConfigHelper. connect resolves the address into an "ip:port" string and stores the id the
 * client returns. An id above zero makes the connection count as connected and active and lets
 * writes and close proceed. close resets the id to -1 before asking the client to close the old
 * id.
 */
package com.netease.nimlib.net.quic;

import android.util.SparseArray;

import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.channel.Connection;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.quic.QuicClient;
import com.netease.nimlib.quic.QuicSink;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class QuicConnection implements Connection {

    private final QuicChannel channel;
    private final QuicSink sink;
    private final QuicClient client;
    /**
     * Any value of zero or below counts as not connected, so an id of 0 from connect is reported
     * as success by doConnect, yet the connection is not active.
     */
    private int quicConnId = -1;

    public QuicConnection(QuicChannel channel, QuicSink sink) {
        this.channel = channel;
        this.client = new QuicClient();
        this.sink = sink;
    }

    public void setQuicConnId(int quicConnId) {
        this.quicConnId = quicConnId;
    }

    @Override
    public void init() throws Exception {

    }

    @Override
    public boolean connect(SocketAddress socketAddress) throws Exception {
        return doConnect(socketAddress);
    }

    public void open(SparseArray<Object> options, long timeoutMs) throws Exception {
        // Idle timeout, congestion mode and minimum redundant packets come from
        // ABTestConfigHelper; the options array is not used.
        client.init(sink, timeoutMs, ABTestConfigHelper.getLinkNextQuicIdleTimeout(), ABTestConfigHelper.getLinkNextQuicCongestionMode(),
                ABTestConfigHelper.getLinkNextQuicMinRedundantPackets(), 0);
    }

    public boolean isConnected() {
        return quicConnId > 0;
    }

    @Override
    public boolean isActive() {
        return isConnected();
    }

    public void close() throws IOException {
        if (quicConnId <= 0) {
            Logger.e("NimQuic", "close when quicConnId: " + quicConnId);
            return;
        }
        // The id is reset before client.close, so if that call throws, the connection already
        // reads as closed and a second close only logs.
        int qcid = quicConnId;
        setQuicConnId(-1);
        client.close(qcid);
    }

    /**
     * Without a positive id the data is dropped and the promise completes with an IOException. An
     * empty buffer sends nothing but still completes the promise.
     */
    @Override
    public void writeAndFlush(ByteBuffer msg, com.netease.nimlib.net.channel.core.Promise writeFuture) {
        if (quicConnId <= 0) {
            Logger.e("NimQuic", "writeAndFlush when quicConnId: " + quicConnId);
            writeFuture.complete(new IOException("writeAndFlush when quicConnId: " + quicConnId));
            return;
        }
        // Only the bytes between position and limit are copied, and get advances the position, so
        // the caller's buffer is consumed.
        int len = msg.remaining();
        if (len > 0) {
            byte[] data = new byte[len];
            msg.get(data);
            client.send(quicConnId, data);
        }
        writeFuture.complete((Object) null);
    }

    /**
     * Needs a resolved InetSocketAddress because the client takes a literal "ip:port" string. The
     * returned id is stored, so writes are accepted once it is positive; success is qcid >= 0.
     */
    protected boolean doConnect(SocketAddress remoteAddress) throws Exception {
        if (!(remoteAddress instanceof InetSocketAddress)) {
            throw new QuicException(LbsLink.LinkType.QUIC, "doConnect is  not InetSocketAddress: " + remoteAddress);
        }
        InetSocketAddress inetSocketAddress = (InetSocketAddress) remoteAddress;
        if (inetSocketAddress.isUnresolved()) {
            throw new QuicException(LbsLink.LinkType.QUIC, "doConnect isUnresolved: " + remoteAddress);
        }
        String addr = inetSocketAddress.getAddress().getHostAddress() + ":" + inetSocketAddress.getPort();
        int qcid = client.connect(addr, QuicChannel.EMPTY_BYTES);
        setQuicConnId(qcid);
        return qcid >= 0;
    }
}
