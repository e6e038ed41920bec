/*
 * Implements the friend service for the logged-in account. Each public entry point checks login
 * and validates its arguments, then either sends a retryable request to the server or reads and
 * writes local friend, application and system-message tables. Every outcome, success or error, is
 * delivered through the transaction from getTransaction(); asynchronous paths capture that
 * transaction before handing off. Friend queries turn FriendRecord rows into V2NIMFriendImpl
 * objects, pass them through fillFriendUsers to attach user profiles, and then reply via
 * replyFriends. Application operations branch on SdkContext.isServerFriendApplicationEnabled():
 * when it is on they use FriendHelper's application store and server timetags, and when it is off
 * they work on AddFriend system messages through MsgDBHelper.
 */
package com.netease.nimlib.v2.friend;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkContext;
import com.netease.nimlib.biz.RequestSender;
import com.netease.nimlib.biz.TimetagStore;
import com.netease.nimlib.biz.request.friend.AddFriendRequest;
import com.netease.nimlib.biz.request.friend.ClearAddApplicationRequest;
import com.netease.nimlib.biz.request.friend.DeleteAddApplicationRequest;
import com.netease.nimlib.biz.request.friend.DeleteFriendRequest;
import com.netease.nimlib.biz.request.friend.UpdateFriendRequest;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.friend.ClearAddApplicationResponse;
import com.netease.nimlib.biz.response.friend.DeleteAddApplicationResponse;
import com.netease.nimlib.biz.task.RequestTask;
import com.netease.nimlib.friend.FriendDBHelper;
import com.netease.nimlib.friend.FriendHelper;
import com.netease.nimlib.friend.FriendRecord;
import com.netease.nimlib.invoke.ListenerManager;
import com.netease.nimlib.invoke.Transaction;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.report.util.ReportClock;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.TimeUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMErrorCode;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriend;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendAddApplication;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendListener;
import com.netease.nimlib.sdk.v2.friend.V2NIMFriendService;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;
import com.netease.nimlib.sdk.v2.friend.option.V2NIMFriendAddApplicationQueryOption;
import com.netease.nimlib.sdk.v2.friend.option.V2NIMFriendClearAddApplicationOption;
import com.netease.nimlib.sdk.v2.friend.option.V2NIMFriendSearchOption;
import com.netease.nimlib.sdk.v2.friend.param.V2NIMFriendAddParams;
import com.netease.nimlib.sdk.v2.friend.param.V2NIMFriendDeleteParams;
import com.netease.nimlib.sdk.v2.friend.param.V2NIMFriendSetParams;
import com.netease.nimlib.sdk.v2.friend.result.V2NIMFriendAddApplicationResult;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.v2.friend.model.V2NIMFriendAddApplicationImpl;
import com.netease.nimlib.v2.friend.model.V2NIMFriendAddApplicationResultImpl;
import com.netease.nimlib.v2.friend.model.V2NIMFriendImpl;
import com.netease.nimlib.v2.migrate.V2ServiceBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能：好友关系
 * <p>
 * "addFriend",
 * "deleteFriend",
 * "acceptAddApplication",
 * "rejectAddApplication",
 * "setFriendInfo",
 * "getFriendList",
 * "getFriendByIds",
 * "checkFriend",
 * "getAddApplicationList",
 * "getAddApplicationUnreadCount",  分服务端和本地
 * "setAddApplicationRead",     分服务端和本地
 * "setAddApplicationReadEx",
 * "clearAllAddApplication",    分服务端和本地
 * "clearAllAddApplicationEx",
 * "searchFriendByOption",
 * "deleteAddApplication"
 */
