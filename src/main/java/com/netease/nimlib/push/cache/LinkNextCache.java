/*
 * Keeps an ordered list of fallback server links for one link type, parsed from a location-service
 * JSON response, and hands them out one at a time for connection attempts. The constructor first
 * loads the last stored response from preferences, then registers a callback so each new response
 * with code 200 or 0 replaces the list. getCurrentLink returns the link at the current index,
 * onLinkNextConnectFailed moves that index forward, and updateFromResponse sets it back to zero.
 * Running past the end sets a flag that resets the TCP failure count on the next response. The
 * methods that read the index or change the list synchronize on the instance.
 */
package com.netease.nimlib.push.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.abtest.ABTestConfigHelper;
import com.netease.nimlib.biz.AppConfig;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.network.NetworkUtils;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.TimeUtils;
import com.netease.nimlib.push.PushManager;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.push.net.lbs.LbsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 用于缓存link按照优先级和策略依次尝试建连接
 *
 */

public abstract class LinkNextCache {

    /**
     * Built during field initialization, before any subclass constructor body runs, so getLinkType
     * must not rely on subclass instance fields.
     */
    private final String tag = "LinkNextCache_" + getLinkType();

    private final List<LbsLink> cachedLinks = new ArrayList<>();

    /**
     * Position of the next link to try; once it equals the list size, every link has been tried.
     */
    private int linkIndex = 0;

    /**
     * Set by getCurrentLink when it runs out of links, and cleared by updateFromResponse.
     */
    private boolean tcpResetPending = false;

    /**
     * Host/port of the last successful link and the time it connected; (null, 0) means none is
     * known.
     */
    private Pair<Pair<String, Integer>, Long> lastConnected = new Pair<>(null, 0L);

    private final Set<Pair<String, Integer>> reportedConnects = new HashSet<>();

    private final Set<Pair<String, Integer>> pendingLinks = new HashSet<>();

    protected abstract LbsLink.LinkType getLinkType();

    /**
     * The stored response is loaded before the callback is registered, so links are available
     * before any network response arrives.
     */
    protected LinkNextCache() {
        // cached responses
        String jsonString = AppConfig.getPreferences().getString(cacheKey(), "");
        Logger.d(tag, "onGetLbsResponse from cache:" + jsonString);
        if (!TextUtils.isEmpty(jsonString)) {
            updateFromResponse(jsonString);
        }
        // new response
        LbsManager.getInstance().setGetLbsResponseCallback(new NativeHighAvailableGetLbsResponseCallback() {

            @Override
            public void onGetLbsResponse(int code, String responseJson) {
                Logger.d(tag, "onGetLbsResponse: " + code + " " + responseJson);
                // Any other code leaves the current list, index and stored response as they are.
                if (code == 200 || code == 0) {
                    updateFromResponse(responseJson);
                }
            }
        });
    }

    public synchronized LbsLink getCurrentLink() {
        try {
            while (!CollectionUtils.isEmpty(cachedLinks)) {
                // For example, with 3 links and linkIndex 3, this returns null and sets the flag.
                // The index stays at 3, so later calls also return null until a new response
                // resets it.
                if (linkIndex >= cachedLinks.size()) {
                    Logger.e(tag, "getCurrentLink cachedLinks null: " + linkIndex);
                    // all links tried; reset the TCP fail count on the next response
                    tcpResetPending = true;
                    return null;
                }
                LbsLink linkInfo = cachedLinks.get(linkIndex % cachedLinks.size());
                if (isLinkAvailable(linkInfo, linkKey(linkInfo.host, linkInfo.port), false)) {
                    linkInfo.setLinkType(getLinkType());
                    linkInfo.setPreferred(false);
                    // These setters change the cached LbsLink object itself, so every link handed
                    // out is marked not preferred and uses the A/B-configured timeout.
                    linkInfo.setConnectTimeout(ABTestConfigHelper.getLinkNextConnectTimeout());
                    Logger.d(tag, "getCurrentLink: " + linkInfo + " " + linkIndex);
                    return linkInfo;
                }
                Logger.e(tag, "getCurrentLink skip: " + linkInfo + " " + linkIndex);
                ++linkIndex;
            }
            Logger.e(tag, "getCurrentLink: " + null + " " + linkIndex);
        } catch (Exception e) {
            Logger.e(tag, "getCurrentLink", e);
        }
        return null;
    }

