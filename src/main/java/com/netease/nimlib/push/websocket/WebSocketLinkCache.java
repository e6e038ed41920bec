/*
 * Keeps a singleton in-memory rotation of WebSocket link addresses, read from the "weblink" array
 * under "common" in an LBS JSON response. At creation the list is seeded from the per-account copy
 * in shared preferences; after that it is replaced whenever the LBS manager delivers a 200
 * response. getCurrentLink returns the entry at a rotating index. A failed probe of that same
 * entry moves the index on, and a success records the address and the time as last connected.
 * Every public method runs under the instance lock.
 */
package com.netease.nimlib.push.websocket;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nim.highavailable.HighAvailableLBSService;
import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.biz.AppConfig;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.net.lbs.IPVersion;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.net.lbs.LbsManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.TimeUtils;
import com.netease.nimlib.v2.network.dns.QuickConnectUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** 用于管理内存中 WebSocket LBS 返回的链接列表 */
public class WebSocketLinkCache {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static WebSocketLinkCache instance;

    private final List<LbsLink> links = new ArrayList<>();

    /**
     * Never wrapped when stored: reads use index % links.size(), so it may grow past the list
     * size. It is reset to 0 whenever a new list is installed.
     */
    private int index = 0;

    /**
     * Holds the (host, port) of the last successful connection and the wall-clock milliseconds of
     * its first success. Its empty form is (null, 0).
     */
    private Pair<Pair<String, Integer>, Long> lastConnected = new Pair<>(null, 0L);

    private final Set<Pair<String, Integer>> knownLinks = new HashSet<>();

    /**
     * Any address in this set is reported unavailable by isLinkAvailable, so getCurrentLink skips
     * it.
     */
    private final Set<Pair<String, Integer>> blockedLinks = new HashSet<>();

    private WebSocketLinkCache() {
        // The key includes the account, so each account reads its own cached response. Loading
        // happens before the callback is registered, so the cached list is usable as soon as
        // getInstance returns.
        final String cachedResponse = AppConfig.getSharedPreferences().getString(cacheKey(), "");
        Logger.d("WebSocketLinkCache", "onGetLbsResponse from cache:" + cachedResponse);
        if (!TextUtils.isEmpty(cachedResponse)) {
            updateFromLbsResponse(cachedResponse);
        }
        LbsManager.getInstance().addLbsResponseCallback(new NativeHighAvailableGetLbsResponseCallback() {
            @Override
            public void onGetLbsResponse(int responseCode, String response) {
                Logger.d("WebSocketLinkCache", "onGetLbsResponse: " + responseCode + " " + response);
                // A non-200 response leaves both the current list and the stored copy untouched.
                if (responseCode != 200) {
                    return;
                }
                updateFromLbsResponse(response);
            }
        });
    }

    public static synchronized WebSocketLinkCache getInstance() {
        if (instance == null) {
            instance = new WebSocketLinkCache();
        }
        return instance;
    }

    /**
     * Walks forward from the rotating index until it finds an available entry. Example: with 3
     * links and index 4, entry 1 is examined first; if it is unavailable, index becomes 5 and
     * entry 2 is examined.
     */
    public synchronized LbsLink getCurrentLink() {
        while (!CollectionUtils.isEmpty(links)) {
            final LbsLink currentLink = links.get(index % links.size());
            final Pair<String, Integer> addressPair = toAddressPair(currentLink.host, currentLink.port);
            // The IP-family check is off here, so only the blocked set decides availability.
            final boolean isLinkAvailable = isLinkAvailable(currentLink, addressPair, false);
            if (isLinkAvailable) {
                // The same LbsLink object stays in the list and is handed to every caller, so
                // these flags are set again on each call.
                currentLink.setFallback(false);
                currentLink.setLinkConfig(SdkContext.getSdkOptions().getLinkConfig());
                Logger.d("WebSocketLinkCache", "getCurrentLink: " + currentLink);
                return currentLink;
            } else {
                index++;
            }
        }
        Logger.d("WebSocketLinkCache", "getCurrentLink null");
        return null;
    }