public class FriendServiceRemote extends V2ServiceBase implements V2NIMFriendService {
    /**
     * Rejects, in this order, a missing login, an empty account, null params and the caller's own
     * account; each rejection replies with an invalid-parameter error and sends nothing. Otherwise
     * the transaction is attached to the request, so the success reply comes from the request's
     * handling rather than from this method.
     */
    @Override
    public void addFriend(String accountId, V2NIMFriendAddParams params, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("addFriend")) return;
        if (TextUtils.isEmpty(accountId)) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountId isEmpty: " + accountId).reply();
            return;
        }
        if (params == null) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "params == null").reply();
            return;
        }
        // TextUtils.equals compares string content, so the caller's own account is caught here;
        // the empty-account case was already rejected above.
        if (TextUtils.equals(accountId, AccountProvider.getAccount())) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "add self: " + accountId).reply();
            return;
        }
        // The add mode is sent as its numeric value from getAddMode(), alongside the postscript
        // taken unchanged from params.
        AddFriendRequest request = new AddFriendRequest(accountId, params.getAddMode().getValue(),
                params.getPostscript());
        request.setTransaction(getTransaction());
        request.setRetryable(true);
        RequestSender.getInstance().send(request);
    }

    /**
     * Unlike addFriend, a null params is not an error here. The self check runs first, and a
     * missing params is then replaced by a default-built one.
     */
    @Override
    public void deleteFriend(String accountId, V2NIMFriendDeleteParams params, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("deleteFriend")) return;
        if (TextUtils.isEmpty(accountId)) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountId isEmpty: " + accountId).reply();
            return;
        }
        if (TextUtils.equals(accountId, AccountProvider.getAccount())) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "delete self: " + accountId).reply();
            return;
        }
        // The substituted default decides the isDeleteAlias() flag sent to the server when the
        // caller passes no params.
        if(params == null){
            params = V2NIMFriendDeleteParams.V2NIMFriendDeleteParamsBuilder.builder().build();
        }
        DeleteFriendRequest request = new DeleteFriendRequest(accountId, params.isDeleteAlias());
        request.setTransaction(getTransaction());
        request.setRetryable(true);
        RequestSender.getInstance().send(request);
    }

    /**
     * Acceptance reuses AddFriendRequest aimed at the applicant, with the fixed mode byte 3 and no
     * postscript. rejectAddApplication differs only in sending byte 4 and the caller's postscript.
     */
    @Override
    public void acceptAddApplication(V2NIMFriendAddApplication application, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("acceptAddApplication")) return;
        // null is never an instance of anything, so this check also rejects a null application;
        // only objects of the SDK's own implementation class get through.
        if(!(application instanceof V2NIMFriendAddApplicationImpl)){
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "application is invalid:" + application).reply();
            return;
        }
        AddFriendRequest request = new AddFriendRequest(application.getApplicantAccountId(), (byte) 3,
                null);
        request.setTransaction(getTransaction());
        request.setRetryable(true);
        RequestSender.getInstance().send(request);
    }

    /**
     * Only the application is validated; the postscript is passed through as given, null included.
     */
    @Override
    public void rejectAddApplication(V2NIMFriendAddApplication application, String postscript, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("rejectAddApplication")) return;
        if(!(application instanceof V2NIMFriendAddApplicationImpl)){
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "application is invalid:" + application).reply();
            return;
        }
        AddFriendRequest request = new AddFriendRequest(application.getApplicantAccountId(), (byte) 4,
                postscript);
        request.setTransaction(getTransaction());
        request.setRetryable(true);
        RequestSender.getInstance().send(request);
    }

    /**
     * Builds a raw Property packet instead of a typed request. The account goes under key 4, and
     * alias (key 8) and server extension (key 10) are each added only when non-null, so a field
     * left null is simply absent from the packet.
     */
    @Override
    public void setFriendInfo(String accountId, V2NIMFriendSetParams params, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("setFriendInfo")) return;
        if (TextUtils.isEmpty(accountId)) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountId isEmpty: " + accountId).reply();
            return;
        }
        // Objects.equals gives the same answer as the TextUtils.equals used elsewhere for two
        // strings, including when either one is null.
        if (Objects.equals(accountId, AccountProvider.getAccount())) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountId can not be self: " + accountId).reply();
            return;
        }
        if (params == null) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "params == null").reply();
            return;
        }
        // At least one field must be set; a params object with both fields null would produce a
        // packet holding only the account, so it is rejected here.
        if (params.getAlias() == null && params.getServerExtension() == null) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "params is invalid: " + params).reply();
            return;
        }
        Property packet = new Property();
        packet.put(4, accountId);
        if (params.getAlias() != null) {
            packet.put(8, params.getAlias());
        }
        if (params.getServerExtension() != null) {
            packet.put(10, params.getServerExtension());
        }

        UpdateFriendRequest request = new UpdateFriendRequest(packet);
        request.setTransaction(getTransaction());
        RequestSender.getInstance().send(request);
    }

    /**
     * Reads every friend row from the local database and converts each one to V2NIMFriendImpl. It
     * replies only after fillFriendUsers calls back, and the Boolean result is ignored, so after a
     * failed or empty user lookup the friends are still returned, just without user data attached.
     */
    @Override
    public void getFriendList(V2NIMSuccessCallback<List<V2NIMFriend>> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("getFriendList")) return;
        ArrayList<FriendRecord> records = FriendDBHelper.getFriends();

        // Captured in a final local so the anonymous callback, which may run after this method
        // returns, replies on this call's transaction.
        final Transaction reply = getTransaction();
        List<V2NIMFriendImpl> friendUserList =  CollectionUtils.map(records, new CollectionUtils.Transformer<FriendRecord, V2NIMFriendImpl>() {
            @Override
            public V2NIMFriendImpl transform(FriendRecord friendRecord) {
                return friendRecord.toV2Friend();
            }
        });
        fillFriendUsers(friendUserList, new TimeUtils.Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                replyFriends(reply, friendUserList);
            }
        });
    }

    /**
     * Fetches profiles for all given friends in one getUserList call and attaches each one by
     * account ID. It then reports through callback: false for an empty input, an empty user list
     * or a lookup failure, and true after attaching. The method is public and static so other code
     * can enrich friend lists the same way.
     */
    public static void fillFriendUsers(final List<V2NIMFriendImpl> friendUsers, final TimeUtils.Callback<Boolean> callback) {
        // An empty or null input calls back synchronously with false and makes no user query.
        if(CollectionUtils.isEmpty(friendUsers)){
            callback.onResult(false);
            return;
        }
        List<String> accountIds = CollectionUtils.map(friendUsers, new CollectionUtils.Transformer<V2NIMFriendImpl, String>() {
            @Override
            public String transform(V2NIMFriendImpl friend) {
                return friend.getAccountId();
            }
        });
        NIMClient.getService(V2NIMUserService.class).getUserList(accountIds, new V2NIMSuccessCallback<List<V2NIMUser>>() {
            @Override
            public void onSuccess(List<V2NIMUser> users) {
                if(CollectionUtils.isEmpty(users)){
                    callback.onResult(false);
                    return;
                }
                // If the returned users contain the same account twice, the later entry replaces
                // the earlier one in the map.
                Map<String, V2NIMUser> userMap = new HashMap<>();
                for (V2NIMUser u : users) {
                    userMap.put(u.getAccountId(), u);
                }
                // Friends whose account has no returned user get setUser(null), so every friend in
                // the list is assigned, even when the result is only partial.
                for(V2NIMFriendImpl friendUser : friendUsers){
                    friendUser.setUser(userMap.get(friendUser.getAccountId()));
                }
                callback.onResult(true);
            }
        }, new V2NIMFailureCallback() {
            @Override
            public void onFailure(V2NIMError error) {
                // The failure is only logged; the callers shown here still reply, with no users
                // attached.
                Logger.e("V2NIMFriendServiceRemote", "getUserList " + error);
                callback.onResult(false);
            }
        });
    }


    /**
     * The identity transform copies the list into a List<V2NIMFriend>, because a
     * List<V2NIMFriendImpl> cannot be assigned to that type under Java generics. The elements are
     * the same objects.
     */
    private void replyFriends(final Transaction reply, final List<V2NIMFriendImpl> friendUserList) {
        List<V2NIMFriend> friends = CollectionUtils.map(friendUserList, new CollectionUtils.Transformer<V2NIMFriendImpl, V2NIMFriend>() {
            @Override
            public V2NIMFriend transform(V2NIMFriendImpl friend) {
                return friend;
            }
        });

        reply.setResult(friends).reply();
    }


    /**
     * Queries the requested rows in one batch, then rebuilds the result in the caller's order. IDs
     * without a stored record are dropped, and an ID listed twice yields the same friend object
     * twice. Example: input [b, x, a] with records only for a and b gives [b, a].
     */
    @Override
    public void getFriendByIds(List<String> accountIds, V2NIMSuccessCallback<List<V2NIMFriend>> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("getFriendByIds")) return;
        if (CollectionUtils.isEmpty(accountIds)) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountIds isEmpty").reply();
            return;
        }
        List<V2NIMFriendImpl> friendUserList = CollectionUtils.mapFiltered(FriendDBHelper.queryFriendsBatch(accountIds), true, new CollectionUtils.Transformer<FriendRecord, V2NIMFriendImpl>() {
            @Override
            public V2NIMFriendImpl transform(FriendRecord friendRecord) {
                return friendRecord.toV2Friend();
            }
        });

        // Keyed by account so the loop below can restore input order without relying on the order
        // of the batch query.
        Map<String, V2NIMFriendImpl> friendUserMap = new HashMap<>();
        for(V2NIMFriendImpl friendUser : friendUserList){
            friendUserMap.put(friendUser.getAccountId(), friendUser);
        }
        final List<V2NIMFriendImpl> resultList = new ArrayList<>();
        for(String accountId : accountIds){
            if(friendUserMap.containsKey(accountId)){
                resultList.add(friendUserMap.get(accountId));
            }

        }
        final Transaction reply = getTransaction();
        fillFriendUsers(resultList, new TimeUtils.Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                replyFriends(reply, resultList);
            }
        });
    }

    /**
     * Answers from the local database only, with no request. Every requested ID is first set to
     * false, so IDs without a stored record stay false; a record counts as a friend only when both
     * its relation and its valid flag equal 1. Duplicate IDs collapse into one map key. Example:
     * [a, b] where a has relation 1 and flag 1 and b has no row gives {a=true, b=false}.
     */
    @Override
    public void checkFriend(List<String> accountIds, V2NIMSuccessCallback<Map<String, Boolean>> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("checkFriend")) return;
        if (CollectionUtils.isEmpty(accountIds)) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "accountIds isEmpty").reply();
            return;
        }
        Map<String, Boolean> resultMap = new HashMap<>();
        for(String accountId : accountIds){
            resultMap.put(accountId, false);
        }
        List<FriendRecord> friends = FriendDBHelper.queryFriendsBatch(accountIds);
        for(FriendRecord friend : friends){
            String accountId = friend.getAccount();
            int type = friend.getRelation();
            boolean isFriend = type == 1 && friend.getValidFlag().intValue() == 1;
            resultMap.put(accountId, isFriend);
        }
        getTransaction().setResult(resultMap).reply();
    }

    /**
     * Pages through locally stored applications, filtered by the option's type and statuses and
     * starting at its offset. The option itself is required.
     */
    @Override
    public void getAddApplicationList(V2NIMFriendAddApplicationQueryOption option, V2NIMSuccessCallback<V2NIMFriendAddApplicationResult> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("getAddApplicationList")) return;
        if (option == null) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "option == null").reply();
            return;
        }
        V2NIMFriendAddApplicationType applicationType = option.getType();
        List<V2NIMFriendAddApplicationStatus> applicationStatuses = option.getStatus();
        long offset = option.getOffset();
        int limit = option.getLimit();


        boolean finished = true;
        // 多查一条，用于判断是否已查完
        List<V2NIMFriendAddApplication> applications = FriendHelper.queryFriendAddApplications(applicationType, applicationStatuses, offset, limit + 1);
        // Example: offset 40 and limit 20 ask for 21 rows. If 21 come back, the extra one is
        // dropped, finished becomes false and nextOffset is 40 + 20 = 60. If only 15 come back,
        // finished stays true and nextOffset is 0.
        if (applications.size() > option.getLimit()) {
            applications.remove(applications.size() - 1);
            finished = false;
        }
        // nextOffset adds the number of rows actually kept, not the limit, and is 0 once the last
        // page has been reached.
        long nextOffset = finished ? 0 :  option.getOffset() + applications.size();
        V2NIMFriendAddApplicationResultImpl result = new V2NIMFriendAddApplicationResultImpl(applications, nextOffset, finished);
        getTransaction().setResult(result).reply();
    }

    /**
     * With server applications enabled, counts unread entries in the application store. Otherwise
     * it counts AddFriend system messages in the init status using MsgDBHelper's distinct-count
     * query.
     */
    @Override
    public void getAddApplicationUnreadCount(V2NIMSuccessCallback<Integer> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("getAddApplicationUnreadCount")) return;
        int nums;
        if(SdkContext.isServerFriendApplicationEnabled()){
            nums = FriendHelper.queryUnreadFriendAddApplicationCount();
        } else {
            nums = MsgDBHelper.querySystemMessagesDistinctCount(SystemMessageType.AddFriend, SystemMessageStatus.init, true);
        }
        // A negative count is treated as a failed database read and replied as an error rather
        // than as a number.
        if (nums < 0){
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_DATABASE_READ_FAILED).reply();
            return;
        }
        getTransaction().setResult(nums).reply();
    }

    /**
     * Marks every application as read in whichever store the server-application switch selects.
     * After the login check it always replies success with a null result, because neither store
     * call returns a status here.
     */
    @Override
    public void setAddApplicationRead(V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("setAddApplicationRead")) return;
        if(SdkContext.isServerFriendApplicationEnabled()){
            FriendHelper.updateAllFriendAddApplicationReadStatus(true);
        } else {
            MsgDBHelper.setAllSystemMessageRead(CollectionUtils.asList(SystemMessageType.AddFriend));
        }

        getTransaction().setResult(null).reply();
    }

    /**
     * A null application marks all applications as read, as setAddApplicationRead does, while a
     * given application is marked on its own. Only the local path checks the application's
     * accounts, because it must find the system message by the pair of accounts.
     */
    @Override
    public void setAddApplicationReadEx(V2NIMFriendAddApplication application, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("setAddApplicationReadEx")) return;
        if(SdkContext.isServerFriendApplicationEnabled()){
            if(application == null) {
                FriendHelper.updateAllFriendAddApplicationReadStatus(true);
            } else {
                FriendHelper.updateFriendAddApplicationReadStatus(application, true);
            }

        } else {
            if (application == null) {
                MsgDBHelper.setAllSystemMessageRead(CollectionUtils.asList(SystemMessageType.AddFriend));
            } else {
                String applicantAccountId = application.getApplicantAccountId();
                String recipientAccountId = application.getRecipientAccountId();
                if (TextUtils.isEmpty(applicantAccountId)) {
                    Logger.f("V2NIMFriendServiceRemote", "setAddApplicationReadEx application.applicantAccountId is empty");
                    getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.applicantAccountId is empty").reply();
                    return;
                }
                if (TextUtils.isEmpty(recipientAccountId)) {
                    Logger.f("V2NIMFriendServiceRemote", "setAddApplicationReadEx application.recipientAccountId is empty");
                    getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.recipientAccountId is empty").reply();
                    return;
                }
                // The application must have the current account on one side; otherwise the call is
                // refused before anything is marked.
                if (!TextUtils.equals(applicantAccountId, AccountProvider.getAccount())
                        && !TextUtils.equals(recipientAccountId, AccountProvider.getAccount())) {
                    getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.applicantAccountId or application.recipientAccountId are not self").reply();
                    return;
                }
                // 使 applicantAccountId 为自己的帐号，recipientAccountId 为对方帐号
                if (!TextUtils.equals(applicantAccountId, AccountProvider.getAccount())) {
                    String other = applicantAccountId;
                    applicantAccountId = recipientAccountId;
                    recipientAccountId = other;
                }

                // Example: with current account a and an application from b to a, the swap makes a
                // the first argument here and b the third.
                MsgDBHelper.markSystemMessageRead(applicantAccountId,
                        SystemMessageType.AddFriend,
                        recipientAccountId);

            }
        }


        getTransaction().setResult(null).reply();
    }

    /**
     * Rejects a null option, an empty keyword, or an option that searches neither account IDs nor
     * aliases. It then runs a local keyword search over the enabled fields and replies with the
     * matches after attaching user profiles.
     */
    @Override
    public void searchFriendByOption(V2NIMFriendSearchOption option, V2NIMSuccessCallback<List<V2NIMFriend>> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("searchFriendByOption")) return;
        if (option == null) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "option == null").reply();
            return;
        }
        if (TextUtils.isEmpty(option.getKeyword())) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "getKeyword isEmpty: " + option).reply();
            return;
        }
        if (!option.isSearchAccountId() && !option.isSearchAlias()) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "isSearchAccountId&isSearchAlias false: " + option).reply();
            return;
        }

        // searchFriends takes the alias flag before the account flag, which is the reverse order
        // of the checks above; swapping the arguments would search the wrong field.
        List<FriendRecord> records = FriendDBHelper.searchFriends(
                option.getKeyword(),
                option.isSearchAlias(),
                option.isSearchAccountId()
        );
        final List<V2NIMFriendImpl> friends = CollectionUtils.map(records, new CollectionUtils.Transformer<FriendRecord, V2NIMFriendImpl>() {
            @Override
            public V2NIMFriendImpl transform(FriendRecord friendRecord) {
                return friendRecord.toV2Friend();
            }
        });


        final Transaction reply = getTransaction();
        fillFriendUsers(friends, new TimeUtils.Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                replyFriends(reply, friends);
            }
        });
    }

    /**
     * With server applications enabled, asks the server to clear all application types up to the
     * current clock time. With the switch off, only the AddFriend system messages are cleared and
     * success is replied at once.
     */
    @Override
    public void clearAllAddApplication(V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("clearAllAddApplication")) return;
        final Transaction reply = getTransaction();
        if(SdkContext.isServerFriendApplicationEnabled()){
            ClearAddApplicationRequest request = new ClearAddApplicationRequest(ReportClock.now(), V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_ALL.getValue());
            request.setRetryable(true);
            // onResponse handles the finished request; super.onResponse runs first, before any
            // local change or reply.
            RequestSender.getInstance().send(new RequestTask(request) {
                @Override
                public void onResponse(Response result) {
                    super.onResponse(result);
                    // A failed response replies with the server's result code and leaves both
                    // local stores untouched.
                    if (!result.isSuccess()) {
                        reply.setError(result.getResCode()).reply();
                        return;
                    }
                    // The timetag from the response is stored first, then both local stores are
                    // cleared, and the reply comes last, so the caller sees success only after the
                    // local data has been removed.
                    long timetag = ((ClearAddApplicationResponse) result).getTimetag();
                    TimetagStore.saveFriendAddApplicationTimetag(timetag);
                    MsgDBHelper.clearSystemMessages(CollectionUtils.asList(SystemMessageType.AddFriend));
                    FriendHelper.clearAllFriendAddApplications();
                    reply.setResult(null).reply();
                }
            });
        } else {
            MsgDBHelper.clearSystemMessages(CollectionUtils.asList(SystemMessageType.AddFriend));
            reply.setResult(null).reply();
        }

    }

    /**
     * Works like clearAllAddApplication but is limited by the option's timestamp and type. In
     * server mode the legacy type is refused before any request is sent. In local mode any type,
     * legacy included, goes to the system-message delete together with the current account.
     */
    @Override
    public void clearAllAddApplicationEx(V2NIMFriendClearAddApplicationOption option, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("clearAllAddApplicationEx")) return;
        final Transaction reply = getTransaction();
        final long timestamp = option.getTimestamp();
        final V2NIMFriendAddApplicationType applicationType = option.getType();
        if(SdkContext.isServerFriendApplicationEnabled()){
            if(applicationType == V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY){
                reply.setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "type == V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY").reply();
                return;
            }
            ClearAddApplicationRequest request = new ClearAddApplicationRequest(timestamp, applicationType.getValue());
            request.setRetryable(true);
            RequestSender.getInstance().send(new RequestTask(request) {
                @Override
                public void onResponse(Response result) {
                    super.onResponse(result);
                    if (!result.isSuccess()) {
                        reply.setError(result.getResCode()).reply();
                        return;
                    }
                    long timetag = ((ClearAddApplicationResponse) result).getTimetag();
                    TimetagStore.saveFriendAddApplicationTimetag(timetag);
                    // The local deletes receive the same timestamp and type that were sent to the
                    // server, and they run only after a successful response and after the timetag
                    // has been saved.
                    MsgDBHelper.clearAddFriendSystemMessages(timestamp, applicationType, AccountProvider.getAccount());
                    FriendHelper.clearFriendAddApplicationsByConditions(timestamp, applicationType);
                    reply.setResult(null).reply();
                }
            });
        } else {
            MsgDBHelper.clearAddFriendSystemMessages(timestamp, applicationType, AccountProvider.getAccount());
            reply.setResult(null).reply();
        }

    }

    /**
     * Validates the application fully before choosing a store: it must be non-null, both accounts
     * must be non-empty, one of them must be the current account, and the timestamp must be
     * positive. Each failure replies with an invalid-parameter error.
     */
    @Override
    public void deleteAddApplication(V2NIMFriendAddApplication application, V2NIMSuccessCallback<Void> callback, V2NIMFailureCallback failureCallback) {
        if (!checkLoggedIn("deleteAddApplication")) return;
        if (application == null) {
            Logger.f("V2NIMFriendServiceRemote", "deleteAddApplication application == null");
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(), "application == null").reply();
            return;
        }

        final String applicantAccountId = application.getApplicantAccountId();
        final String recipientAccountId = application.getRecipientAccountId();
        final long timestamp = application.getTimestamp();
        if (TextUtils.isEmpty(applicantAccountId)) {
            Logger.f("V2NIMFriendServiceRemote", "deleteAddApplication application.applicantAccountId is empty");
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.applicantAccountId is empty").reply();
            return;
        }
        if (TextUtils.isEmpty(recipientAccountId)) {
            Logger.f("V2NIMFriendServiceRemote", "deleteAddApplication application.recipientAccountId is empty");
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.recipientAccountId is empty").reply();
            return;
        }
        if (!TextUtils.equals(applicantAccountId, AccountProvider.getAccount())
                && !TextUtils.equals(recipientAccountId, AccountProvider.getAccount())) {
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.applicantAccountId or application.recipientAccountId are not self").reply();
            return;
        }
        if (timestamp <= 0) {
            Logger.f("V2NIMFriendServiceRemote", "deleteAddApplication application.timestamp is invalid");
            getTransaction().setError(V2NIMErrorCode.V2NIM_ERROR_CODE_INVALID_PARAMETER.getCode(),  "application.timestamp is invalid").reply();
            return;
        }

        if(SdkContext.isServerFriendApplicationEnabled()){
            final String serverId = application.getServerId();
            final Transaction reply = getTransaction();
            // An application without a server ID is removed only from the local store, and success
            // is replied at once with no request.
            if(TextUtils.isEmpty(serverId)){
                FriendHelper.deleteFriendAddApplication(application);
                reply.setResult(null).reply();
                return;
            }

            // With a server ID present, the local row is deleted by that ID only after the server
            // confirms and the new timetag has been stored; on failure nothing local changes.
            DeleteAddApplicationRequest request = new DeleteAddApplicationRequest(serverId);
            request.setRetryable(true);
            RequestSender.getInstance().send(new RequestTask(request) {
                @Override
                public void onResponse(Response result) {
                    super.onResponse(result);
                    if (!result.isSuccess()) {
                        reply.setError(result.getResCode()).reply();
                        return;
                    }
                    long timetag = ((DeleteAddApplicationResponse) result).getTimetag();
                    TimetagStore.saveFriendAddApplicationTimetag(timetag);
                    FriendHelper.deleteFriendAddApplicationByServerId(serverId);
                    reply.setResult(null).reply();

                }
            });
        }
        else {
            // Local mode finds the system message by the other party and the timestamp. Example:
            // with current account a, an application from a to c gives other = c, and one from c
            // to a also gives c.
            final String other = TextUtils.equals(applicantAccountId, AccountProvider.getAccount()) ? recipientAccountId : applicantAccountId;
            MsgDBHelper.deleteSystemMessage(SystemMessageType.AddFriend,
                    other, timestamp);
            getTransaction().setResult(null).reply();
        }
    }

    /**
     * Listeners are registered in the static ListenerManager, not in this service instance.
     */
    @Override
    public void addFriendListener(V2NIMFriendListener listener) {
        ListenerManager.addListener(listener);
    }

    /**
     * Removal goes to the same ListenerManager, so the same listener object that was added must be
     * passed here.
     */
    @Override
    public void removeFriendListener(V2NIMFriendListener listener) {
        ListenerManager.removeListener(listener);
    }
}
