/*
 * Downloads one resource over HTTP or HTTPS into a local file, resuming from the existing file's
 * length with a Range request, reporting progress to a listener and reporting each attempt to the
 * download reporter. download unpacks a DownloadTask made by its Builder. downloadWithVerify may
 * rewrite the fetch key through UrlSigner, downloadWithRetry repeats attempts, and doDownload
 * performs one GET and streams the body into the file. The key is what gets fetched, while url is
 * the name passed to listener callbacks. The only field that changes after construction is
 * cancelled: cancel sets it from any thread, the read loop polls it, and download clears it on
 * return.
 */
package com.netease.nimlib.v2.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nim.highavailable.HighAvailableTool;
import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.log.desensitize.DebugFlags;
import com.netease.nimlib.util.IdGenerator;
import com.netease.nimlib.plugin.interact.IV2ChatRoomInteract;
import com.netease.nimlib.plugin.interact.PluginRegistry2;
import com.netease.nimlib.report.DownloadReporter;
import com.netease.nimlib.report.ReportHelper;
import com.netease.nimlib.report.constant.DownloadSource;
import com.netease.nimlib.report.constant.DownloadStatus;
import com.netease.nimlib.report.constant.DownloadWay;
import com.netease.nimlib.report.constant.ReportAction;
import com.netease.nimlib.net.http.dns.cache.DnsCacheManager;
import com.netease.nimlib.net.http.util.FileHelper;
import com.netease.nimlib.net.http.util.HttpHelper;
import com.netease.nimlib.net.http.util.UrlSigner;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Http/Https 下载器
 */
public class HttpDownloader {

    /**
     * A nonzero value makes doDownload ask the chat-room plugin for the account that reports are
     * attributed to, instead of the logged-in account.
     */
    private int roomClientId = 0;//default 0 means not roomDownloader

    /**
     * This flag is set by cancel and polled once per chunk in the read loop. It is reset when a
     * download ends, so a cancel does not reach later downloads on the same instance.
     */
    private volatile boolean cancelled;

