/*
 * Runnable that sends a delay-room request for one channel and reports back to
 * DelayRoomTaskManager. run sends the request and then calls onTaskExecuted at once, without
 * waiting for the reply. The reply is handled later in the request callback, which removes the
 * channel's task when the server answers member-not-exist.
 */
package com.netease.nimlib.v2.signalling.task;

import com.netease.nimlib.biz.RequestDispatcher;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.v2.signalling.request.DelayRoomRequest;

public class DelayRoomTask implements Runnable {

    private String channelId;

    public DelayRoomTask(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void run() {
        delayRoom(channelId);
        DelayRoomTaskManager.getInstance().onTaskExecuted(channelId);
    }

    /**
     * 延期房间
     */
    public void delayRoom(String channelId) {
        Logger.d("V2DelayRoomTask", "delayRoom, channel id = " + channelId);
        DelayRoomRequest request = new DelayRoomRequest(channelId);
        RequestDispatcher.getInstance().send(new RequestTask(request) {
            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                // Only this result code is acted on; for success and any other failure the
                // callback does nothing beyond the base handling.
                if (response.getResultCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_SIGNALLING_MEMBER_NOT_EXIST.getCode()) {
                    // 已不在房间中
                    DelayRoomTaskManager.getInstance().removeTask(channelId);
                    Logger.d("V2DelayRoomTask", "delayRoom failed (not in channel ), channel id = " + channelId);
                }
            }
        });
    }
}