    public synchronized void updateFromLbsResponse(String response) {
        Logger.d("WebSocketLinkCache", "onGetLbsResponse:" + response);
        Logger.d("WebSocketLinkCache", "onGetLbsResponse before update:" + CollectionUtils.toString(links));
        try {
            // The new list is built completely before the old one is cleared. A parse exception
            // therefore leaves the previous list, the index and the stored copy intact.
            final JSONObject jsonObject = new JSONObject(response);
            final JSONObject commonObject = jsonObject.optJSONObject("common");
            // A missing "common" object or "weblink" array keeps the old state, whereas an empty
            // array installs an empty list.
            if (commonObject == null) {
                return;
            }
            final JSONArray weblinkArray = commonObject.optJSONArray("weblink");
            if (weblinkArray == null) {
                return;
            }
            final List<LbsLink> links = new ArrayList<>();
            for (int i = 0; i < weblinkArray.length(); i++) {
                links.add(new LbsLink(weblinkArray.getString(i)));
            }
            index = 0;
            this.links.clear();
            this.links.addAll(links);
            // 记录本次返回的内容到缓存
            AppConfig.getSharedPreferences().edit().putString(cacheKey(), response).commit();
            // A new list discards the record of the last connection.
            lastConnected = new Pair<>(null, 0L);
        } catch (Throwable e) {
            Logger.e("WebSocketLinkCache", "onGetLbsResponse:" + response, e);
        }
        Logger.d("WebSocketLinkCache", "onGetLbsResponse after update:" + CollectionUtils.toString(links));
    }

    private static String cacheKey() {
        final String currentUserAccount = SdkContext.getAccount();
        // Java string concatenation turns a null account into the text "null", which gives a
        // single shared key for that case.
        return "CachedLbsResponse_" + currentUserAccount;
    }

    public synchronized void onWebLinkConnectSucceed(String hostOrIP, int port) {
        Logger.d("WebSocketLinkCache", "onWebLinkConnectSucceed: " + hostOrIP + " " + port);
        final Pair<String, Integer> addressPair = toAddressPair(hostOrIP, port);
        final long now = TimeUtils.currentTimeMillis();
        // Pair.equals compares both host and port. A repeated success on the same address keeps
        // the first timestamp; only a different address replaces it.
        if (addressPair.equals(lastConnected.first)) {
            // 如果是同一个链接，是否更新 lastConnected 时间？
            Logger.d("WebSocketLinkCache", "onWebLinkConnectSucceed: " + addressPair + " " + lastConnected.second + " -> " + now);
        } else {
            lastConnected = new Pair<>(addressPair, now);
        }
    }

    public synchronized void onWebLinkConnectFailed(LbsLink failedLink) {
        Logger.d("WebSocketLinkCache", "onWebLinkConnectFailed:" + failedLink);
        if (!CollectionUtils.isEmpty(links)) {
            // The index advances only if the failed link matches the entry currently selected. A
            // failure for some other link, for example one reported after the list was replaced,
            // is just logged.
            final LbsLink currentLink = links.get(index % links.size());
            final boolean failedToBlock = currentLink.matches(failedLink);
            if (failedToBlock) {
                index++;
                return;
            }
        }
        Logger.e("WebSocketLinkCache", "failedLink mismatch: " + LbsLink.describe(failedLink) + " " + CollectionUtils.toString(links));
    }

    /**
     * When checkIPFamily is true and the current family is IPv4 or IPv6, an address that fails the
     * matching isPureIPv4 or isPureIPv6 test counts as unavailable. Any other family skips the
     * test.
     */
    private synchronized boolean isLinkAvailable(LbsLink currentLink, Pair<String, Integer> addressPair, boolean checkIPFamily) {
        final boolean blocked = blockedLinks.contains(addressPair);
        if (blocked) {
            // 该链接被屏蔽，跳过
            Logger.e("WebSocketLinkCache", "getCurrentLink skip: " + currentLink);
            return false;
        }
        if (checkIPFamily) {
            final String hostOrIP = addressPair.first;
            final HighAvailableLBSService.AddressFamily currentFamily = IPVersion.getCurrent().toAddressFamily();
            if (currentFamily == HighAvailableLBSService.AddressFamily.kIPV4) {
                final boolean pureIPv4Address = QuickConnectUtils.isPureIPv4(hostOrIP);
                if (!pureIPv4Address) {
                    return false;
                }
            } else if (currentFamily == HighAvailableLBSService.AddressFamily.kIPV6) {
                final boolean pureIPv6Address = QuickConnectUtils.isPureIPv6(hostOrIP);
                if (!pureIPv6Address) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Pair<String, Integer> toAddressPair(String hostOrIP, int port) {
        return new Pair<>(hostOrIP, port);
    }
}
