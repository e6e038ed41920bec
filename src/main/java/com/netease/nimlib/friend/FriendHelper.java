package com.netease.nimlib.friend;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.biz.BizPreferences;
import com.netease.nimlib.biz.RequestManager;
import com.netease.nimlib.biz.callback.RequestCallback;
import com.netease.nimlib.biz.request.friend.GetFriendListRequest;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.friend.GetFriendListResponse;
import com.netease.nimlib.database.DatabaseManager;
import com.netease.nimlib.database.core.Database;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.notification.EventNotifier;
import com.netease.nimlib.push.packet.property.PropertyMap;
import com.netease.nimlib.sdk.friend.constant.FriendRelationship;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.v2.common.V2NIMPostscript;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMLocalConversation;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendAddApplication;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendDeletionType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.SystemMessageHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.JsonUtils;
import com.netease.nimlib.v2.conversation.cache.ConversationCache;
import com.netease.nimlib.v2.conversation.cache.LocalConversationCache;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;
import com.netease.nimlib.v2.friend.FriendAddApplicationConverter;
import com.netease.nimlib.v2.friend.model.FriendAddApplicationRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Helper class for managing friend-related operations including friend updates,
 * conversation refreshing, and friend add application processing.
 */
public class FriendHelper {

    private static final String TAG = "FriendHelper";

    /**
     * Pending synchronization friend accounts
     */
    private static final Set<String> pendingSyncAccounts = new HashSet<>();

    /**
     * Refresh conversation by friend list
     */
    static void refreshFriendConversations(List<FriendInfo> friendList) {
        refreshConversations(friendList);
    }

    /**
     * The pending accounts are a static HashSet with no locking, shared across callers until
     * processSyncFriends or clearPendingSyncAccounts empties it.
     */
    public static void addPendingSyncAccounts(Collection<String> accounts) {
        pendingSyncAccounts.addAll(accounts);
    }

    public static void clearPendingSyncAccounts() {
        pendingSyncAccounts.clear();
    }

    /**
     * Update friend's alias or other attributes, maintain a consistent local state
     */
    public static void updateFriend(final String accid, String alias, final boolean notify) {
        // The timestamp is read before any local change. The follow-up list request then asks for
        // changes since the last sync.
        final long syncTimestamp = BizPreferences.getFriendListSyncTimestamp();
        FriendInfo friend = FriendDBHelper.queryFriend(accid);
        // A stored row with NOT_FRIEND counts as not existing, which leads to a full friend list
        // sync below.
        boolean isExist = friend != null && friend.getRelationship() != FriendRelationship.NOT_FRIEND;
        if (friend == null) {
            friend = FriendInfo.fromAccount(accid);
        } else {
            // Restore the relationship flags
            friend.setRelationship(1);
            friend.setRelationshipFlag(1);
        }
        friend.setAlias(alias);
        FriendDBHelper.saveFriend(friend, notify);
        LocalConversationCache.getInstance().completeDataByFriendNick(accid, null, friend.getAlias(), false);
        V2ConversationDBHelper.getInstance().completeDataByFriendNick(accid, null, friend.getAlias(), false);
        EventNotifier.notifyFriendChanged(new FriendChangedNotify(friend, null));
        // For a known friend the added event fires at once. Otherwise it fires only after the sync
        // reply, with the server copy when the reply contains this account.
        if (isExist) {
            EventNotifier.notifyFriendAdded(friend);
        } else {
            final FriendInfo friend2 = friend;
            // Not a friend before: sync the friend list
            GetFriendListRequest request = new GetFriendListRequest(syncTimestamp);
            request.setNotify(notify);
            RequestManager.getInstance().send(new RequestCallback(request) {
                @Override
                public void onResponse(Response response) {
                    super.onResponse(response);
                    if (!response.isSuccess()) {
                        Logger.warn(FriendHelper.TAG, "get friend list failed, code=" + response.getResultCode());
                        // On a failed sync the added event still fires, using the local copy built
                        // above.
                        EventNotifier.notifyFriendAdded(friend2);
                        return;
                    }
                    if (response instanceof GetFriendListResponse) {
                        GetFriendListResponse result = (GetFriendListResponse) response;
                        // The new sync timestamp is stored before the list is checked, so an empty
                        // reply still moves the sync point forward.
                        BizPreferences.setFriendListSyncTimestamp(result.getSyncTimestamp());
                        List<PropertyMap> list = result.getFriends();
                        // An empty list returns without the added event for this account.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        List<FriendInfo> friendList = new ArrayList<>(list.size());
                        FriendInfo temp = null;
                        for (PropertyMap value : list) {
                            FriendInfo friendInfo = FriendInfo.fromProperty(value);
                            friendList.add(friendInfo);
                            if (Objects.equals(friendInfo.getAccount(), accid)) {
                                temp = friendInfo;
                            }
                        }
                        FriendDBHelper.saveFriends(friendList);
                        refreshFriendConversations(friendList);
                        if (temp != null) {
                            EventNotifier.notifyFriendAdded(temp);
                        } else {
                            EventNotifier.notifyFriendAdded(friend2);
                        }
                    }
                }
            });
        }
    }

