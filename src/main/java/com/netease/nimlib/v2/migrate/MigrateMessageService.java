/*
 * Exports local chat history to a text file and imports it back, running each job on a lazily
 * created Handler. The public entry points check login and arguments on the caller's thread, take
 * the current Transaction, set the migrating flag and post the work. The worker then replies
 * through finishWithPath, finishSuccess or finishWithError, and each of these clears the flag. The
 * file is UTF-8 text: a first line holding a serialized MigrationIndex with the message count,
 * then one JSON message per line. The volatile cancelled flag is checked before each export batch
 * and each import line.
 */
package com.netease.nimlib.v2.migrate;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.invoke.CallbackDispatcher;
import com.netease.nimlib.invoke.Transaction;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.migration.MessageJsonConverter;
import com.netease.nimlib.migration.model.MigrationIndex;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMProgressCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.utility.V2NIMUtilityService;
import com.netease.nimlib.sdk.v2.utility.option.V2NIMExportMessageOption;
import com.netease.nimlib.sdk.v2.utility.option.V2NIMImportMessageOption;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.thread.handler.HandlerProvider;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.ListUtils;
import com.netease.nimlib.util.storage.StorageType;
import com.netease.nimlib.util.storage.StorageUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class MigrateMessageService extends V2ServiceBase implements V2NIMUtilityService {

    private static final String TAG = "V2NIMUtilityService";

    // 要 export 的消息类型
    private static final int[] messageTypes = new int[]{0, 1, 2, 3, 6, 100};

    /**
     * Rows fetched per export page, and the number of parsed messages that makes the importer save
     * a batch.
     */
    private static final int MAX_BATCH_SIZE = 100;
    /**
     * Progress is reported only when it has risen more than this many percentage points since the
     * last report, or when it reaches 100.
     */
    private static final int MAX_PROGRESS_NOTIFY_PERCENTAGE = 5;

    /**
     * Created once by initHandler and reused by every later export or import.
     */
    private Handler handler;

    /**
     * Set before a job is posted and cleared by each finish method or by a cancel; while it is
     * set, new export or import calls are rejected with MISUSE.
     */
    private volatile boolean migrating = false;

    /**
     * Reset to false at each start; the worker loops check it and end with a CANCELLED error when
     * it is set.
     */
    private volatile boolean cancelled = false;

    /**
     * Checks run in order: login (which also fails outside V2 mode), null option, then a job
     * already running; each failure replies an error and returns without touching the flags.
     */
    @Override
    public void exportMessagesToPath(final V2NIMExportMessageOption option, final V2NIMSuccessCallback<String> successCallback, V2NIMFailureCallback failureCallback, final V2NIMProgressCallback progressCallback) {
        if (!checkLoggedIn("exportMessagesToPath")) {
            return;
        }
        if (option == null) {
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "option is null");
            return;
        }
        if (migrating) {
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_MISUSE.getCode(), "another migrate task is running");
            return;
        }
        // The transaction is taken here, on the calling thread, so the posted worker can reply to
        // it later.
        final Transaction invocation = getTransaction();
        migrating = true;
        cancelled = false;
        initHandler();
        handler.post(() -> runExport(option, invocation, successCallback, failureCallback, progressCallback));
    }

    /**
     * Counts successful messages of the exportable types to size the index line and the progress
     * base; a count of zero ends with RESOURCE_NOT_EXIST before any file is touched.
     */
    private void runExport(final V2NIMExportMessageOption option, final Transaction invocation, final V2NIMSuccessCallback<String> successCallback, final V2NIMFailureCallback failureCallback, final V2NIMProgressCallback progressCallback) {
        try {
            int msgCount = MsgDBHelper.countMessageByTypesAndStatus(messageTypes, MsgStatusEnum.success.getValue());
            if (msgCount <= 0) {
                finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_RESOURCE_NOT_EXIST.getCode(), "no messages to export");
                return;
            }
            Logger.d(TAG, "exportMessagesToPath: msgCount=" + msgCount);

            String filePath = option.getPath();
            File file;
            // An empty path falls back to a file named historyMessage inside the SDK's file
            // storage directory.
            if (TextUtils.isEmpty(filePath)) {
                String dirPath = StorageUtil.getDirectoryPath("nim_sdk", StorageType.TYPE_FILE);
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file = new File(dir, "historyMessage");
            } else {
                file = new File(filePath);
            }
            // Any existing file at the target is removed so the export starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            // Parent directories are created for a caller-supplied path as well.
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            writeExportFile(msgCount, file, invocation, progressCallback);
        } catch (Exception e) {
            Logger.e(TAG, "exportMessagesToPath error", e);
            finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_FILE_WRITE_FAILED.getCode(), "export failed: " + e.getMessage());
        }
    }

    /**
     * Writes the index line, then pages through the message table and appends each exportable
     * message; on any exception the partial file is deleted and FILE_WRITE_FAILED is replied.
     */
    private void writeExportFile(int msgCount, File file, final Transaction invocation, final V2NIMProgressCallback progressCallback) {
        try (FileOutputStream fos = new FileOutputStream(file);
             OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
             BufferedWriter writer = new BufferedWriter(osw)) {
            MigrationIndex indexInfo = new MigrationIndex(msgCount);
            writer.write(indexInfo.serialize());
            writer.newLine();

            boolean isEnd = false;
            int offset = 0;
            int totalMsgSize = 0;
            int lastProgress = 0;

            while (!isEnd) {
                if (cancelled) {
                    finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_CANCELLED.getCode(), "export cancelled");
                    return;
                }
                // Paging uses the raw row offset, so rows dropped by the filter still advance it;
                // a page shorter than 100 rows marks the last page.
                ArrayList<IMMessage> msgList = ListUtils.map(MsgDBHelper.queryMessageByPage(MAX_BATCH_SIZE, offset, true), impl -> impl);
                offset += MAX_BATCH_SIZE;
                isEnd = msgList.size() < MAX_BATCH_SIZE;

                // An empty page has already set isEnd, so continue here leaves the loop.
                if (CollectionUtils.isEmpty(msgList)) {
                    continue;
                }
                ArrayList<IMMessage> filteredMsgList = filterExportable(msgList);
                if (CollectionUtils.isEmpty(filteredMsgList)) {
                    continue;
                }
                writeMessages(filteredMsgList, writer);
                totalMsgSize += filteredMsgList.size();
                // Progress counts messages written, using integer division: for msgCount 1000 and
                // 100 written per page it reports 10, then 20; with 50 per page, 5 is not reported
                // (5 minus 0 is not above 5) and 10 is.
                int progress = totalMsgSize * 100 / msgCount;
                if (progress - lastProgress > MAX_PROGRESS_NOTIFY_PERCENTAGE || progress >= 100) {
                    lastProgress = Math.min(progress, 100);
                    notifyProgress(invocation, progressCallback, lastProgress);
                }
            }
            // Flushed before the reply so the file already holds every line when the caller
            // receives its path.
            writer.flush();
            finishWithPath(invocation, file.getAbsolutePath());
        } catch (Exception e) {
            Logger.e(TAG, "processExport error", e);
            deleteFiles(file);
            finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_FILE_WRITE_FAILED.getCode(), "export failed: " + e.getMessage());
        }
    }

    /**
     * Removes in place each message whose status is not success or whose type value is outside the
     * same set listed in messageTypes, and returns the same list.
     */
    private ArrayList<IMMessage> filterExportable(ArrayList<IMMessage> msgList) {
        Iterator<IMMessage> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            IMMessageImpl msg = (IMMessageImpl) iterator.next();
            int type = msg.getMsgType().getValue();
            boolean exportable;
            if (msg.getStatus() != MsgStatusEnum.success) {
                exportable = false;
            } else if (type == 0
                    || type == 1
                    || type == 2
                    || type == 3
                    || type == 6
                    || type == 100) {
                exportable = true;
            } else {
                exportable = false;
            }
            if (!exportable) {
                iterator.remove();
            }
        }
        return msgList;
    }

    /**
     * Each message becomes one JSON line tied to the current app key; messages that convert to an
     * empty string are skipped, so the file can hold fewer lines than the index count.
     */
    private void writeMessages(ArrayList<IMMessage> filteredMsgList, BufferedWriter writer) throws Exception {
        for (IMMessage msg : filteredMsgList) {
            String jsonStr = MessageJsonConverter.toJson(msg, AccountProvider.getAppKey());
            if (TextUtils.isEmpty(jsonStr)) {
                continue;
            }
            writer.write(jsonStr);
            writer.newLine();
        }
    }

    /**
     * Besides login and a non-empty path, the file must already exist; failing any of these
     * checks, or the running-job check, replies an error without starting a job.
     */
    @Override
    public void importMessagesFromPath(final V2NIMImportMessageOption option, final V2NIMSuccessCallback<Void> successCallback, V2NIMFailureCallback failureCallback, final V2NIMProgressCallback progressCallback) {
        if (!checkLoggedIn("importMessagesFromPath")) {
            return;
        }
        if (option == null || TextUtils.isEmpty(option.getPath())) {
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "option or path is null");
            return;
        }
        if (migrating) {
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_MISUSE.getCode(), "another migrate task is running");
            return;
        }
        final File file = new File(option.getPath());
        if (!file.exists()) {
            replyError(V2NIMErrorCode.V2NIM_ERROR_CODE_RESOURCE_NOT_EXIST.getCode(), "import file not exists");
            return;
        }
        final Transaction invocation = getTransaction();
        migrating = true;
        cancelled = false;
        initHandler();
        handler.post(() -> runImport(file, invocation, successCallback, failureCallback, progressCallback));
    }

    /**
     * Any exception that escapes the reader is reported as DATABASE_WRITE_FAILED.
     */
    private void runImport(File file, final Transaction invocation, final V2NIMSuccessCallback<Void> successCallback, final V2NIMFailureCallback failureCallback, final V2NIMProgressCallback progressCallback) {
        try {
            readImportFile(file, invocation, successCallback, failureCallback, progressCallback);
        } catch (Exception e) {
            Logger.e(TAG, "importMessagesFromPath error", e);
            finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_DATABASE_WRITE_FAILED.getCode(), "import failed: " + e.getMessage());
        }
    }

    /**
     * Reads the index line first to get the expected total, then parses one message per line,
     * collecting up to 100 before saving them as a batch.
     */
    private void readImportFile(File file, final Transaction invocation, final V2NIMSuccessCallback<Void> successCallback, final V2NIMFailureCallback failureCallback, final V2NIMProgressCallback progressCallback) {
        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(isr)) {
            ArrayList<IMMessageImpl> msgList = new ArrayList<>(MAX_BATCH_SIZE);
            int readCount = 0;

            String line = reader.readLine();
            // A missing or empty first line, or an index that reports itself invalid, ends the
            // import with INVALID_PARAMETER.
            if (TextUtils.isEmpty(line)) {
                finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid file format: empty index");
                return;
            }
            MigrationIndex indexInfo = new MigrationIndex(line);
            if (indexInfo.isInvalid()) {
                finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "invalid file format: invalid index info");
                return;
            }
            int totalCount = indexInfo.getTotalCount();
            int needSave = 0;
            int lastProgress = 0;
            while ((line = reader.readLine()) != null) {
                if (cancelled) {
                    finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_CANCELLED.getCode(), "import cancelled");
                    return;
                }
                // Lines that fail to parse are skipped and are not counted in readCount.
                IMMessageImpl msg = MessageJsonConverter.fromJson(line, AccountProvider.getAppKey());
                if (null != msg) {
                    readCount++;
                    msgList.add(msg);
                }
                // Only a full batch of 100 triggers a save and a progress check; the remainder is
                // saved after the loop.
                if (msgList.size() < MAX_BATCH_SIZE) {
                    continue;
                }
                needSave += saveBatch(msgList);
                // Progress is parsed messages against the index total: with totalCount 250, the
                // first save reports 40 and the second reports 80.
                int progress = readCount * 100 / totalCount;
                if (progress - lastProgress > MAX_PROGRESS_NOTIFY_PERCENTAGE || progress >= 100) {
                    lastProgress = Math.min(progress, 100);
                    notifyProgress(invocation, progressCallback, lastProgress);
                }
            }
            // The final partial batch is saved, and its progress is always reported, capped at
            // 100.
            if (!msgList.isEmpty()) {
                needSave += saveBatch(msgList);
                notifyProgress(invocation, progressCallback, Math.min(readCount * 100 / totalCount, 100));
            }
            Logger.d(TAG, "import done, totalCount=" + totalCount + ", reallyCount=" + readCount + ", saveCount=" + needSave);
            finishSuccess(invocation);
        } catch (Exception e) {
            Logger.e(TAG, "processImport error", e);
            finishWithError(invocation, V2NIMErrorCode.V2NIM_ERROR_CODE_DATABASE_WRITE_FAILED.getCode(), "import failed: " + e.getMessage());
        }
    }

    /**
     * Drops messages whose UUID is already stored, saves the rest, then empties the list so the
     * caller can reuse it for the next batch. It returns how many were passed to saveMessages; for
     * example, a batch of 100 with 30 known UUIDs returns 70.
     */
    private int saveBatch(ArrayList<IMMessageImpl> msgList) {
        Set<String> existUuids = MsgDBHelper.queryExistUuidsByMsgList(msgList);
        if (!existUuids.isEmpty()) {
            Iterator<IMMessageImpl> iterator = msgList.iterator();
            while (iterator.hasNext()) {
                IMMessageImpl msg = iterator.next();
                if (existUuids.contains(msg.getUuid())) {
                    iterator.remove();
                }
            }
        }
        int needSave = msgList.size();
        if (needSave > 0) {
            MsgDBHelper.saveMessages(msgList);
        }
        msgList.clear();
        return needSave;
    }

    /**
     * Only sets the flags; a running worker sees cancelled at its next check and replies
     * CANCELLED.
     */
    @Override
    public void cancelMigrateMessages() {
        cancelled = true;
        migrating = false;
        Logger.d(TAG, "cancelMigrateMessages called");
    }

    /**
     * Synchronized so that concurrent first calls create only one handler.
     */
    private synchronized void initHandler() {
        if (handler == null) {
            handler = HandlerProvider.getInstance().newHandler("MsgMigration");
        }
    }

    /**
     * Does nothing when there is no callback; otherwise it hands the percentage to
     * CallbackDispatcher together with the transaction.
     */
    private void notifyProgress(Transaction invocation, final V2NIMProgressCallback callback, final int percent) {
        if (callback == null) {
            return;
        }
        CallbackDispatcher.dispatch(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percent);
            }
        }, invocation);
    }

    /**
     * Each finish method clears migrating before replying, which lets the next job start.
     */
    private void finishWithPath(Transaction invocation, String filePath) {
        migrating = false;
        invocation.setResultCode(200).setResult(filePath).reply();
    }

    private void finishSuccess(Transaction invocation) {
        migrating = false;
        invocation.setResultCode(200).reply();
    }

    private void finishWithError(Transaction invocation, int code, String desc) {
        migrating = false;
        invocation.setError(code, desc).reply();
    }

    /**
     * Skips null or missing entries.
     */
    private void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }
}