    public synchronized void updateFromResponse(String jsonString) {
        Logger.d(tag, "onGetLbsResponse before update:" + CollectionUtils.describe(cachedLinks));
        try {
            List<LbsLink> lbsLinks = new ArrayList<>();
            // If "common" or its array for this link type is missing, the list ends up empty, and
            // that empty list still replaces the cache.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject common = jsonObject.optJSONObject("common");
            if (common != null) {
                JSONArray ddx = common.optJSONArray(getLinkType().getLbsLinkKey());
                if (ddx != null) {
                    for (int i = 0; i < ddx.length(); ++i) {
                        // A malformed entry throws here before anything is stored, so the old
                        // list, index and saved response are kept.
                        lbsLinks.add(new LbsLink(ddx.getString(i)));
                    }
                }
            }
            // record new cache
            AppConfig.getPreferences().edit().putString(cacheKey(), jsonString).commit();
            // reset TCP link fail count
            if (tcpResetPending) {
                PushManager.getInstance().resetTcpLinkFailCount();
                Logger.d(tag, "onGetLbsResponse to resetTcpLinkFailCount: " + tcpResetPending);
            }
            tcpResetPending = false;
            // replace all
            linkIndex = 0;
            // The list is replaced only after parsing succeeds, and counting starts again from the
            // first new link.
            cachedLinks.clear();
            cachedLinks.addAll(lbsLinks);
            // forget the last connected link
            lastConnected = new Pair<>(null, 0L);
        } catch (Throwable e) {
            Logger.e(tag, "onGetLbsResponse:" + jsonString, e);
        }
        Logger.d(tag, "onGetLbsResponse after update:" + CollectionUtils.describe(cachedLinks));
    }

    private String cacheKey() {
        // The key includes both the link type and the app key, so each type and each app keeps its
        // own stored response.
        return getLinkType() + "_CachedLbsResponse_" + SdkContext.getAppKey();
    }

    public synchronized void onLinkNextConnectSucceed(String host, int port) {
        Logger.d(tag, "onLinkNextConnectSucceed: " + host + " " + port);
        Pair<String, Integer> link = linkKey(host, port);
        long now = TimeUtils.now();
        // A repeated success on the same host and port keeps the first timestamp, so the time
        // shows when that link first connected.
        if (link.equals(lastConnected.first)) {
            Logger.d(tag, "onLinkNextConnectSucceed: " + link + " " + lastConnected.second + " -> " + now);
        } else {
            lastConnected = new Pair<>(link, now);
        }
    }

    public synchronized void onLinkNextConnectFailed(LbsLink failedLink) {
        Logger.d(tag, "onLinkNextConnectFailed:" + failedLink);
        // The index moves forward only when the reported link is the current one, so a stale or
        // repeated failure report cannot skip a link.
        if (!CollectionUtils.isEmpty(cachedLinks) && cachedLinks.get(linkIndex % cachedLinks.size()).isSameLink(failedLink)) {
            // Failures while the network is down do not advance the index, so the same link is
            // tried again once the network is back.
            if (NetworkUtils.isNetworkAvailable(SdkContext.getContext())) {
                ++linkIndex;
                Logger.d(tag, "onLinkNextConnectFailed: linkIndex " + linkIndex);
            }
        } else {
            Logger.e(tag, "failedLink mismatch: " + LbsLink.describe(failedLink) + " " + CollectionUtils.describe(cachedLinks));
        }
    }

    public void reportConnectSucceed(String host, int port) {
        Logger.d(tag, "reportConnectSucceed: " + host + " " + port);
        reportedConnects.add(linkKey(host, port));
    }

    private synchronized boolean isLinkAvailable(LbsLink link, Pair<String, Integer> hostPort, boolean strict) {
        return true;
    }

    /**
     * Pair compares both host and port for equality, which lets this act as a comparison and set
     * key.
     */
    private static Pair<String, Integer> linkKey(String host, int port) {
        return new Pair<>(host, port);
    }
}