    private HttpDownloader(int roomClientId) {
        this.roomClientId = roomClientId;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; pass 0 for a
     * downloader whose reports use the current account.
     */
    public static final HttpDownloader create(int roomClientId) {
        return new HttpDownloader(roomClientId);
    }

    /**
     * Sets the flag only, so the running attempt stops after writing its current chunk. A cancel
     * issued while no download runs is seen by the next download, which stops after its first
     * chunk.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * Returns true on success and also when cancelled. The finally block clears the cancel flag
     * even if the download throws.
     */
    public final boolean download(DownloadTask task) {
        try {
            return downloadWithVerify(task.key, task.url, task.path, task.listener, task.size, task.type, task.verify, task.headers, task.retryCount, task.retryInterval, task.downloadWay);
        } finally {
            cancelled = false;
        }
    }

    /**
     * Fails at once through listener.onFail when key or path is empty. Once every attempt has
     * failed, the listener gets either onExpire or onFail, never both.
     */
    private boolean downloadWithVerify(String key, String url, String filePath, final DownloadListener listener, long size, DownloadTask.MediaType type, boolean verify, Map<String, String> headers, int retryCount, int retryInterval, DownloadSource downloadWay) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFail(key, "url or file path is empty");
            }
            return false;
        }

        // The unsigned key is kept because expiry is checked against it and it is the fallback
        // name for listener callbacks.
        String originKey = key;
        boolean isDnsP0 = false;
        if (verify) {
            String signedUrl = UrlSigner.resolve(key, url);
            // When signing changed the key, a later non-expired failure also clears the DNS cache.
            isDnsP0 = !signedUrl.equals(key);
            key = signedUrl;
        }

        // With no url set, for example when Builder.setUrl was never called, listener callbacks
        // are named by the original unsigned key.
        if (TextUtils.isEmpty(url)) {
            url = originKey;
        }

        boolean success = downloadWithRetry(key, url, filePath, listener, size, type, headers, retryCount, retryInterval, downloadWay);
        if (success) {
            return true;
        }

        // The DNS cache is cleared only on the onFail path and only for a rewritten key.
        if (listener != null) {
            if (DownloadCache.isExpired(originKey)) { // file 已过期
                listener.onExpire(url, "file is expire");
            } else {
                listener.onFail(url, "");
                if (isDnsP0) {
                    DnsCacheManager.getInstance().invalidate();
                }
            }
        }

        return false;
    }


    /**
     * Makes retryCount + 1 attempts and stops at the first success; the Builder default of 3 gives
     * 4 attempts, and a negative count makes none. It sleeps retryInterval ms after every failed
     * attempt, the last one included, so with defaults a full failure also waits 4 × 5000 ms.
     */
    private boolean downloadWithRetry(String key, String url, String path, final DownloadListener listener, long size, DownloadTask.MediaType type, Map<String, String> headers, int retryCount, int retryInterval, DownloadSource downloadWay) {
        int retries = 0;
        while (retries < retryCount + 1) { // 最多尝试 retryCount + 1 次
            // The attempt index is passed on as the retry count for reports, and the user agent is
            // empty.
            boolean success = downloadAttempt(retries, url, key, path, listener, size, "", headers, downloadWay);
            if (success) {
                return true;
            }
            SystemClock.sleep(retryInterval);
            Logger.info("V2 HTTPDownload USUAL RETRY " + retries);
            retries++;
        }
        return false;
    }

    /**
     * Passes no previous DNS result, error or session, so doDownload starts a new report session
     * for every attempt.
     */
    private boolean downloadAttempt(int retryCount, String url, String key, String downloadTargetPath, DownloadListener l, long size, String userAgent, Map<String, String> headers,
                                    DownloadSource downloadWay) {
        return doDownload(retryCount, url, key, downloadTargetPath, l, size, userAgent, headers, downloadWay, null, null, 0, "", null);
    }

    /**
     * Runs one GET and writes the body into path. It returns true on completion or cancel, and
     * false on any failure. Each exit after the session starts ends the report with finish, or
     * with finishWithoutDns inside createTargetDir. The finally block releases the stream, the
     * file and the connection on every path.
     */
    private boolean doDownload(int retryCount, String url, String key, String path, DownloadListener listener, long size, String userAgent, Map<String, String> headers,
                               DownloadSource downloadWay, Throwable customError, HighAvailableTool.DnsResult lastDnsResult, int lastErrorCode, String lastErrorMsg, String sessionId) {
        Logger.trace("V2 HTTPDownload GET URL " + DebugFlags.desensitize(key, SdkContext.getOptions().logDesensitizationConfig) + " " + url + " " + path + " " + size + " " + userAgent + " " + customError + " " + lastDnsResult);
        long downloadTotal = 0;
        long contentOffset = 0;
        long contentTotal = 0;
        String headersString = null;
        int statusCode = 0;
        String bodyString = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        RandomAccessFile outputFile = null;
        // Reports use the logged-in account unless this is a room downloader and the chat-room
        // plugin is registered.
        String longLink = AccountProvider.getAccount();
        if (roomClientId != 0) {
            IV2ChatRoomInteract iv2ChatRoomInteract = PluginRegistry2.getInstance().get(IV2ChatRoomInteract.class);
            if (null != iv2ChatRoomInteract) {
                longLink = iv2ChatRoomInteract.getAccountByRoomClientId(roomClientId);
            }
        }
        // The reporter's way value keeps its first constant and switches only for the FCS_NEXT
        // source.
        int downloadwayValue = DownloadWay.kResourceDownlaodWayNOS.getValue();
        if (DownloadSource.FCS_NEXT == downloadWay) {
            downloadwayValue = DownloadWay.kResourceDownlaodWayFCSNext.getValue();
        }
        // With no previous DNS result, a new session id is generated and started here. Otherwise
        // an existing session is reused and only its DNS IP is recorded.
        if (lastDnsResult == null) {
            sessionId = "download_" + IdGenerator.nextId();
            DownloadReporter.getInstance().start(longLink, sessionId, key, downloadwayValue, path, lastErrorMsg);
            if (!TextUtils.isEmpty(lastErrorMsg)) {
                Logger.e("V2HTTPDownload", "lastDnsResult == null, but has dnsIp:" + lastErrorMsg);
            }
        } else {
            if (null == sessionId) {
                sessionId = "download_" + IdGenerator.nextId();
                DownloadReporter.getInstance().start(longLink, sessionId, key, downloadwayValue, path, lastErrorMsg);
            }
            if (!TextUtils.isEmpty(lastErrorMsg)) {
                DownloadReporter.getInstance().setDnsIp(sessionId, lastErrorMsg);
            } else {
                Logger.e("V2HTTPDownload", "lastDnsResult != null, but no dnsIp:" + lastDnsResult);
            }
        }

        DownloadReporter.getInstance().setRetryCount(sessionId, retryCount);
        long startTime = now();
        Logger.trace("V2 HTTPDownload STAT START " + startTime);

        // onStart fires before any connection is opened, so the listener sees a start even when
        // the attempt fails immediately.
        if (null != listener) {
            listener.onStart(url);
        }
        ReportHelper.setDownloadSource(sessionId, downloadWay);

        try {
            // The key is resolved again through DownloadCache; from here on, failure reports use
            // the resolved key.
            key = DownloadCache.resolveUrl(key);

            connection = HttpHelper.openConnection(key, "GET");

            if (headers != null) {
                HttpHelper.setHeaders(connection, headers);
            }

            JSONObject json = null;

            // Sets 30-second connect and read timeouts.
            HttpHelper.configure(connection, 30000, 30000, userAgent, userAgent);
            // check if the download target file exists and if need continue
            File file = new File(path);
            // The header snapshot is taken before Range is set, which is why Range is added to the
            // JSON by hand for the reports.
            json = HttpHelper.getRequestHeaders(connection);
            if (file.exists()) {
                contentOffset = file.length();
                // 校验contentOffset是否已经大于等于原始文件size
                if (size <= 0 || contentOffset < size) {
                    DownloadReporter.getInstance().setRangeOffset(sessionId, contentOffset);
                    String contentRange = "bytes=" + contentOffset + "-";
                    connection.setRequestProperty("Range", contentRange);
                    if (json != null) {
                        json.put("Range", contentRange);
                    }
                    headersString = json != null ? json.toString() : "";
                    Logger.info("HTTPDownload RANGE OFFSET " + contentOffset);
                } else { // 文件大小校验不通过，重新下载
                    String tips = "V2 HTTPDownload FAILED MISMATCH OFFSET " + contentOffset + " SIZE " + size;
                    Logger.info(tips);
                    file.delete();
                    headersString = json != null ? json.toString() : "";
                    ReportHelper.reportFailure(sessionId, ReportAction.kGet, key, statusCode, headersString, "downloadTargetPath = " + path, tips);
                    DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kFailed.getValue(), tips, statusCode, 699, null, headersString, bodyString, customError, lastDnsResult, retryCount);
                    return false;
                }
            } else {
                headersString = json != null ? json.toString() : "";
                // check if the target path is created
                if (!createTargetDir(sessionId, key, headersString, path)) {
                    return false;
                }
            }

            // read the response
            statusCode = connection.getResponseCode();
            bodyString = HttpHelper.describeResponse(connection);
            // 200 carries the full body and 206 carries the range that was asked for.
            if (statusCode == 200 || statusCode == 206) {
                // everything goes well
            } else {
                // Deleting the file means the next retry sends no Range and fetches the whole
                // body.
                if (statusCode == 416) { // 416 Requested range not satisfiable. 请求的Range范围与文件大小不匹配,直接删除此文件重新下载
                    String errorMsg = "HTTPDownload failed reason requested_range_not_satisfiable";
                    String errMsg = HttpHelper.readString(connection.getErrorStream());
                    Logger.info("V2 HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + errMsg);
                    FileHelper.deleteFile(path);
                    ReportHelper.reportFailure(sessionId, ReportAction.kGet, key, statusCode, headersString, "downloadTargetPath = " + path, errorMsg);
                    DownloadReporter.getInstance().setSize(sessionId, 0L, 0L);
                    DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kFailed.getValue(), null, statusCode, 0, null, headersString, bodyString, customError, lastDnsResult, retryCount);
                    return false;
                } else {
                    String errMsg = HttpHelper.readString(connection.getErrorStream());
                    String exception = new IllegalStateException(errMsg).toString();
                    // A distinct error code is sent only when no HTTP status was obtained.
                    int errorCode = statusCode == 0 ? 799 : 0;
                    Logger.info("V2 HTTPDownload FAILED REASON: " + errMsg);
                    DownloadReporter.getInstance().setSize(sessionId, 0L, 0L);
                    ReportHelper.reportFailure(sessionId, ReportAction.kGet, key, statusCode, headersString, "downloadTargetPath = " + path, "HTTPDownload failed");
                    DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kFailed.getValue(), errMsg, statusCode, errorCode, exception, headersString, bodyString, customError, lastDnsResult, retryCount);
                    return false;
                }
            }

            inputStream = connection.getInputStream();
            // A 200 answer to a Range request carries the whole body, so writing restarts at byte
            // 0 instead of appending.
            if (statusCode == 200) {
                contentOffset = 0;
            }

            // notify start offset
            if (listener != null) {
                // The first progress value is the number of bytes already on disk.
                listener.onProgress(url, contentOffset);
            }

            // contentTotal is the full file size: 400 resumed bytes plus a Content-Length of 600
            // gives 1000. It stays 0 when the header is missing or not numeric.
            try {
                contentTotal = contentOffset + Long.parseLong(connection
                        .getHeaderField("Content-Length"));
            } catch (Exception e) {
                // keep 0 when Content-Length is missing or invalid
            }

            if (listener != null) {
                // notify content total
                listener.onGetLength(url, contentTotal);
            }

            byte[] b = new byte[4096];
            int length;
            // rws mode writes content and metadata synchronously on every write. Opening does not
            // truncate the file, which resuming relies on.
            outputFile = new RandomAccessFile(path, "rws");
            while ((length = inputStream.read(b, 0, b.length)) > 0) {
                // Seeking before each write puts the chunk at contentOffset, whether the download
                // is resuming or restarting at 0.
                outputFile.seek(contentOffset);
                outputFile.write(b, 0, length);
                // The check runs after the chunk is written but before the counters advance, so
                // the reported total leaves out that chunk. The attempt is reported as aborted and
                // returns true, which also ends the retry loop.
                if (cancelled) {
                    outputFile.close();
                    ReportHelper.endSession(sessionId);
                    DownloadReporter.getInstance().setSize(sessionId, downloadTotal, contentTotal);
                    DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kAborted.getValue(), null, 0, 600, null, null, null, customError, lastDnsResult, retryCount);
                    return true;
                }
                contentOffset += length;
                downloadTotal += length;
                if (listener != null) {
                    listener.onProgress(url, contentOffset);
                }
            }
            // The file is closed before onSuccess, so the listener is notified only after all
            // bytes are flushed.
            outputFile.close();
            if (listener != null) {
                listener.onSuccess(url);
            }

            DownloadReporter.getInstance().setSize(sessionId, downloadTotal, contentTotal);
            ReportHelper.endSession(sessionId);
            DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kSucceed.getValue(), null, statusCode, 0, null, headersString, bodyString, customError, lastDnsResult, retryCount);
            return true;
        } catch (Exception e) {
            Logger.info("V2 HTTPDownload FAILED URL " + DebugFlags.desensitize(key, SdkContext.getOptions().logDesensitizationConfig) + " EX " + e.getMessage());
            ReportHelper.reportFailure(sessionId, ReportAction.kGet, key, 0, headersString, "downloadTargetPath = " + path, "HTTPDownload exception = " + e);
            DownloadReporter.getInstance().setSize(sessionId, downloadTotal, contentTotal);
            DownloadReporter.getInstance().finish(sessionId, DownloadStatus.kFailed.getValue(), null, 0, 799, e.toString(), headersString, bodyString, customError, lastDnsResult, retryCount);
        } finally {
            // Wall-clock timing is only logged, not reported.
            long endTime = now();
            Logger.trace("V2 HTTPDownload STAT END " + endTime);
            Logger.trace("V2 HTTPDownload STAT COST " + (endTime - startTime));

            HttpHelper.closeQuietly(inputStream);

            // Closing again after the normal close in the loop is harmless for RandomAccessFile.
            if (null != outputFile) {
                try {
                    outputFile.close();
                } catch (Throwable t) {
                    Logger.info("V2 HTTPDownload FAILED CLOSE EX " + t.toString());
                }
            }

            if (null != connection) {
                connection.disconnect();
            }
        }

        return false;
    }

    /**
     * Returns true when FileHelper.createFile gives a file. On null or on a throw it finishes the
     * report session itself, so the caller only has to return false.
     */
    private boolean createTargetDir(String sessionId, String url, String headers, String downloadTargetFilePath) {
        try {
            File downloadTargetFile = FileHelper.createFile(downloadTargetFilePath);

            if (downloadTargetFile == null) {
                String error = "V2HTTPDownload FAILED CREATE PATH " + downloadTargetFilePath;
                Logger.info(error);
                ReportHelper.reportFailure(sessionId, ReportAction.kGet, url, 0, headers, "downloadTargetPath = " + downloadTargetFilePath, error);
                DownloadReporter.getInstance().finishWithoutDns(sessionId, DownloadStatus.kFailed.getValue(), error, 0, 10001, null, headers, null);
                return false;
            }

            return true;
        } catch (Throwable t) {
            String error = "V2HTTPDownload FAILED CREATE PATH " + downloadTargetFilePath + " EX " + t;
            Logger.e("V2HTTPDownload", error, t);
            DownloadReporter.getInstance().finishWithoutDns(sessionId, DownloadStatus.kFailed.getValue(), error, 0, 10001, t.toString(), headers, null);
        }

        return false;
    }

    /**
     * Wall-clock milliseconds, used only for the logged cost of an attempt.
     */
    private static final long now() {
        return new Date().getTime();
    }

    /**
     * Holds the parameters of one download. Instances come only from Builder, since the
     * constructor is private, and download reads the fields directly.
     */
    public static class DownloadTask {

        private String path;

        private String key;

        private long size;

        private MediaType type;

        private String url;

        /**
         * When true, downloadWithVerify runs the key through UrlSigner before fetching.
         */
        private final boolean verify;

        /**
         * When null, no extra request headers are set.
         */
        private final Map<String, String> headers;

        private final int retryCount;

        private final int retryInterval;

        private final DownloadSource downloadWay;

        private DownloadListener listener;

        private DownloadTask(String key, String url, String path, boolean verify, long size, MediaType type, Map<String, String> headers, int retryCount, int retryInterval, DownloadListener listener, DownloadSource downloadWay) {
            this.key = key;
            this.path = path;
            this.listener = listener;
            this.size = size;
            this.type = type;
            this.url = url;
            this.verify = verify;
            this.headers = headers;
            this.retryCount = retryCount;
            this.retryInterval = retryInterval;
            this.downloadWay = downloadWay;
        }


        /**
         * Only listener, size and url can be set. verify stays true, headers null, source CDN,
         * with 3 retries and a 5000 ms interval.
         */
        public static class Builder {

            private DownloadListener listener = null;

            /**
             * -1 marks an unknown size, which turns off the check of existing file length against
             * size.
             */
            private long size = -1;

            private String url;

            private String key;

            private String path;

            private DownloadTask.MediaType type = DownloadTask.MediaType.UNKNOWN;

            private boolean verify = true;

            private Map<String, String> headers;

            private DownloadSource downloadWay = DownloadSource.CDN;

            private int retryCount = 3;

            private int retryInterval = 5000;


            /**
             * Both arguments must be non-empty, or download fails at once through listener.onFail.
             */
            public Builder(String key, String path) {
                this.key = key;
                this.path = path;
            }

            public HttpDownloader.DownloadTask.Builder setListener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            public HttpDownloader.DownloadTask.Builder setSize(long size) {
                this.size = size;
                return this;
            }

            public HttpDownloader.DownloadTask.Builder setUrl(String url) {
                this.url = url;
                return this;
            }

            public HttpDownloader.DownloadTask build() {
                return new HttpDownloader.DownloadTask(key, url, path, verify, size, type, headers, retryCount, retryInterval, listener, downloadWay);
            }

        }

        /**
         * Builder always leaves this as UNKNOWN, since it has no setter for it.
         */
        public enum MediaType {
            UNKNOWN, IMAGE, AUDIO, VIDEO
        }
    }

}