    public static void removeFriendInfo(String account) {
        FriendDBHelper.deleteFriendInfo(account);
        EventNotifier.notifyFriendChanged(new FriendChangedNotify(null, account));
        // This always reports a deletion by self.
        EventNotifier.notifyFriendDeleted(account, V2NIMFriendDeletionType.V2NIM_FRIEND_DELETION_TYPE_BY_SELF);
    }

    public static void deleteFriend(String account) {
        // The record is removed with byInit false and reported as deleted by the friend.
        deleteFriendRecord(account, false, false);
    }

    /**
     * Delete friend relationship
     */
    public static void deleteFriendRecord(String account, boolean byInit, boolean notify) {
        FriendDBHelper.deleteFriend(account, byInit);
        EventNotifier.notifyFriendChanged(new FriendChangedNotify(null, account));
        // The notify flag only chooses the deletion type reported: BY_SELF when true, BY_FRIEND
        // when false.
        EventNotifier.notifyFriendDeleted(account, notify ? V2NIMFriendDeletionType.V2NIM_FRIEND_DELETION_TYPE_BY_SELF : V2NIMFriendDeletionType.V2NIM_FRIEND_DELETION_TYPE_BY_FRIEND);
    }

    /**
     * Apply change contacts Packet to database
     */
    public static void applyFriendUpdatePacket(PropertyMap packet, boolean isLogin) {
        if (packet == null || packet.size() == 0) {
            return;
        }
        // The friend is looked up by the value at key 4. Packets for accounts without a local row
        // are ignored, not inserted.
        FriendInfo old = FriendDBHelper.queryFriend(packet.getString(4));
        if (old == null) {
            return;
        }
        // The alias before the update is kept so the conversation caches can match on the old
        // nick.
        String oldNick = old.getAlias();
        for (int i = 0; i < packet.size(); i++) {
            int fieldId = packet.getKey(i);
            switch (fieldId) {
                case 4:
                    old.setAccount(packet.getString(fieldId));
                    break;
                case 5:
                    old.setRelationship(Integer.valueOf(packet.getInteger(fieldId)));
                    break;
                case 6:
                    old.setRelationshipFlag(Integer.valueOf(packet.getInteger(fieldId)));
                    break;
                case 7:
                    old.setSource(Byte.valueOf((byte) packet.getInteger(fieldId)));
                    break;
                case 8:
                    String ext = packet.getString(fieldId);
                    old.setExtension(ext);
                    break;
                case 9:
                    old.setCreateTime(Long.valueOf(packet.getLong(fieldId)));
                    break;
                case 10:
                    old.setServerExtension(packet.getString(fieldId));
                    break;
                case 11:
                    old.setUpdateTime(Long.valueOf(packet.getLong(fieldId)));
                    break;
                case 12:
                    old.setTimestamp(Long.valueOf(packet.getLong(fieldId)));
                    break;
                case 13:
                    old.setAlias(packet.getString(fieldId));
                    break;
            }
        }
        // The local conversation cache is updated before the save and the conversation database
        // after it. Both get the old nick and the updated record.
        LocalConversationCache.getInstance().completeDataByFriend(oldNick, old, true);
        FriendDBHelper.saveFriend(old, isLogin);
        V2ConversationDBHelper.getInstance().completeDataByFriend(oldNick, old, true);
        EventNotifier.notifyFriendChanged(new FriendChangedNotify(old, null));
        EventNotifier.notifyFriendInfoUpdated(old);
    }

