/*
 * Keeps the chatroom connection addresses for one login and hands them out one at a time.
 * Addresses come from three sources. The first is an LBS HTTP query: requestRoomToken tries
 * NimHttpClient, then the HighAvailableTool for the same URL, then the next server LBS entry. The
 * second is an application link provider read by loadProviderLinks, and the third is a fallback
 * queue from server config filled by loadDefaultLinks. popLinkAddress walks linkList round-robin
 * and uses the default queue only when linkList is empty. It starts a background LBS refresh when
 * the network type changes, the list is older than ten minutes, or the last entry is reached.
 * Mutable state is guarded by the instance monitor, HTTP callbacks re-enter it, and the token
 * callback is invoked outside it.
 */
package com.netease.nimlib.v2.chatroom.link;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.highavailable.HighAvailableTool;
import com.netease.nim.highavailable.HighAvailableVoidCallback;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.biz.AppConfig;
import com.netease.nimlib.chatroom.ChatRoomLinkHelper;
import com.netease.nimlib.config.ServerConfig;
import com.netease.nimlib.highavailable.HighAvailableManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.http.client.NimHttpClient;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.ChatroomLinkReporter;
import com.netease.nimlib.report.model.event.AddressSource;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.chatroom.provider.V2NIMChatroomLinkProvider;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天室地址管理器，保存房间地址信息
 */
public class ChatroomLinkManager {

    /**
     * 登录信息
     */
    private final ChatroomLoginInfo loginInfo;

    /**
     * Set when popLinkAddress starts a background LBS refresh and cleared by either outcome of an
     * LBS query, so popLinkAddress does not start a second refresh while one is still pending.
     */
    private volatile boolean prefetching = false;

    /**
     * Time in ms of the last successful LBS result; it stays 0 until then, so a list loaded from
     * the provider already counts as expired on the first popLinkAddress.
     */
    private long lastUpdateTime = 0;

    /**
     * Network type recorded with the last successful LBS result, compared in popLinkAddress to
     * detect a network change; -1 until the first success.
     */
    private int networkType = -1;

    /**
     * Position in the server LBS list of the entry to query next; a success leaves it unchanged,
     * so a later query starts from the entry that last worked.
     */
    private int lbsIndex = 0;

    /**
     * 当前使用的地址索引
     */
    private int linkIndex;

    /**
     * Link地址
     */
    private final List<LbsLink> linkList = new CopyOnWriteArrayList<>();

    /**
     * 外部传入的Link地址
     */
    private final List<LbsLink> providerLinkList = new CopyOnWriteArrayList<>();

    /**
     * 默认兜底Link地址
     */
    private final Queue<LbsLink> defaultLinkQueue = new ConcurrentLinkedQueue();

    /**
     * 是否退出失效
     */
    private volatile boolean shutdown = false;

    /**
     * 默认地址数量
     */
    private int defaultLinkCount = 0;

    {
        linkIndex = 0;
    }

