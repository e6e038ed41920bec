/*
 * Chatroom reconnect policy that keeps the base class's reconnect counting but uses a short cyclic
 * delay.
 */
package com.netease.nimlib.v2.chatroom.link;

import com.netease.nimlib.log.Logger;
import com.netease.nimlib.v2.connection.NetworkKeeper;

public class ChatroomReconnectStrategy extends NetworkKeeper {

    public ChatroomReconnectStrategy(NetworkKeeper.ReconnectListener v2ReconnectListener) {
        super(v2ReconnectListener);
    }

    /**
     * The delay cycles through 1, 2 and 3 seconds.
     */
    @Override
    public long getReconnectDelay() {
        // reconnectCount values 0, 1, 2 and 3 give 1000, 2000, 3000 and 1000 ms; the count is read
        // before it is incremented.
        long delay = ((long) (1 + (reconnectCount.get() % 3))) * 1000;
        Logger.d("NetworkKeeperV2Chatroom", "getV2ReconnectDelay " + delay + " " + reconnectCount);
        reconnectCount.incrementAndGet();
        return delay;
    }
}