    /**
     * Convert Map to Json String
     */
    public static String convertMapToJsonString(Map<String, Object> jsonMap) {
        // Null or empty maps give null rather than "{}". A conversion error is logged and also
        // gives null.
        if (jsonMap == null || jsonMap.isEmpty()) {
            return null;
        }
        String ext = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonMap);
            ext = jsonObject.toString();
        } catch (Exception e) {
            Logger.warn(TAG, "FriendHelper getJsonStringFromMap exception, e=" + e.getMessage());
        }
        return ext;
    }

    /**
     * Parse Json String to Map
     */
    public static Map<String, Object> parseJsonStringToMap(String json) {
        // Empty input and parse errors give null. A parse result of null gives an empty map, so
        // callers must handle both.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = JsonUtils.parse(json);
            if (jsonObject == null) {
                return new HashMap<>();
            }
            Iterator<String> iterator = jsonObject.keys();
            map = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = jsonObject.get(key);
                map.put(key, obj);
            }
        } catch (Exception e) {
            Logger.warn(TAG, "FriendHelper getMapFromJsonString exception, e=" + e.getMessage());
            return null;
        }
        return map;
    }

    /**
     * Refresh conversation by friend list
     */
    private static void refreshConversations(List<FriendInfo> friendList) {
        // A null list is ignored and null entries are skipped. Only P2P conversations already in a
        // cache are updated.
        if (friendList == null) {
            return;
        }
        Logger.info(TAG, "refreshConversations, friends size=" + friendList.size());
        for (FriendInfo friend : friendList) {
            if (friend == null) {
                continue;
            }

            // Update the local conversation
            String conversationId = V2NIMConversationIdUtil.conversationId(friend.getAccount(),
                    V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P);
            V2NIMLocalConversation localConversation = LocalConversationCache.getInstance().getConversation(conversationId);
            if (localConversation != null) {
                LocalConversationCache.getInstance().completeDataByFriendNick(friend.getAccount(), localConversation.getName(), friend.getAlias(), false);
            }

            // Update the cached conversation and its database record
            final V2NIMConversation conversation = ConversationCache.getInstance().getConversation(conversationId);
            if (conversation != null) {
                V2ConversationDBHelper.getInstance().completeDataByFriendNick(friend.getAccount(), conversation.getName(),
                        friend.getAlias(), false);
            }
        }
    }

    /**
     * Import friend add application records from system messages to the database.
     * This method migrates data from SystemMessage to V2NIMFriendAddApplication table.
     *
     * @param db The database instance
     */
    public static void importFriendAddApplicationRecords(Database db) {
        Logger.info(TAG, "importFriendAddApplicationRecord start");
        // Migration runs only with the V2 API enabled. Otherwise it returns without setting the
        // completed flag, so it can still run once V2 is turned on.
        if (!SdkContext.isV2ApiEnabled()) {
            Logger.info(TAG, "importFriendAddApplicationRecord: V2 API not enabled, skipping migration");
            return;
        }
        try {
            // The completed flag lives in BizPreferences, not in db. If reading it fails,
            // isImportCompleted returns false and the import runs again.
            if (isImportCompleted(db)) {
                Logger.info(TAG, "importFriendAddApplicationRecord: migration already completed, skipping");
                return;
            }

            List<SystemMessage> systemMessages = loadAddFriendSystemMessages();
            // An empty result is still marked completed so the query is not repeated on each
            // start.
            if (systemMessages.isEmpty()) {
                Logger.info(TAG, "importFriendAddApplicationRecord: no system messages found, marking as completed");
                markImportCompleted(db);
                return;
            }

            List<FriendAddApplicationRecord> applications = convertSystemMessages(systemMessages);

            if (!CollectionUtils.isEmpty(applications)) {
                Logger.debug(TAG, "importFriendAddApplicationRecord: inserting " + applications.size() + " friend add application records");
                FriendDBHelper.insertFriendAddApplication(db, applications);
                Logger.debug(TAG, "importFriendAddApplicationRecord: insertion completed successfully");
            }

            // The flag is set only after the insert returns. An insert failure jumps to the catch,
            // so the next run tries again.
            markImportCompleted(db);

            Logger.info(TAG, "importFriendAddApplicationRecord completed successfully, created " + applications.size() + " records");

        } catch (Exception e) {
            Logger.error(TAG, "importFriendAddApplicationRecord failed", e);
            // The exception is rethrown so the caller sees the failed migration. The completed
            // flag stays unset.
            throw e;
        }
    }

    private static List<SystemMessage> loadAddFriendSystemMessages() {
        Logger.debug(TAG, "querySystemMessages: querying system messages");
        List<SystemMessage> systemMessages = MsgDBHelper.querySystemMessages(SystemMessageType.AddFriend);
        if (!systemMessages.isEmpty()) {
            Logger.debug(TAG, "querySystemMessages: found " + systemMessages.size() + " system messages to process");
            SystemMessageHelper.parseAttachments(systemMessages);
        }

        return systemMessages;
    }

    private static List<FriendAddApplicationRecord> convertSystemMessages(List<SystemMessage> systemMessages) {
        List<FriendAddApplicationRecord> applications = new ArrayList<>(systemMessages.size());
        // Custom Key: applicantAccountId_recipientAccountId
        Map<String, FriendAddApplicationRecord> classifiedMap = new HashMap<>();
        Map<String, FriendAddApplicationRecord> initStatusMap = new HashMap<>();

        int processedCount = 0;
        int skippedCount = 0;

        for (SystemMessage systemMessage : systemMessages) {
            try {
                FriendAddApplicationRecord record = convertSystemMessage(systemMessage);
                if (record != null) {
                    classifyApplication(record, applications, classifiedMap, initStatusMap);
                    processedCount++;
                } else {
                    skippedCount++;
                }
            } catch (Exception e) {
                Logger.error(TAG, "convertSystemMessagesToApplications: error processing system message, messageId=" +
                        systemMessage.getMessageId(), e);
                skippedCount++;
            }
        }

        Logger.debug(TAG, "convertSystemMessagesToApplications: processing completed, " +
                "processed=" + processedCount + ", skipped=" + skippedCount + ", result size=" + applications.size());
        return applications;
    }

    /**
     * This returns null when the message has no AddFriendNotify attachment. The caller counts such
     * messages as skipped.
     */
    private static FriendAddApplicationRecord convertSystemMessage(SystemMessage systemMessage) {
        AddFriendNotify attach = (AddFriendNotify) systemMessage.getAttachObject();
        if (attach == null) {
            Logger.debug(TAG, "convertSingleSystemMessage: skipping message with null attach data, " +
                    "messageId=" + systemMessage.getMessageId());
            return null;
        }

        AddFriendNotify.Event event = attach.getEvent();
        V2NIMFriendAddApplicationStatus status = FriendAddApplicationConverter.toApplicationStatus(systemMessage.getStatus());
        String fromAccountId = systemMessage.getFromAccount();

        String mine = AccountProvider.getCurrentAccount();
        String applicantAccountId;
        String recipientAccountId;
        String operatorAccountId;

        if (event == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT || event == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
            // If the other party initiates an application, the counterparty is the applicant.
            if (event == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST
                    && status != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT
                    && status != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_DIRECT_ADD) {
                // Handled request: I am the recipient and the operator.
                applicantAccountId = fromAccountId;
                recipientAccountId = mine;
                operatorAccountId = mine;
            } else {
                // Direct or pending request: I am the recipient, the counterparty is the operator.
                applicantAccountId = fromAccountId;
                recipientAccountId = mine;
                operatorAccountId = fromAccountId;
            }
        } else {
            // If I initiate the application, I am the applicant.
            applicantAccountId = mine;
            recipientAccountId = fromAccountId;
            operatorAccountId = fromAccountId;
        }

        boolean isRead = !systemMessage.isUnread();

        return new FriendAddApplicationRecord(applicantAccountId,
                recipientAccountId,
                operatorAccountId,
                systemMessage.getContent(),
                status,
                systemMessage.getTime(),
                isRead,
                null, // No server id for the old local migration data.
                systemMessage.getMessageId());
    }

    /**
     * Classify friend add applications into different categories
     */
    private static void classifyApplication(FriendAddApplicationRecord record,
                                            List<FriendAddApplicationRecord> allApplications,
                                            Map<String, FriendAddApplicationRecord> classifiedMap,
                                            Map<String, FriendAddApplicationRecord> initStatusMap) {
        String applicantAccountId = record.getApplicantAccountId();
        String customKey = applicantAccountId + "_" + record.getRecipientAccountId();
        String mine = AccountProvider.getCurrentAccount();
        V2NIMFriendAddApplicationStatus status = record.getStatus();

        if (Objects.equals(applicantAccountId, mine)) {
            // My Initiated Applications
            allApplications.add(record);
        } else if (status != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT) {
            // Non-INIT status applications in "Others Initiated Applications"
            allApplications.add(record);
            classifiedMap.put(customKey, record);
            initStatusMap.remove(customKey);
        } else {
            // INIT status applications in "Others Initiated Applications"
            mergeInitApplication(record, allApplications, classifiedMap, initStatusMap);
        }
    }

    /**
     * Merge friend application records with the same custom primary key. Multiple INIT status friend requests between the same two users are merged into a single record.
     */
    private static void mergeInitApplication(FriendAddApplicationRecord record,
                                             List<FriendAddApplicationRecord> allApplications,
                                             Map<String, FriendAddApplicationRecord> classifiedMap,
                                             Map<String, FriendAddApplicationRecord> initStatusMap) {
        String customKey = record.getApplicantAccountId() + "_" + record.getRecipientAccountId();
        String fromAccount = record.getOperatorAccountId();
        String ps = record.getPostscript();
        // A null postscript is stored as an empty string so the history entry always has content.
        if (ps == null) {
            ps = "";
        }

        FriendAddApplicationRecord handledApp = classifiedMap.get(customKey);
        // Once a handled record exists for the pair, later INIT requests only add their postscript
        // at the front of its history and do not add a row of their own.
        if (handledApp != null) {
            // If a request has already been processed, append the new one without updating its status.
            List<V2NIMPostscript> postscriptHistory = handledApp.getPostscriptHistory();
            V2NIMPostscript postscript = new V2NIMPostscript(fromAccount, record.getUpdateTimestamp(), ps);
            // Inserting at index 0 makes the history newest first in message order. This is the
            // reverse of the ascending order mergePostscriptHistory produces.
            postscriptHistory.add(0, postscript);
            handledApp.setPostscriptHistory(postscriptHistory);
            return;
        }

        FriendAddApplicationRecord existRecord = initStatusMap.get(customKey);
        // The first INIT request of a pair is the one kept. Later INIT requests from the same pair
        // only add postscripts to it, so for example three pending requests from "alice" give one
        // row with two extra postscripts.
        if (existRecord == null) {
            // If it is the first INIT application, keep it.
            allApplications.add(record);
            initStatusMap.put(customKey, record);
        } else {
            // Append the postscript to the kept INIT application.
            List<V2NIMPostscript> postscriptHistory = existRecord.getPostscriptHistory();
            V2NIMPostscript postscript = new V2NIMPostscript(fromAccount, record.getUpdateTimestamp(), ps);
            postscriptHistory.add(0, postscript);
            existRecord.setPostscriptHistory(postscriptHistory);
        }
    }

    /**
     * Check if the import operation has been completed
     */
    private static boolean isImportCompleted(Database db) {
        try {
            return BizPreferences.isFriendAddApplicationImported();
        } catch (Exception e) {
            Logger.error(TAG, "isImportAlreadyCompleted: error checking import status", e);
            return false;
        }
    }

    /**
     * Mark the import operation as completed
     */
    private static void markImportCompleted(Database db) {
        try {
            Logger.debug(TAG, "markImportCompleted: migration marked as completed");
            BizPreferences.setFriendAddApplicationImported(true);
        } catch (Exception e) {
            Logger.error(TAG, "markImportCompleted: error marking import as completed", e);
        }
    }

    /**
     * Merges a single server friend add application record with the local database.
     * <p>
     * Merge Policy Summary:
     * - A local record without serverId is deleted and merged into the server record.
     * - If serverId differs and the existing record is INIT, the existing one is marked as EXPIRED.
     * - If serverId matches a local INIT record and the server record is not INIT, the server record is marked as unread.
     * - Postscripts of both records are kept.
     *
     * @param serverApplication The server-side friend add application record to be merged.
     *                          Invalid records (null, missing applicantAccountId,
     *                          recipientAccountId or status) are ignored.
     */
    public static void mergeServerFriendAddApplication(FriendAddApplicationRecord serverApplication) {
        if (!isValidApplication(serverApplication)) {
            Logger.error(TAG, "mergeServerFriendAddApplication: server application is invalid");
            return;
        }

        Logger.debug(TAG, "mergeServerFriendAddApplication: processing " + serverApplication);

        Database db = DatabaseManager.getInstance().getMainDatabase();
        // The outer transaction is used when one is already open. This method only begins, marks
        // successful and ends a transaction it started itself, so a caller's transaction is not
        // committed or rolled back here.
        boolean inTransaction = db.inTransaction();
        List<FriendAddApplicationRecord> toDelete = new ArrayList<>();
        List<FriendAddApplicationRecord> toExpire = new ArrayList<>();
        List<FriendAddApplicationRecord> toSave = new ArrayList<>();
        try {
            if (!inTransaction) {
                db.beginTransaction();
            }

            // Query existing local INIT records for this applicant-recipient pair
            Map<String, List<FriendAddApplicationRecord>> initApplications = FriendDBHelper.queryInitFriendAddApplication(db, serverApplication);
            // Single record merge logic
            MergeResult result = mergeWithLocalRecords(serverApplication, initApplications);
            toDelete.addAll(result.toDelete);
            toExpire.addAll(result.toExpire);
            toSave.add(result.merged);

            // Execute database operations
            executeDatabaseOperations(db, toDelete, toExpire, toSave);

            if (!inTransaction) {
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            Logger.error(TAG, "mergeServerFriendAddApplication: failed to begin transaction", e);
        } finally {
            if (!inTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * Merges a batch of server friend add application records with the local database.
     * Existing local INIT records are queried once and merged in memory.
     * <p>
     * Merge Policy Summary:
     * - A local record without serverId is deleted and merged into the server record.
     * - Different serverId & Existing record is INIT: Mark existing record as EXPIRED
     * - Same serverId & local record is INIT & server record is not INIT: mark the server record as unread
     * - Postscript merging: Keep all historical postscripts
     * - Invalid records are skipped
     * <p>
     * For single record scenarios, consider using {@link #mergeServerFriendAddApplication} instead.
     *
     * @param serverApplications List of server-side friend add application records to be merged.
     *                           Can be null or empty (will be handled gracefully).
     */
    public static void mergeServerFriendAddApplications(List<FriendAddApplicationRecord> serverApplications) {
        if (CollectionUtils.isEmpty(serverApplications)) {
            Logger.debug(TAG, "mergeServerFriendAddApplications: server applications list is empty");
            return;
        }

        Logger.debug(TAG, "mergeServerFriendAddApplications: processing " + serverApplications.size() + " server records");

        Database db = DatabaseManager.getInstance().getMainDatabase();
        // This follows the same ownership rule as the single-record merge: begin, commit and end
        // only when no transaction was already open.
        boolean inTransaction = db.inTransaction();

        try {
            if (!inTransaction) {
                db.beginTransaction();
            }

            // Batch query all existing records that might be affected
            Map<String, List<FriendAddApplicationRecord>> initApplications = FriendDBHelper.queryInitFriendAddApplications(db, serverApplications);

            // Merge all records in memory with validation
            List<FriendAddApplicationRecord> toDelete = new ArrayList<>();
            List<FriendAddApplicationRecord> toExpire = new ArrayList<>();
            List<FriendAddApplicationRecord> toSave = new ArrayList<>();

            int validCount = 0;
            int invalidCount = 0;

            for (FriendAddApplicationRecord serverApplication : serverApplications) {
                try {
                    if (!isValidApplication(serverApplication)) {
                        Logger.error(TAG, "mergeServerFriendAddApplications: skipping invalid server application - " +
                                (serverApplication != null ? serverApplication.getApplicantAccountId() + "_" + serverApplication.getRecipientAccountId() : "null"));
                        invalidCount++;
                        continue;
                    }

                    validCount++;
                    MergeResult result = mergeWithLocalRecords(serverApplication, initApplications);
                    toDelete.addAll(result.toDelete);
                    toExpire.addAll(result.toExpire);
                    toSave.add(result.merged);
                } catch (Exception e) {
                    Logger.error(TAG, "mergeServerFriendAddApplications: error processing server app for " +
                            (serverApplication != null ? serverApplication.getApplicantAccountId() + "_" + serverApplication.getRecipientAccountId() : "null"), e);
                    // Continue processing other records even if one fails
                    if (isValidApplication(serverApplication)) {
                        toSave.add(serverApplication); // Fallback: save as-is
                        validCount++;
                    } else {
                        invalidCount++;
                    }
                }
            }

            // Returning here skips setTransactionSuccessful. A transaction this method opened is
            // ended without commit, although nothing was written.
            if (validCount == 0) {
                Logger.error(TAG, "mergeServerFriendAddApplications: no valid server applications found, invalidCount=" + invalidCount);
                return;
            }

            // Execute all database operations in batch
            executeDatabaseOperations(db, toDelete, toExpire, toSave);

            if (!inTransaction) {
                db.setTransactionSuccessful();
            }

            Logger.info(TAG, "mergeServerFriendAddApplications: completed successfully - valid=" + validCount + ", invalid=" + invalidCount +
                    ", deleted=" + toDelete.size() + ", expired=" + toExpire.size() + ", saved=" + toSave.size());

        } catch (Exception e) {
            Logger.error(TAG, "mergeServerFriendAddApplications failed", e);
        } finally {
            if (!inTransaction) {
                db.endTransaction();
            }
        }
    }

    /**
     * Validate if a friend add application record is valid and can be processed
     */
    private static boolean isValidApplication(FriendAddApplicationRecord application) {
        // Operator, postscript and server id are not required. Only applicant, recipient and
        // status must be present.
        return application != null &&
                !TextUtils.isEmpty(application.getApplicantAccountId()) &&
                !TextUtils.isEmpty(application.getRecipientAccountId()) &&
                application.getStatus() != null;
    }

    /**
     * Merge result holder class
     */
    private static class MergeResult {
        final List<FriendAddApplicationRecord> toDelete = new ArrayList<>();
        final List<FriendAddApplicationRecord> toExpire = new ArrayList<>();
        FriendAddApplicationRecord merged;

        MergeResult(FriendAddApplicationRecord merged) {
            this.merged = merged;
        }
    }

    /**
     * Merges a friend add application record with existing local records.
     *
     * @param serverApplication Server application record
     * @param initApplications  Map containing INIT status applications organized by account pairs
     * @return MergeResult containing the merged record and operations to perform
     */
    private static MergeResult mergeWithLocalRecords(FriendAddApplicationRecord serverApplication,
                                                     Map<String, List<FriendAddApplicationRecord>> initApplications) {
        // The key joins applicant and recipient with an underscore, the same shape used in
        // classifyApplication and mergeInitApplication, so "alice" applying to "bob" becomes
        // "alice_bob". The map from FriendDBHelper is looked up by this exact string.
        String customKey = serverApplication.getApplicantAccountId() + "_" + serverApplication.getRecipientAccountId();
        List<FriendAddApplicationRecord> localRecords = initApplications.get(customKey);

        // The server record is the default merged result. With no local INIT records for the pair
        // it is saved unchanged and nothing is deleted or expired.
        MergeResult result = new MergeResult(serverApplication);

        if (CollectionUtils.isEmpty(localRecords)) {
            return result;
        }

        String serverId = serverApplication.getServerId();
        // Process existing records for this account pair
        for (FriendAddApplicationRecord existingRecord : localRecords) {
            String existingServerId = existingRecord.getServerId();
            // A local record without a server id can only be matched by account pair. It is
            // deleted and replaced by one merged record, and the loop stops at the first such
            // record. Records later in the list are then neither expired nor checked for override.
            if (TextUtils.isEmpty(existingServerId)) {
                // Local record has no serverId: replace it with the merged record
                result.toDelete.add(existingRecord);
                // The merged record is a new object, so result.merged no longer points at
                // serverApplication. The batch caller still uses the original serverApplication in
                // its fallback path.
                result.merged = mergeApplicationData(serverApplication, existingRecord);
                Logger.debug(TAG, "Merged server and local record for: " + customKey);
                break;
            } else if (!Objects.equals(serverId, existingServerId)) {
                // Different serverId, only INIT status records expire
                if (isInitStatus(existingRecord, serverApplication)) {
                    existingRecord.setUpdateTimestamp(serverApplication.getUpdateTimestamp());
                    result.toExpire.add(existingRecord);
                }
            } else if (isServerOverride(existingRecord, serverApplication)) {
                // Same serverId, server record overrides local INIT status
                serverApplication.setRead(false);
            }
        }

        return result;
    }

    /**
     * Determines if a server record overrides a local INIT status record.
     *
     * @param localRecord  The local record to check
     * @param serverRecord The server record to compare
     * @return true if the server record should override the local record
     */
    private static boolean isServerOverride(FriendAddApplicationRecord localRecord, FriendAddApplicationRecord serverRecord) {
        return localRecord.getStatus() == V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT
                && serverRecord.getStatus() != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT;
    }

    /**
     * Determines if a record has INIT status and should be expired when a different serverId is encountered.
     *
     * @param localRecord  The local record
     * @param serverRecord The server record
     * @return true if the record has INIT status
     */
    private static boolean isInitStatus(FriendAddApplicationRecord localRecord, FriendAddApplicationRecord serverRecord) {
        // The server record is unused. Only the local status decides expiry.
        return localRecord.getStatus() == V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT;
    }

    /**
     * Execute the delete, expire and save database operations.
     *
     * @param db         The database instance
     * @param toDelete   Records to be deleted
     * @param toExpire   Records to be marked as expired
     * @param toSave     Records to be saved
     */
    private static void executeDatabaseOperations(Database db,
                                                  List<FriendAddApplicationRecord> toDelete,
                                                  List<FriendAddApplicationRecord> toExpire,
                                                  List<FriendAddApplicationRecord> toSave) {
        try {
            // Execute deletions
            if (!CollectionUtils.isEmpty(toDelete)) {
                FriendDBHelper.deleteFriendAddApplications(db, toDelete);
                Logger.debug(TAG, "executeDatabaseOperations: deleted " + toDelete.size() + " local init records");
            }

            // Execute status updates (expire)
            if (!CollectionUtils.isEmpty(toExpire)) {
                FriendDBHelper.updateFriendAddApplicationStatus(db, toExpire, V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_EXPIRED);
                Logger.debug(TAG, "executeDatabaseOperations: marked " + toExpire.size() + " records as expired");
            }

            // Execute saves
            if (!CollectionUtils.isEmpty(toSave)) {
                FriendDBHelper.insertFriendAddApplication(db, toSave);
                Logger.debug(TAG, "executeDatabaseOperations: saved " + toSave.size() + " merged records");
            }

        } catch (Exception e) {
            Logger.error(TAG, "executeDatabaseOperations failed", e);
            // The exception is rethrown after logging, so the caller's catch decides on rollback.
            throw e;
        }
    }

    /**
     * Merges data from server and local records into a single result.
     * Maintains all historical postscript records.
     *
     * @param serverRecord The server-side record
     * @param localRecord  The local database record
     * @return Merged friend add application record with complete postscript history
     */
    private static FriendAddApplicationRecord mergeApplicationData(FriendAddApplicationRecord serverRecord,
                                                                   FriendAddApplicationRecord localRecord) {
        try {
            // New record built from the server data, without a local id (-1)
            FriendAddApplicationRecord merged = new FriendAddApplicationRecord(serverRecord.getApplicantAccountId(),
                    serverRecord.getRecipientAccountId(),
                    serverRecord.getOperatorAccountId(),
                    serverRecord.getPostscript(),
                    serverRecord.getStatus(),
                    serverRecord.getTimestamp(),
                    serverRecord.isRead(),
                    serverRecord.getServerId(),
                    -1L);

            // Set update timestamp from server
            merged.setUpdateTimestamp(serverRecord.getUpdateTimestamp());

            // Local record was INIT and the server record is not
            if (localRecord.getStatus() == V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT
                    && serverRecord.getStatus() != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT) {
                merged.setRead(false);
            }

            // Merge postscript history from both records
            List<V2NIMPostscript> mergedHistory = mergePostscriptHistory(
                    serverRecord.getPostscriptHistory(),
                    localRecord.getPostscriptHistory());
            merged.setPostscriptHistory(mergedHistory);

            return merged;

        } catch (Exception e) {
            Logger.error(TAG, "mergeApplicationData failed", e);
            // Fallback to server record if merging fails
            return serverRecord;
        }
    }

    /**
     * Merges postscript history from server and local records.
     * Combines all postscript records, ensuring no duplicates and proper ordering.
     *
     * @param serverHistory List of postscript records from server
     * @param localHistory  List of postscript records from local database
     * @return Merged list of postscript records sorted by timestamp
     */
    private static List<V2NIMPostscript> mergePostscriptHistory(List<V2NIMPostscript> serverHistory,
                                                                List<V2NIMPostscript> localHistory) {
        List<V2NIMPostscript> merged = new ArrayList<>();

        // Add all server postscripts
        if (!CollectionUtils.isEmpty(serverHistory)) {
            merged.addAll(serverHistory);
        }

        // Add local postscripts that don't exist in server history
        if (!CollectionUtils.isEmpty(localHistory)) {
            for (V2NIMPostscript localPostscript : localHistory) {
                if (localPostscript != null && !containsPostscript(localPostscript, merged)) {
                    merged.add(localPostscript);
                }
            }
        }

        // Sort by timestamp to maintain chronological order
        Collections.sort(merged, new Comparator<V2NIMPostscript>() {
            @Override
            public int compare(V2NIMPostscript p1, V2NIMPostscript p2) {
                return Long.compare(p1.getTime(), p2.getTime());
            }
        });

        Logger.debug(TAG, "Merged postscript history: server=" +
                (serverHistory != null ? serverHistory.size() : 0) +
                ", local=" + (localHistory != null ? localHistory.size() : 0) +
                ", merged=" + merged.size());

        return merged;
    }

    /**
     * Checks if a postscript already exists in the list, comparing by all fields.
     * This prevents duplicate postscripts from being added during merging.
     *
     * @param postscript           The postscript to check
     * @param existingPostscripts  List of existing postscripts to search
     * @return true if the postscript already exists in the list
     */
    private static boolean containsPostscript(V2NIMPostscript postscript, List<V2NIMPostscript> existingPostscripts) {
        // Matching uses from account, time and content together. A null entry in the list never
        // matches.
        if (postscript == null || CollectionUtils.isEmpty(existingPostscripts)) {
            return false;
        }

        for (V2NIMPostscript existing : existingPostscripts) {
            if (existing != null &&
                    Objects.equals(postscript.getFromAccount(), existing.getFromAccount()) &&
                    postscript.getTime() == existing.getTime() &&
                    Objects.equals(postscript.getContent(), existing.getContent())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Process synchronization friends data
     */
    public static void processSyncFriends(long syncTimestamp) {
        Logger.info(TAG, "processSyncFriends syncTimestamp = " + syncTimestamp);
        // A zero timestamp or no pending accounts means nothing to expire. The pending set is kept
        // when the timestamp is zero.
        if (syncTimestamp == 0 || pendingSyncAccounts.isEmpty()) {
            return;
        }

        // The set is cleared only after the expiry update returns, so the same accounts are used
        // if the update throws.
        FriendDBHelper.updateFriendAddApplicationStatusToExpired(AccountProvider.getCurrentAccount(), pendingSyncAccounts, syncTimestamp);
        clearPendingSyncAccounts();
    }

    public static void deleteFriendAddApplication(V2NIMFriendAddApplication application) {
        if (application == null) {
            return;
        }

        // The row is matched by applicant, recipient and timestamp, not by server id.
        FriendDBHelper.deleteFriendAddApplication(application.getApplicantAccountId(), application.getRecipientAccountId(), application.getTimestamp());
    }

    public static void deleteFriendAddApplicationByServerId(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return;
        }

        FriendDBHelper.deleteFriendAddApplicationByServerId(serverId);
    }

    public static void deleteFriendAddApplicationsByServerIds(List<String> serverIds) {
        if (CollectionUtils.isEmpty(serverIds)) {
            return;
        }

        FriendDBHelper.deleteFriendAddApplicationsByServerIds(serverIds);
    }

    /**
     * Clear friend add applications by before timestamp and friend add application type
     */
    public static void clearFriendAddApplicationsByConditions(long beforeTimestamp, V2NIMFriendAddApplicationType type) {
        FriendDBHelper.clearFriendAddApplicationsByConditions(beforeTimestamp, type, AccountProvider.getCurrentAccount());
    }

    public static void clearAllFriendAddApplications() {
        FriendDBHelper.clearAllFriendAddApplications();
    }

    /**
     * Query friend add applications by before timestamp and friend add application type
     */
    public static List<V2NIMFriendAddApplication> queryFriendAddApplications(V2NIMFriendAddApplicationType type,
                                                                             List<V2NIMFriendAddApplicationStatus> statuses,
                                                                             long beforeTimestamp,
                                                                             int limit) {
        // Without the application table, results are built from AddFriend system messages using
        // the same role rules as the migration.
        if (SdkContext.useFriendAddApplicationTable()) {
            return FriendDBHelper.queryFriendAddApplications(type, statuses, beforeTimestamp, limit);
        }
        List msgStatusList;
        // An empty status list means every status, each converted to its system message status.
        if (CollectionUtils.isEmpty(statuses)) {
            // query all statuses if not provided
            msgStatusList = new ArrayList<>();
            for (V2NIMFriendAddApplicationStatus status : V2NIMFriendAddApplicationStatus.values()) {
                msgStatusList.add(FriendAddApplicationConverter.toSystemMessageStatus(status));
            }
        } else {
            msgStatusList = CollectionUtils.map(statuses, true, FriendAddApplicationConverter::toSystemMessageStatus);
        }
        // The before timestamp is passed to the system message query as the long it is.
        List<SystemMessage> systemMessages = MsgDBHelper.querySystemMessage(CollectionUtils.asList(new SystemMessageType[]{SystemMessageType.AddFriend}), msgStatusList, beforeTimestamp, limit);
        SystemMessageHelper.parseAttachments(systemMessages);
        // Messages without an attachment map to null here.
        return CollectionUtils.transform(systemMessages, systemMessage -> {
            AddFriendNotify attach = (AddFriendNotify) systemMessage.getAttachObject();
            if (attach == null) {
                // skip null attach data
                return null;
            }

            AddFriendNotify.Event event = attach.getEvent();
            V2NIMFriendAddApplicationStatus status = FriendAddApplicationConverter.toApplicationStatus(systemMessage.getStatus());
            String fromAccountId = systemMessage.getFromAccount();
            String applicantAccountId;
            String recipientAccountId;
            String operatorAccountId;

            if (event == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT || event == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                // if other user initiates application, then the other user should be the applicant
                String mine = AccountProvider.getCurrentAccount();
                if (event == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST
                        && status != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_INIT
                        && status != V2NIMFriendAddApplicationStatus.V2NIM_FRIEND_ADD_APPLICATION_STATUS_DIRECT_ADD) {
                    // handled application: the reviewer is myself, the recipient is myself
                    applicantAccountId = fromAccountId;
                    recipientAccountId = mine;
                    operatorAccountId = AccountProvider.getCurrentAccount();
                } else {
                    // direct or pending application: the recipient is myself, the operator is the other user
                    applicantAccountId = fromAccountId;
                    recipientAccountId = mine;
                    operatorAccountId = fromAccountId;
                }
            } else {
                // if own initiates application, then the applicant is myself
                applicantAccountId = AccountProvider.getCurrentAccount();
                recipientAccountId = fromAccountId;
                operatorAccountId = fromAccountId;
            }

            boolean isRead = !systemMessage.isUnread();
            return new FriendAddApplicationRecord(applicantAccountId,
                    recipientAccountId,
                    operatorAccountId,
                    systemMessage.getContent(),
                    status,
                    systemMessage.getTime(),
                    isRead,
                    systemMessage.getMessageServerId(),
                    systemMessage.getMessageId());
        });
    }

    public static int queryUnreadFriendAddApplicationCount() {
        return FriendDBHelper.queryUnreadFriendAddApplicationCount();
    }

    /**
     * Update the read status of the friend application.
     */
    public static void updateFriendAddApplicationReadStatus(V2NIMFriendAddApplication application, boolean read) {
        // A null application is not checked here and fails on the first call.
        FriendDBHelper.updateFriendAddApplicationReadStatus(application.getApplicantAccountId(),
                application.getRecipientAccountId(),
                application.getTimestamp(),
                read);
    }

    /**
     * Update the read status of all friend applications.
     */
    public static void updateAllFriendAddApplicationReadStatus(boolean read) {
        FriendDBHelper.updateAllFriendAddApplicationReadStatus(read);
    }
}