    /**
     * The login info is fixed for the manager's life and supplies the room, account and app key
     * for every LBS query and provider call.
     */
    public ChatroomLinkManager(ChatroomLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * get http timeout
     *
     * @return http timeout
     */
    private static int getHttpTimeout() {
        int timeout = ABTestConfigHelper.getCrMultiLinkLbsTimeout();
        // A positive A/B value wins, and zero or a negative value falls back to 30000; for
        // example, a config of 0 yields 30000.
        if (timeout > 0) {
            return timeout;
        } else {
            int defaultHttpTimeout = 30000;
            return defaultHttpTimeout;
        }
    }

    /**
     * 通过 lbs 获取token
     *
     * @param callback 回调
     */
    public synchronized void requestRoomToken(ChatRoomLinkHelper.RoomTokenCallback callback, ChatroomLoginInfo loginInfo) {
        // Start is reported for every query chain, including background refreshes from
        // popLinkAddress, but the matching finish report is sent only when a callback is given.
        ChatroomLinkReporter.getInstance().onLbsStart(this.loginInfo.getRoomId());

        List<String> chatRoomLbsList = ServerConfig.getChatRoomLbsList();
        // An absent or empty server list fails at once, which also clears prefetching and resets
        // lbsIndex to 0 in onGetRoomTokenFailed.
        if (chatRoomLbsList == null || chatRoomLbsList.isEmpty()) {
            onGetRoomTokenFailed(AddressSource.LBS, "", V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "chatRoomLbsList empty", callback);
            return;
        }

        // A run of failures moves lbsIndex on and resets it once the list is used up; past the end
        // (the list has shrunk since) there is nothing left to try.
        if (lbsIndex >= chatRoomLbsList.size()) {
            onGetRoomTokenFailed(AddressSource.LBS, "", V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "chatRoomLbsList exhausted", callback);
            return;
        }

        String lbs = chatRoomLbsList.get(lbsIndex);
        requestTokenFromLbs(lbs, callback);
    }

    /**
     * Fetches the room token through the NimHttpClient.
     *
     * @param lbsAddress lbs address
     */
    private synchronized void requestTokenFromLbs(final String lbsAddress, ChatRoomLinkHelper.RoomTokenCallback callback) {
        final Map<String, String> params = new HashMap<>();
        String appKey = loginInfo.getAppKey();
        // The login's app key is sent unless it is empty, in which case the SDK-wide key is used.
        params.put("k", TextUtils.isEmpty(appKey) ? SdkContext.getAppKey() : appKey);
        params.put("id", loginInfo.getAccount());
        params.put("rid", loginInfo.getRoomId());
        params.put("sv", String.valueOf(100980));
        params.put("tp", "1");
        // dt is "1" only when dual-stack racing is enabled in the A/B config.
        params.put("dt", ABTestConfigHelper.isDualStackRacingEnabled() ? "1" : "0");
        int networkType = AppConfig.getNetworkType().getValue();
        // Network types above 2 are sent as 2, so 4 becomes "2"; values up to 2 pass through
        // unchanged.
        String networkValue = String.valueOf(networkType > 2 ? 2 : networkType);
        params.put("nt", networkValue);

        final String url = ChatRoomLinkHelper.buildLbsUrl(lbsAddress, params);
        Logger.d("V2RoomLinkLbs", "getRoomTokenFromLbsByHttpClient: " + lbsAddress + "->" + url + " " + loginInfo);

        final int timeout = getHttpTimeout();

        try {
            NimHttpClient.getInstance().init(SdkContext.getContext());

            // A non-success response code retries the same URL through the HighAvailableTool
            // instead of moving to the next LBS entry; only a failure on that path advances
            // lbsIndex.
            NimHttpClient.getInstance().execute(url, null, "", true, true, null, timeout, new NimHttpClient.NimHttpCallback() {
                @Override
                public void onResponse(String response, int responseCode, Throwable exception) {
                    // The response is handled inside the manager's monitor so it does not
                    // interleave with popLinkAddress or other list changes.
                    synchronized (ChatroomLinkManager.this) {
                        Logger.d("V2RoomLinkLbs", "getRoomTokenFromLbs " + String.valueOf(loginInfo) + " onResponse: " + response + " " + responseCode + " " + exception);

                        if (responseCode == V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()) {
                            handleLbsResponse(response, url, true, callback, "NimHttpClient");
                        } else {
                            requestTokenByHighAvailableTool(url, callback);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            Logger.e("V2RoomLinkLbs", "get room token from " + "NimHttpClient" + " exception, loginInfo=" + loginInfo + ", error=" + e.getMessage() + ", maybe the callback throws exception!", e);
            // An exception from execute, or one thrown while the callback runs, takes the same
            // fallback to the HighAvailableTool.
            requestTokenByHighAvailableTool(url, callback);
        }
    }

    /**
     * get room token by HighAvailableTool
     *
     * @param url      url
     * @param callback callback
     */
    private synchronized void requestTokenByHighAvailableTool(String url, ChatRoomLinkHelper.RoomTokenCallback callback) {
        Logger.d("V2RoomLinkLbs", "getRoomTokenFromLbsByHighAvailableTool: " + url + " " + loginInfo);

        final int timeout = getHttpTimeout();

        try {
            final HighAvailableTool.HavHttpRequest request = new HighAvailableTool.HavHttpRequest();
            request.setUrl(url);
            request.setTimeout(timeout);

            // The check callback accepts a body only when the link, weblink and quiclink arrays
            // are all present, even if empty; a missing array or a parse error rejects it.
            request.setCheckCallback(new HighAvailableTool.HttpRequestCheckCallback() {
                @Override
                public boolean onHttpRequestCheck(HighAvailableTool.HttpRequestCheckParam param, boolean basicCheck) {
                    synchronized (ChatroomLinkManager.this) {
                        Log.i("V2RoomLinkLbs", "HavHttpRequest onHttpRequestCheck: " + param + ", " + basicCheck);
                        try {
                            JSONObject jsonObject = new JSONObject(param.getBody());
                            JSONArray linkArray = jsonObject.optJSONArray("link");
                            JSONArray linkVipArray = jsonObject.optJSONArray("weblink");
                            JSONArray quicLinkArray = jsonObject.optJSONArray("quiclink");
                            if (linkArray != null && linkVipArray != null && quicLinkArray != null) {
                                Log.i("V2RoomLinkLbs", "HavHttpRequest onHttpRequestCheck true: " + jsonObject + " " + param + " " + basicCheck);
                                return true;
                            }
                            Log.w("V2RoomLinkLbs", "HavHttpRequest onHttpRequestCheck link array null false: " + jsonObject + " " + param + " " + basicCheck);
                        } catch (Throwable e) {
                            Log.e("V2RoomLinkLbs", "HavHttpRequest onHttpRequestCheck false: " + e + " " + param + " " + basicCheck, e);
                        }

                        return false;
                    }
                }
            });

            // A success code sends the body to handleLbsResponse with byNimHttpClient false, so an
            // empty or unparsable result ends in onGetRoomTokenFailed. Any other outcome,
            // including a null response, fails at once and lets onGetRoomTokenFailed try the next
            // LBS entry.
            request.setCompleteCallback(new HighAvailableTool.HttpRequestCompleteCallback() {
                @Override
                public void onHttpRequestComplete(HighAvailableTool.HttpRequestCompleteParam response) {
                    synchronized (ChatroomLinkManager.this) {
                        Log.i("V2RoomLinkLbs", "HavHttpRequest onHttpRequestComplete: " + response);
                        if (response != null) {
                            if (response.getCode() != null && response.getCode().getErrorCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()) {
                                handleLbsResponse(response.getBody(), url, false, callback, "HighAvailableTool");
                            } else {
                                onGetRoomTokenFailed(AddressSource.LBS, url, V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "HavHttpRequest by HighAvailableTool onHttpRequestComplete: " + response, callback);
                            }
                        } else {
                            onGetRoomTokenFailed(AddressSource.LBS, url, V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "HavHttpRequest by HighAvailableTool onHttpRequestComplete null", callback);
                        }
                    }
                }
            });

            final HighAvailableManager highAvailableManager = PluginManager.getInstance().getPlugins().getHighAvailableManager();

            // The request is posted only once the HighAvailable plugin reports ready; an exception
            // while building or scheduling it is caught below and counts as a failure for this LBS
            // entry.
            highAvailableManager.runWhenReady(new HighAvailableVoidCallback() {
                @Override
                public void onCallBack() {
                    highAvailableManager.getHighAvailableObject().getHighAvailableTool().postHttpRequest(request);
                }
            });
        } catch (Throwable e) {
            Logger.e("V2RoomLinkLbs", "get room token from " + "HavHttpRequest" + " exception, loginInfo=" + loginInfo + ", error=" + e.getMessage() + ", maybe the callback throws exception!", e);
            onGetRoomTokenFailed(AddressSource.LBS, url, V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "HavHttpRequest by HighAvailableTool exception: " + e, callback);
        }
    }

    /**
     * handle lbs response
     *
     * @param response         response
     * @param url              url
     * @param byNimHttpClient  is by NimHttpClient
     * @param callback         callback
     * @param whoUseForLogging who use for logging
     */
    private synchronized void handleLbsResponse(String response, String url, boolean byNimHttpClient, ChatRoomLinkHelper.RoomTokenCallback callback, String whoUseForLogging) {
        try {
            // A body that is not a JSON object throws and lands in the catch below.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray linkArray = jsonObject.optJSONArray("link");
            JSONArray linkVipArray = jsonObject.optJSONArray("weblink");
            JSONArray quicLinkArray = jsonObject.optJSONArray("quiclink");

            // Each present array becomes a list of addresses tagged with its transport; missing or
            // empty arrays give empty lists, unlike the stricter HighAvailableTool check.
            List<LbsLink> tcpLinkAddresses = new ArrayList<>();
            if (linkArray != null && linkArray.length() > 0) {
                for (int i = 0; i < linkArray.length(); i++) {
                    LbsLink lbsLink = new LbsLink(linkArray.getString(i));
                    lbsLink.setLinkType(LbsLink.LinkType.TCP);
                    tcpLinkAddresses.add(lbsLink);
                }
            }

            List<LbsLink> websocketLinkAddresses = new ArrayList<>();
            if (linkVipArray != null && linkVipArray.length() > 0) {
                for (int i = 0; i < linkVipArray.length(); i++) {
                    LbsLink lbsLink = new LbsLink(linkVipArray.getString(i));
                    lbsLink.setLinkType(LbsLink.LinkType.WEBSOCKET);
                    websocketLinkAddresses.add(lbsLink);
                }
            }

            List<LbsLink> quicLinkAddresses = new ArrayList<>();
            if (quicLinkArray != null && quicLinkArray.length() > 0) {
                for (int i = 0; i < quicLinkArray.length(); i++) {
                    LbsLink lbsLink = new LbsLink(quicLinkArray.getString(i));
                    lbsLink.setLinkType(LbsLink.LinkType.QUIC);
                    quicLinkAddresses.add(lbsLink);
                }
            }

            List<LbsLink> lbsLinks;

            // With no multi-link A/B config the combined list starts empty and the TCP fallback
            // below applies. Otherwise the tcp and websocket counts from the config drive
            // combineLinksCyclic, and missing keys count as 0.
            String abTestConfig = ABTestConfigHelper.getCrMultiLinkConfig();
            if (TextUtils.isEmpty(abTestConfig)) {
                lbsLinks = new ArrayList<>();
            } else {
                Map<String, Integer> crMultiLinkConfig = ChatRoomLinkHelper.parseMultiLinkConfig(abTestConfig);
                final Integer tcpCount = crMultiLinkConfig.get("tcp");
                final Integer websocketCount = crMultiLinkConfig.get("websocket");
                final Integer quicCount = crMultiLinkConfig.get("quic");
                // The parsed quicCount is only logged, never passed on.
                lbsLinks = ChatRoomLinkHelper.combineLinksCyclic(tcpLinkAddresses,
                        websocketLinkAddresses,
                        quicLinkAddresses,
                        tcpCount != null ? tcpCount : 0,
                        websocketCount != null ? websocketCount : 0,
                        0);// quic count is 0
                Logger.d("V2RoomLinkLbs", "combineLinksCyclic: tcp(" + tcpCount + ") websocket(" + websocketCount + ") quic(" + quicCount + ")\n" + CollectionUtils.join(lbsLinks, ",", new CollectionUtils.Transformer() {
                    @Override
                    public Object transform(Object v) {
                        return toText((LbsLink) v);
                    }

                    private String toText(LbsLink lbsLink) {
                        return lbsLink.getAddress() + "(" + lbsLink.getLinkType() + ")";
                    }
                }));
            }
            // When nothing was combined, for example because no config is set, only the TCP
            // addresses are used.
            if (lbsLinks.isEmpty()) {
                lbsLinks = new ArrayList<>(tcpLinkAddresses);
                Logger.d("V2RoomLinkLbs", "fallback to tcpLinkAddresses: " + "config(" + abTestConfig + ") " + CollectionUtils.join(lbsLinks, ",", new CollectionUtils.Transformer() {
                    @Override
                    public Object transform(Object v) {
                        return toText((LbsLink) v);
                    }

                    private String toText(LbsLink lbsLink) {
                        return lbsLink.getAddress() + "(" + lbsLink.getLinkType() + ")";
                    }
                }));
            }
            // An empty result counts as a failure. From NimHttpClient it retries the same URL
            // through the HighAvailableTool; from the HighAvailableTool it reports failure, so the
            // next LBS entry is tried.
            if (lbsLinks.isEmpty()) {
                if (byNimHttpClient) {
                    requestTokenByHighAvailableTool(url, callback);
                } else {
                    onGetRoomTokenFailed(AddressSource.LBS, url, V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "no addressed in response by " + whoUseForLogging + ": " + response, callback);
                }
            } else {
                onGetRoomTokenSucceed(AddressSource.LBS, url, lbsLinks, callback);
            }
        } catch (Throwable e) {
            Logger.e("V2RoomLinkLbs", "handleLbsResponse " + e, e);

            // Parse errors follow the same two-step rule as an empty result.
            if (byNimHttpClient) {
                requestTokenByHighAvailableTool(url, callback);
            } else {
                onGetRoomTokenFailed(AddressSource.LBS, url, V2NIMErrorCode.V2NIM_ERROR_CODE_DISCONNECTED.getCode(), "ex when handle response by " + whoUseForLogging + ": " + response + " " + e, callback);
            }
        }
    }

    /**
     * 获取lbs拿roomtoken成功响应
     *
     * @param from     LBS
     * @param lbsUrl   lbs url
     * @param linkList addresses
     */
    private void onGetRoomTokenSucceed(AddressSource from, String lbsUrl, List<LbsLink> linkList, ChatRoomLinkHelper.RoomTokenCallback callback) {
        synchronized (this) {
            // The new list replaces the old one and linkIndex restarts at 0, so popLinkAddress
            // hands out the fresh list from its first entry.
            clearLinks();

            this.linkList.addAll(linkList);

            prefetching = false;
            // Network type and timestamp are stamped here so popLinkAddress can detect a network
            // change or the ten-minute TTL.
            networkType = NetworkUtil.getNetworkType(SdkContext.getContext());
            lastUpdateTime = System.currentTimeMillis();

            Logger.d("V2RoomLinkLbs", "onGetRoomTokenFromLbsSucceed " + CollectionUtils.describe(linkList) + " " + networkType + " " + lastUpdateTime);
        }

        // Background refreshes pass a null callback, so they update the list silently. With a
        // callback, the finish is reported even after shutdown, but the callback itself is
        // suppressed.
        if (callback != null) {
            // report monitor
            ChatroomLinkReporter.getInstance()
                    .onLbsFinish(loginInfo.getRoomId(),
                            V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode(),
                            from,
                            lbsUrl);

            if (shutdown) {
                Logger.e("V2RoomLinkLbs", "onGetRoomTokenFromLbsSucceed when shutdown");
                return;
            }

            callback.onGetRoomToken(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode());
        }
    }

    /**
     * 获取lbs拿roomtoken失败响应
     *
     * @param from      LBS
     * @param reason    错误信息
     * @param errorCode 错误码
     */
    private void onGetRoomTokenFailed(AddressSource from, String lbsUrl, int errorCode, String reason, ChatRoomLinkHelper.RoomTokenCallback callback) {
        String nextLbs = null;
        int chatRoomLbsSize = 0;

        synchronized (this) {
            Logger.e("V2RoomLinkLbs", "onGetRoomTokenFromLbsFailed " + from + " " + lbsUrl + " " + loginInfo + " " + errorCode + " " + reason + " " + lbsIndex);
            prefetching = false;
            // Each failure moves on to the next server LBS entry. Only when the list runs out is
            // the error reported to the callback, and the next request starts from the first entry.
            lbsIndex += 1;

            List<String> chatRoomLbsList = ServerConfig.getChatRoomLbsList();
            chatRoomLbsSize = chatRoomLbsList == null ? 0 : chatRoomLbsList.size();
            // With three LBS entries, failures at index 0 and 1 retry with index 1 and 2. A
            // failure at index 2 makes lbsIndex 3, which resets it to 0 and falls through to
            // reporting the error.
            if (chatRoomLbsSize > 0 && lbsIndex < chatRoomLbsSize) {
                nextLbs = chatRoomLbsList.get(lbsIndex);
            } else {
                lbsIndex = 0;
            }
        }

        // The retry runs after the monitor is released, but requestTokenFromLbs takes it again;
        // the same callback is passed along, so only the last failure in the chain reaches it.
        if (nextLbs != null) {
            Logger.e("V2RoomLinkLbs", "onGetRoomTokenFromLbsFailed retry next lbs: " + loginInfo + " " + lbsIndex + "/" + chatRoomLbsSize);
            requestTokenFromLbs(nextLbs, callback);
            return;
        }

        if (callback != null) {
            // report monitor
            ChatroomLinkReporter.getInstance()
                    .onLbsFinish(loginInfo.getRoomId(),
                            errorCode,
                            from,
                            lbsUrl + " " + reason);

            if (shutdown) {
                Logger.e("V2RoomLinkLbs", "onGetRoomTokenFromLbsFailed when shutdown");
                return;
            }

            callback.onGetRoomToken(errorCode);
        }
    }

    /**
     * 清除兜底地址
     */
    public synchronized void clearDefaultLinks() {
        // defaultLinkCount is reset only when the queue still held addresses to clear.
        if (defaultLinkQueue.isEmpty()) {
            return;
        }
        defaultLinkCount = 0;
        defaultLinkQueue.clear();
    }

    /**
     * 获取链接默认地址
     */
    public synchronized boolean loadDefaultLinks() {
        // A queue that still holds entries is left as it is, even if popLinkAddress has already
        // taken some of them.
        if (!defaultLinkQueue.isEmpty()) {
            return true;
        }

        List<LbsLink> lbsAddresses = new ArrayList<>();

        List<String> chatRoomLinkList = ServerConfig.getChatRoomLinkList();
        if (CollectionUtils.isNotEmpty(chatRoomLinkList)) {
            for (String v : chatRoomLinkList) {
                if (!TextUtils.isEmpty(v)) {
                    LbsLink lbsLink = new LbsLink(v);
                    lbsAddresses.add(lbsLink);
                }
            }
        } else {
            Logger.e("V2RoomLinkLbs", "getLinkFromDefault skip as getChatRoomLinkList is null");
        }

        // Returns false when server config lists no non-empty address; the queue then stays empty.
        if (lbsAddresses.isEmpty()) {
            return false;
        }

        Logger.d("V2RoomLinkLbs", "getLinkFromDefault success, defaultLinkAddress=" + lbsAddresses);

        defaultLinkQueue.clear();
        defaultLinkQueue.addAll(lbsAddresses);
        // defaultLinkCount records how many addresses were loaded; it does not drop as
        // popLinkAddress polls the queue.
        defaultLinkCount = defaultLinkQueue.size();

        return true;
    }

    /**
     * 获取Provider地址
     */
    public synchronized boolean loadProviderLinks() {
        // Provider addresses are fetched once and cached; later calls copy the cache back into
        // linkList without calling the provider again.
        if (!providerLinkList.isEmpty()) {
            clearLinks();
            linkList.addAll(providerLinkList);
            return true;
        }

        List<LbsLink> lbsAddresses = new ArrayList<>();

        List<String> addresses = null;
        V2NIMChatroomLinkProvider linkProvider = loginInfo.getEnterParams().getLinkProvider();
        if (linkProvider != null) {
            // A provider that throws is logged and treated as having returned nothing.
            try {
                addresses = loginInfo.getEnterParams().getLinkProvider().getLinkAddress(loginInfo.getRoomId(), loginInfo.getAccount());
            } catch (Throwable throwable) {
                Logger.e("V2RoomLinkLbs", "getLinkAddress", throwable);
            }

            if (addresses != null) {
                for (String v : addresses) {
                    if (!TextUtils.isEmpty(v)) {
                        LbsLink lbsLink = new LbsLink(v);
                        lbsAddresses.add(lbsLink);
                    }
                }
            }
        } else {
            Logger.e("V2RoomLinkLbs", "getLinkFromProvider skip as getLinkProvider is null");
        }

        // Returning false leaves linkList and the cached provider list unchanged.
        if (lbsAddresses.isEmpty()) {
            Logger.d("V2RoomLinkLbs", String.format("getLinkFromProvider isEmpty:" + CollectionUtils.describe(addresses)));
            return false;
        }

        providerLinkList.clear();
        providerLinkList.addAll(lbsAddresses);

        // Same effect as clearLinks followed by the add, done inline under the monitor already
        // held.
        linkList.clear();
        linkList.addAll(lbsAddresses);

        linkIndex = 0;

        return true;
    }

    /**
     * 获取当前地址信息
     */
    public synchronized LbsLink popLinkAddress() {
        // With no LBS or provider list, each default address is handed out once, because poll
        // removes it; null means nothing is left.
        if (linkList.isEmpty()) {
            if (defaultLinkQueue.isEmpty()) {
                return null;
            }
            LbsLink defaultLinkAddress = defaultLinkQueue.poll();
            Logger.d("V2RoomLinkLbs", "popLinkAddress from default link:" + defaultLinkAddress);
            return defaultLinkAddress;
        }

        int currentNetworkType = NetworkUtil.getNetworkType(SdkContext.getContext());
        boolean networkChanged = networkType != currentNetworkType;
        if (networkChanged) {
            Logger.d("V2RoomLinkLbs", "Network type changed: " + networkType + " -> " + currentNetworkType);
        }

        long now = System.currentTimeMillis();
        long TTL = 10 * 60 * 1000;// ms
        boolean expired = now - lastUpdateTime > TTL;
        if (expired) {
            Logger.d("V2RoomLinkLbs", "TTL expired: " + now + " - " + lastUpdateTime + " > " + TTL);
        }

        // almostEmpty is true when the address about to be returned is the last one, for example
        // with 3 links and linkIndex 2, so a refresh is requested before the list wraps.
        boolean almostEmpty = linkIndex >= linkList.size() - 1;
        // A refresh is started only when LBS is enabled for this login and none is pending. It
        // passes a null callback, so its result just replaces linkList; the address below is still
        // taken from the current list.
        if (loginInfo != null && loginInfo.isLbsEnabled() && (networkChanged || expired || almostEmpty)) {
            Logger.d("V2RoomLinkLbs", "Prefetching new addresses: " + loginInfo + " " + linkIndex + " " + linkList.size());
            if (!prefetching) {
                prefetching = true;
                requestRoomToken(null, loginInfo);
            }
        }

        // Wraps round: with 3 links, linkIndex 3 goes back to 0, so addresses repeat in order.
        if (linkIndex >= linkList.size()) {
            linkIndex = 0;
        }

        return linkList.get(linkIndex++);
    }

    /**
     * 清除所有Link地址
     */
    public synchronized void clearLinks() {
        linkList.clear();
        linkIndex = 0;
    }

    public synchronized int getLinkCount() {
        return linkList.size();
    }

    public synchronized int getDefaultLinkCount() {
        return defaultLinkCount;
    }

    /**
     * Unsynchronized write to a volatile flag; callbacks check it and stay silent once it is set.
     */
    public void shutdown() {
        shutdown = true;
    }
}
