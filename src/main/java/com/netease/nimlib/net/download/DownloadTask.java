/*
 * Downloads one HTTP resource to a local file, resuming from bytes already on disk, retrying whole
 * attempts and reporting each attempt's outcome to the download reporter and request recorder.
 * Callers build a Request2 through its Builder, get a task from create() and call download(),
 * which runs on the calling thread and blocks through network reads and retry sleeps. Control runs
 * from downloadFile (input checks and optional high-available URL) to downloadWithRetries (the
 * attempt loop) to doDownload (one GET with a Range header, status handling and the write loop).
 * The only shared state is the cancelled flag, which cancel() may set while a download runs.
 */
package com.netease.nimlib.net.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nim.highavailable.HighAvailableTool;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.log.desensitization.DebugFlags;
import com.netease.nimlib.net.http.dns.cache.DnsCacheManager;
import com.netease.nimlib.net.http.util.FileHelper;
import com.netease.nimlib.net.http.util.HttpHelper;
import com.netease.nimlib.net.http.util.UrlSigner;
import com.netease.nimlib.util.IdGenerator;
import com.netease.nimlib.report.DownloadReporter;
import com.netease.nimlib.report.ReportHelper;
import com.netease.nimlib.report.model.DownloadSource;
import com.netease.nimlib.report.model.DownloadStatus;
import com.netease.nimlib.report.model.DownloadWay;
import com.netease.nimlib.report.model.ReportAction;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class DownloadTask {


    /**
     * Volatile so that a cancel() made on another thread is seen by the read loop in doDownload;
     * nothing clears it, so once set, any later download on this task stops after its first chunk.
     */
    private volatile boolean cancelled;

    private DownloadTask() {

    }

    /**
     * Each task keeps its own cancel flag, so a separate instance is needed for every download
     * that should be cancellable on its own.
     */
    public static final DownloadTask create() {
        return new DownloadTask();
    }

    public final void cancel() {
        cancelled = true;
    }

    /**
     * Returns true for a completed download and also when the download was stopped by cancel(),
     * because doDownload reports cancellation as true.
     */
    public final boolean download(Request2 request) {
        return downloadFile(request.url, request.tempPath, request.filePath, request.listener, request.fileSize, request.mediaType, request.useHighAvailable, request.headers, request.retryCount, request.retryInterval, request.source);
    }

    /**
     * 下载文件
     *
     * @param url              文件URL
     * @param tempPath         临时文件路径
     * @param filePath         文件存储路径
     * @param listener         回调
     * @param fileSize         文件大小
     * @param mediaType        媒体类型
     * @param useHighAvailable 是否去换高可用URL
     * @param headers          Header
     * @param retryCount       失败重试次数
     * @param retryInterval    失败重试间隔时间
     * @param source           下载源
     * @return 是否下载成功
     */
    private boolean downloadFile(String url, String tempPath, String filePath, DownloadListener listener, long fileSize, Request2.MediaType mediaType, boolean useHighAvailable, Map<String, String> headers, int retryCount, int retryInterval, DownloadSource source) {
        // Empty input fails at once without any report record; the listener gets the raw url here,
        // while later failures are keyed by fileId.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onFail(url, "url or file path is empty");
            }
            return false;
        }
        boolean genHighAvailableUrl = false;
        String urlToDownload = url;
        // The high-available form is derived from both the URL and tempPath; genHighAvailableUrl
        // records whether it actually changed, which decides below whether the DNS cache is
        // dropped after failure.
        if (useHighAvailable) {
            String tempUrl = UrlSigner.toHighAvailableUrl(urlToDownload, tempPath);
            genHighAvailableUrl = !tempUrl.equals(urlToDownload);
            urlToDownload = tempUrl;
        }
        // 尝试下载
        String fileId = TextUtils.isEmpty(tempPath) ? url : tempPath;
        // fileId is tempPath, or the url when tempPath is empty, and is the key every listener
        // callback receives from here on.
        if (!downloadWithRetries(urlToDownload, fileId, filePath, listener, fileSize, mediaType, headers, retryCount, retryInterval, source)) {
            // 失败
            if (listener != null) {
                // Expiry is checked on the caller's original url, not the rewritten one; an
                // expired link gets onExpire instead of onFail and leaves the DNS cache alone. The
                // whole DNS cache is cleared only when every attempt failed, the link is not
                // expired and a rewritten URL was used.
                if (DownloadUrlHelper.isExpired(url)) {
                    listener.onExpire(fileId, "file is expire");
                } else {
                    listener.onFail(fileId, "");
                    if (genHighAvailableUrl) {
                        DnsCacheManager.getInstance().clear();
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Makes retryCount + 1 attempts; with the default of 3 that is i = 0..3, each passed on as the
     * attempt's retry count. Every failed attempt, the last one included, is followed by a sleep
     * of retryInterval milliseconds on the calling thread before the loop bound is checked, and
     * the loop stops at the first attempt that returns true.
     */
    private boolean downloadWithRetries(String url, String fileId, String filePath, DownloadListener listener, long fileSize, Request2.MediaType mediaType, Map<String, String> headers, int retryCount, int retryInterval, DownloadSource source) {
        boolean success = false;
        for (int i = 0; i < retryCount + 1; i++) {
            boolean retry = downloadOnce(i, fileId, url, filePath, listener, fileSize, "", headers, source);
            if (retry) {
                success = true;
                break;
            } else {
                SystemClock.sleep(retryInterval);
                Logger.info("HTTPDownload USUAL RETRY " + i);
            }
        }
        return success;
    }

    /**
     * Starts an attempt with no prior DNS result, IP or request id, so doDownload always opens a
     * fresh report record; the dnsIp argument is not used and an empty string is passed in its
     * place.
     */
    private boolean downloadOnce(int currentFailedTimes, String fileId, String url, String filePath, DownloadListener listener, long fileSize, String dnsIp, Map<String, String> headers, DownloadSource source) {
        HighAvailableTool.DnsResult lastDnsResult = null;
        int lastDnsIndex = 0;
        String lastDnsIp = "";
        String lastRequestId = null;
        return doDownload(currentFailedTimes, fileId, url, filePath, listener, fileSize, "", headers, source, null, lastDnsResult, lastDnsIndex, lastDnsIp, lastRequestId);
    }

    /**
     * Runs one GET and returns true on a full download or on cancellation, false on any failure.
     * Every exit ends the reporter record with a status and an error code (0, 600, 699, 799, or
     * 10001 through downloadStartOk), and the finally block releases the stream, file and
     * connection however the method returns.
     */
    private boolean doDownload(int currentFailedTimes, String fileId, String url, String filePath, DownloadListener listener, long fileSize, String lastDnsIp, Map<String, String> headers, DownloadSource source, Throwable lastFailThrowable, HighAvailableTool.DnsResult lastDnsResult, int lastDnsIndex, String lastDnsHeaderValue, String lastRequestId) {

        Logger.debug("HTTPDownload GET URL " + DebugFlags.desensitize(url, SdkContext.getOptions().logDesensitizationConfig) + " " + fileId + " " + filePath + " " + fileSize + " " + lastDnsIp + " " + lastFailThrowable + " " + lastDnsResult);

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        RandomAccessFile raf = null;

        String requestHeader = null;
        int responseStatus = 0;
        String responseBody = null;
        long offset = 0;
        long total = 0;

        int s_bytes = 0;        // 这次下载的字节数
        long bytes = 0;
        // Reporter way code is the NOS value by default and the FCS-next value only for FCS_NEXT
        // sources.
        int wayValue = DownloadWay.kResourceDownlaodWayNOS.getValue();
        if (DownloadSource.FCS_NEXT == source) {
            wayValue = DownloadWay.kResourceDownlaodWayFCSNext.getValue();
        }
        final String requestId;
        // With no prior DNS result a new "download_"-prefixed id starts a new record; with one, a
        // supplied lastRequestId continues that earlier record and the DNS header value is stored
        // on it.
        if (lastDnsResult == null) {
            requestId = "download_" + IdGenerator.nextId();
            DownloadReporter.getInstance().startRecord(requestId, url, wayValue, filePath, lastDnsHeaderValue);
            if (!TextUtils.isEmpty(lastDnsHeaderValue)) {
                Logger.e("HTTPDownload", "lastDnsResult == null, but has dnsIp:" + lastDnsHeaderValue);
            }
        } else {
            if (lastRequestId == null) {
                requestId = "download_" + IdGenerator.nextId();
                DownloadReporter.getInstance().startRecord(requestId, url, wayValue, filePath, lastDnsHeaderValue);
            } else {
                requestId = lastRequestId;
            }
            if (!TextUtils.isEmpty(lastDnsHeaderValue)) {
                DownloadReporter.getInstance().setDnsIp(requestId, lastDnsHeaderValue);
            } else {
                Logger.e("HTTPDownload", "lastDnsResult != null, but no dnsIp:" + lastDnsResult);
            }
        }
        DownloadReporter.getInstance().setRetryTimes(requestId, currentFailedTimes);
        long startTime = currentTimeMillis();
        Logger.debug("HTTPDownload STAT START " + startTime);

        // onStart fires on every attempt, so a listener sees it once per retry.
        if (listener != null) {
            listener.onStart(fileId);
        }
        ReportHelper.setSource(requestId, source);
        String resetUrl = url;
        try {
            resetUrl = DownloadUrlHelper.resolveUrl(url);
            connection = HttpHelper.openConnection(resetUrl, "GET");
            if (headers != null) {
                HttpHelper.addHeaders(connection, headers);
            }
            // Applies two 30000 ms values and lastDnsIp, which is an empty string on every call
            // made through downloadOnce.
            HttpHelper.setup(connection, 30000, 30000, lastDnsIp, lastDnsIp);

            File file = new File(filePath);

            JSONObject jsonObject = HttpHelper.getRequestHeaders(connection);
            boolean exists = file.exists();
            requestHeader = "";
            // An existing file is treated as a partial download. If a known size is already
            // reached, e.g. 1000 bytes on disk for fileSize 1000, the file is deleted and the
            // attempt fails with code 699, so the next retry starts from zero; with 400 bytes on
            // disk the request carries "Range: bytes=400-" and writing resumes at offset 400. The
            // default fileSize of -1 never triggers the size check.
            if (exists) {
                // 设置断点续传的 RANGE
                long range = file.length();
                if (fileSize > 0 && range >= fileSize) {
                    String errMessage = "HTTPDownload FAILED MISMATCH OFFSET " + range + " SIZE " + fileSize;
                    Logger.info(errMessage);
                    file.delete();
                    if (jsonObject != null) {
                        requestHeader = jsonObject.toString();
                    }
                    // 生成报文记录相关录制信息
                    ReportHelper.recordRequest(requestId, ReportAction.kGet, resetUrl, responseStatus, requestHeader, "downloadTargetPath = " + filePath, errMessage);
                    DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), errMessage, responseStatus, 699, null, requestHeader, null, lastFailThrowable, lastDnsResult, lastDnsIndex);
                    return false;
                }
                DownloadReporter.getInstance().setRangeOffset(requestId, range);
                String rangeString = "bytes=" + range + "-";
                connection.setRequestProperty("Range", rangeString);
                offset = range;
                // The Range header is also added to the JSON copy so report records show the
                // request as it was sent.
                if (jsonObject != null) {
                    jsonObject.put("Range", rangeString);
                }
                Logger.info("HTTPDownload RANGE OFFSET " + offset);
            }

            if (jsonObject != null) {
                requestHeader = jsonObject.toString();
            }

            // 文件不存在时需先确保父目录可用
            if (!exists && !downloadStartOk(requestId, resetUrl, requestHeader, filePath)) {
                // downloadStartOk has already ended the report record, so nothing more is recorded
                // before returning.
                return false;
            }

            // 请求结果
            responseStatus = connection.getResponseCode();
            // The body is read and kept for the report records before the status is examined.
            responseBody = HttpHelper.getResponseBody(connection);

            if (responseStatus == 200 || responseStatus == 206) {
                inputStream = connection.getInputStream();

                // 存在 offset，说明是断点续传，此时拿到的长度是剩余长度；
                // 文件总长度 = 已下载部分 + 剩余部分
                if (responseStatus == 200) {
                    // A 200 means the server sent the whole resource despite any Range header, so
                    // writing restarts at position 0 over what was on disk; a 206 keeps offset as
                    // the resume point.
                    offset = 0;
                }

                if (listener != null) {
                    listener.onProgress(fileId, offset);
                }

                try {
                    // Content-Length covers only this response, so the resume offset is added: 400
                    // bytes on disk plus a Content-Length of 600 gives 1000. A missing or
                    // non-numeric header makes parseLong throw and total stays 0, which is then
                    // what onGetLength receives.
                    total = offset + Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception e) {
                    // 没有可用的 Content-Length 时总长度保持为 0
                }

                if (listener != null) {
                    listener.onGetLength(fileId, total);
                }

                byte[] buffer = new byte[4096];
                // Mode "rws" makes each write update the file content and metadata on the storage
                // device synchronously.
                raf = new RandomAccessFile(filePath, "rws");

                // Reads up to 4096 bytes at a time until read returns no more bytes; seeking to
                // offset before each write keeps the file position equal to the progress counted
                // so far.
                while ((s_bytes = inputStream.read(buffer, 0, 4096)) > 0) {
                    raf.seek(offset);
                    raf.write(buffer, 0, s_bytes);
                    // The flag is checked after the chunk is written, so that chunk stays on disk
                    // but is not added to bytes or offset. The attempt is then recorded as aborted
                    // with code 600 and true is returned, which ends the retry loop without onOK
                    // or onFail.
                    if (cancelled) {
                        raf.close();
                        raf = null;

                        ReportHelper.finishRequest(requestId);
                        DownloadReporter.getInstance().updateProgress(requestId, bytes, total);
                        DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kAborted.getValue(), null, 0, 600, null, null, null, lastFailThrowable, lastDnsResult, lastDnsIndex);

                        return true;
                    }
                    // bytes counts only what this attempt received, while offset is the absolute
                    // file position and is what onProgress reports.
                    bytes += s_bytes;
                    offset += s_bytes;
                    if (listener != null) {
                        listener.onProgress(fileId, offset);
                    }
                }
                // Closing here and nulling raf keeps the finally block from closing the file a
                // second time.
                raf.close();
                raf = null;

                if (listener != null) {
                    listener.onOK(fileId);
                }
                DownloadReporter.getInstance().updateProgress(requestId, bytes, total);
                ReportHelper.finishRequest(requestId);
                DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kSucceed.getValue(), null, responseStatus, 0, null, requestHeader, responseBody, lastFailThrowable, lastDnsResult, lastDnsIndex);
                return true;
            } else if (responseStatus == 416) { /* requested range not satisfiable, download all again. */
                String errorString = HttpHelper.readStream(connection.getErrorStream());
                Logger.info("HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + errorString);
                // 重新设置，保证重新下载
                FileHelper.deleteFile(filePath);

                String reason = "HTTPDownload failed reason requested_range_not_satisfiable";
                ReportHelper.recordRequest(requestId, ReportAction.kGet, resetUrl, responseStatus, requestHeader, "downloadTargetPath = " + filePath, reason);
                DownloadReporter.getInstance().updateProgress(requestId, 0, 0);
                bytes = 0;
                total = 0;
                DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), null, responseStatus, 0, null, requestHeader, responseBody, lastFailThrowable, lastDnsResult, lastDnsIndex);
                return false;
            } else {
                String errorString = HttpHelper.readStream(connection.getErrorStream());
                Exception e = new IllegalStateException(errorString);
                String reason = errorString;
                // A status of 0 is reported with code 799, the same code used for exceptions; any
                // other failing status is reported with code 0.
                int errCode = (responseStatus == 0) ? 799 : 0;
                Logger.info("HTTPDownload FAILED REASON: " + reason);

                DownloadReporter.getInstance().updateProgress(requestId, 0, 0);
                bytes = 0;
                total = 0;
                ReportHelper.recordRequest(requestId, ReportAction.kGet, resetUrl, responseStatus, requestHeader, "downloadTargetPath = " + filePath, "HTTPDownload failed");
                DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), reason, responseStatus, errCode, e.toString(), requestHeader, responseBody, lastFailThrowable, lastDnsResult, lastDnsIndex);
                return false;
            }
        } catch (Exception e) {
            // Any exception while resolving the URL, connecting, adding the Range to the JSON
            // copy, reading or writing lands here; the progress counted so far is kept in the
            // report, with status 0 and code 799.
            Logger.e("HTTPDownload", "HTTPDownload FAILED URL " + DebugFlags.desensitize(resetUrl, SdkContext.getOptions().logDesensitizationConfig) + " EX " + e.getMessage(), e);
            String reason = "HTTPDownload exception = " + e;
            ReportHelper.recordRequest(requestId, ReportAction.kGet, resetUrl, 0, requestHeader, "downloadTargetPath = " + filePath, reason);
            DownloadReporter.getInstance().updateProgress(requestId, bytes, total);
            DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), null, 0, 799, e.toString(), requestHeader, responseBody, lastFailThrowable, lastDnsResult, lastDnsIndex);
            return false;
        } finally {
            // Runs on every return path, including the early ones, so timing is logged and
            // resources are released even when the attempt fails before any response.
            long endTime = currentTimeMillis();
            Logger.debug("HTTPDownload STAT END " + endTime);
            Logger.debug("HTTPDownload STAT COST " + (endTime - startTime));
            HttpHelper.closeQuietly(inputStream);

            // raf is still open here only when an exception interrupted the write loop; a close
            // error is logged and not rethrown, so it cannot replace the method's result.
            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable e) {
                    Logger.info("HTTPDownload FAILED CLOSE EX " + e.toString());
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Creates the parent directory for a new target file and returns false, after ending the
     * report record with code 10001, when ensureParentDir returns null or throws; only the null
     * case also writes a request record.
     */
    private boolean downloadStartOk(String requestId, String url, String requestHeader, String filePath) {
        // 创建文件父目录
        try {
            if (FileHelper.ensureParentDir(filePath) == null) {
                String errorString = "HTTPDownload FAILED CREATE PATH " + filePath;
                Logger.info(errorString);
                ReportHelper.recordRequest(requestId, ReportAction.kGet, url, 0, requestHeader, "downloadTargetPath = " + filePath, errorString);
                DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), errorString, 0, 10001, null, requestHeader, null);
                return false;
            }
        } catch (Throwable e) {
            String errorString = "HTTPDownload FAILED CREATE PATH " + filePath + " EX " + e;
            Logger.e("HTTPDownload", errorString, e);
            DownloadReporter.getInstance().endRecord(requestId, DownloadStatus.kFailed.getValue(), errorString, 0, 10001, e.toString(), requestHeader, null);
            return false;
        }
        return true;
    }

    /**
     * Wall-clock milliseconds, used only for the STAT timing logs around each attempt.
     */
    private static final long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * Holds one download's settings; only the Builder can create it, and downloadFile's caller
     * reads its private fields directly from the enclosing class.
     */
    public static class Request2 {
        private String url;
        private String filePath;
        private DownloadListener listener;
        private long fileSize;
        private MediaType mediaType;
        private String tempPath;
        private final boolean useHighAvailable;
        private final Map<String, String> headers;
        private final int retryCount;
        private final int retryInterval;
        private final DownloadSource source;

        private Request2(String url, String tempPath, String filePath, boolean useHighAvailable, long fileSize, MediaType mediaType, Map<String, String> headers, int retryCount, int retryInterval, DownloadListener listener, DownloadSource source) {
            this.url = url;
            this.filePath = filePath;
            this.listener = listener;
            this.fileSize = fileSize;
            this.mediaType = mediaType;
            this.tempPath = tempPath;
            this.useHighAvailable = useHighAvailable;
            this.headers = headers;
            this.retryCount = retryCount;
            this.retryInterval = retryInterval;
            this.source = source;
        }

        public static class Builder {
            private String url;
            private String filePath;
            private String tempPath;
            private DownloadListener listener = null;
            /**
             * -1 means unknown size, which turns off the already-complete check in doDownload
             * because that check needs fileSize > 0.
             */
            private long fileSize = -1;
            private MediaType mediaType = MediaType.UNKNOWN;
            /**
             * By default the URL goes through UrlSigner.toHighAvailableUrl, and a final failure on
             * a rewritten URL clears the DNS cache.
             */
            private boolean useHighAvailable = true;
            private Map<String, String> headers;
            /**
             * 3 retries means 4 attempts in total; retryInterval is in milliseconds and goes
             * straight to SystemClock.sleep.
             */
            private int retryCount = 3;
            private int retryInterval = 5000;
            private DownloadSource source = DownloadSource.CDN;

            /**
             * The builder does not check url or filePath; downloadFile fails at once with onFail
             * when either is empty.
             */
            public Builder(String url, String filePath) {
                this.url = url;
                this.filePath = filePath;
            }

            public Builder setListener(DownloadListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder setFileSize(long fileSize) {
                this.fileSize = fileSize;
                return this;
            }

            /**
             * tempPath also becomes the fileId reported to the listener and is passed to the
             * high-available URL conversion; when left empty the url is used as the fileId.
             */
            public Builder setTempPath(String tempPath) {
                this.tempPath = tempPath;
                return this;
            }

            /**
             * 是否需要用高可用url，默认需要
             */
            public Builder setUseHighAvailable(boolean useHighAvailable) {
                this.useHighAvailable = useHighAvailable;
                return this;
            }

            /**
             * Each entry is added to the GET request through HttpHelper.addHeaders; with null no
             * extra headers are added.
             */
            public Builder setHeaders(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder setRetryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public Builder setRetryInterval(int retryInterval) {
                this.retryInterval = retryInterval;
                return this;
            }

            /**
             * Chooses the reporter way code (FCS_NEXT versus all others) and is attached to each
             * attempt's record through ReportHelper.setSource; the default is CDN.
             */
            public Builder setSource(DownloadSource source) {
                this.source = source;
                return this;
            }

            public Request2 build() {
                return new Request2(url, tempPath, filePath, useHighAvailable, fileSize, mediaType, headers, retryCount, retryInterval, listener, source);
            }
        }

        public enum MediaType {
            UNKNOWN,
            IMAGE,
            AUDIO,
            VIDEO
        }
    }
}
