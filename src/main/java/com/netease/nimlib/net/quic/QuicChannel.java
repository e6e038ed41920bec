/*
 * Adapts a QUIC connection to the Channel interface. The constructor builds a Pipeline on the
 * given event loop and a QuicConnection that points back to this channel. Open state, writes and
 * closing go to the connection, while flush and promise creation go to the pipeline. A single
 * close promise records the outcome of the first close, and later closes are only logged. The
 * pipeline is told the channel went inactive, through the event loop, only when a close turned an
 * active connection inactive.
 */
package com.netease.nimlib.net.quic;

import android.util.SparseArray;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.channel.Connection;
import com.netease.nimlib.net.channel.EventLoop;
import com.netease.nimlib.net.channel.core.Channel;
import com.netease.nimlib.net.channel.core.ChannelException;
import com.netease.nimlib.net.channel.core.Pipeline;
import com.netease.nimlib.net.channel.util.EventLoopHelper;
import com.netease.nimlib.quic.QuicSink;

import java.nio.channels.SelectionKey;

public class QuicChannel implements Channel {

    /**
     * Shared zero-length array that QuicConnection.doConnect passes to the client as the connect
     * payload.
     */
    public static byte[] EMPTY_BYTES = new byte[0];
    private final QuicConnection connection;
    private final Pipeline pipeline;
    /**
     * Completed by the first doClose, with null on success or a ChannelException on failure; its
     * done state is what makes repeat closes return early.
     */
    private final com.netease.nimlib.net.channel.core.Promise closeFuture;

    public QuicChannel(EventLoop eventLoop, QuicChannelOptions channelOptions) {
        pipeline = new Pipeline(this, eventLoop);
        connection = new QuicConnection(this, new QuicSink() {

        });
        closeFuture = new com.netease.nimlib.net.channel.core.Promise(this);
    }

    @Override
    public SelectionKey selectionKey() {
        return null;
    }

    @Override
    public Pipeline getPipeline() {
        return pipeline;
    }

    @Override
    public Connection getConnection2() {
        return getConnection();
    }

    public QuicConnection getConnection() {
        return connection;
    }

    @Override
    public EventLoop getEventLoop() {
        return pipeline.getEventLoop();
    }

    @Override
    public boolean isOpen() {
        // True only while the connection holds a connection id above zero, which a successful
        // connect stores.
        return connection.isConnected();
    }

    @Override
    public void write(SparseArray<Object> options, long timeoutMs) throws Exception {
        // Nothing is sent here: the timeout goes to QuicConnection.open, which initializes the
        // QUIC client, and the options are not read there.
        getConnection().open(options, timeoutMs);
    }

    @Override
    public void flush() {
        pipeline.flush();
    }

    @Override
    public com.netease.nimlib.net.channel.core.Promise newPromise(Object msg) {
        return pipeline.newPromise(msg);
    }

    @Override
    public void doClose(com.netease.nimlib.net.channel.core.Promise future) {
        if (closeFuture.isDone()) {
            Logger.e("QuicChannel", "doClose when closeFuture isDone " + future);
            return;
        }
        // Read before close() resets the id, because afterwards isActive is false whether or not
        // this call was the one that closed it.
        boolean wasActive = connection.isActive();
        try {
            getConnection().close();
            closeFuture.complete((Object) null);
        } catch (Throwable cause) {
            // A failing close still completes closeFuture, so a later doClose returns early
            // instead of retrying.
            closeFuture.complete(new ChannelException("Throwable in NioSocketChannel doClose", cause));
        } finally {
            // Notify the pipeline only if this close turned an active connection inactive
            if (wasActive && !getConnection().isActive()) {
                // The inactive event is handed to EventLoopHelper with the channel's event loop
                // instead of being fired directly from doClose.
                EventLoopHelper.execute(getEventLoop(), new Runnable() {
                    @Override
                    public void run() {
                        pipeline.fireChannelInactive();
                    }
                });
            }
        }
    }
}
