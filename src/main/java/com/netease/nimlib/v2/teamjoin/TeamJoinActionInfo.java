/*
 * Models one team join action: an application to join a team, an invitation, or the acceptance or
 * rejection of either. It is built from one of two sources: a SystemMessage through
 * fromSystemMessage, or a server PropertyBundle through fromPacket. Each builder maps the incoming
 * status and type to an action type, a team type and the operator, from and target accounts, then
 * fills a new instance through its setters. The postscript, the postscript history list and that
 * history's JSON text are kept in step by the two history setters, and each setter takes the
 * postscript from the last history entry. The JSON form is an array of objects with accid, time
 * and msg keys, written by serializePostscriptHistory and read by deserializePostscriptHistory.
 */
package com.netease.nimlib.v2.teamjoin;

import android.text.TextUtils;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.privacy.SensitiveInfoMasker;
import com.netease.nimlib.push.packet.property.PropertyBundle;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.v2.common.V2NIMPostscript;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionStatus;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamJoinActionType;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamJoinActionInfo;
import com.netease.nimlib.v2.team.TeamConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamJoinActionInfo implements V2NIMTeamJoinActionInfo {

    /**
     * 通知id
     */
    private String notificationId;

    /**
     * 操作类型
     */
    private V2NIMTeamJoinActionType actionType;

    /**
     * 目标群id
     */
    private String teamId;

    /**
     * 群类型
     */
    private V2NIMTeamType teamType;

    /**
     * 申请加入/拒绝申请/同意申请(邀请加入/同意邀请/拒绝邀请)的操作账号
     */
    private String operatorAccountId;

    /**
     * 申请附言/拒绝原因/邀请附言
     */
    private String postscript;

    /**
     * 申请的时间
     */
    private long timestamp;

    /**
     * 通知的状态
     */
    private V2NIMTeamJoinActionStatus actionStatus;

    /**
     * 申请加入/拒绝申请/邀请加入/拒绝邀请时的自定义扩展字段
     */
    private String serverExtension;

    /**
     * 是否已读
     */
    private boolean read;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 发起者
     */
    private String fromAccountId;

    /**
     * 目标账户
     */
    private String targetAccountId = "";
    /**
     * Parsed postscript history. Only the two history setters clear and refill it. The field is
     * final, so the same list object is reused, and getPostscriptHistory hands out copies instead
     * of this list.
     */
    private final List<V2NIMPostscript> postscriptHistory = new ArrayList<>();
    /**
     * JSON array text of the history. It is null when the history is empty.
     * setJsonPostscriptHistory stores the text exactly as given, so it can hold text that parsed
     * to no entries.
     */
    private String jsonPostscriptHistory = null;
    /**
     * Set only from packet tag 8; both system-message builders set it to null.
     */
    private String serverId;
    /**
     * Taken from packet tag 6; the system-message builders copy the message time, so it equals
     * timestamp there.
     */
    private long updateTimestamp;

    @Override
    public V2NIMTeamJoinActionType getActionType() {
        return actionType;
    }

    @Override
    public String getTeamId() {
        return teamId;
    }

    @Override
    public V2NIMTeamType getTeamType() {
        return teamType;
    }

    @Override
    public String getOperatorAccountId() {
        return operatorAccountId;
    }

    /**
     * Equals the content of the last history entry after either history setter runs. setPostscript
     * changes only this value and leaves the history untouched.
     */
    @Override
    public String getPostscript() {
        return postscript;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public V2NIMTeamJoinActionStatus getActionStatus() {
        return actionStatus;
    }

    @Override
    public String getServerExtension() {
        return serverExtension;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    public void setActionType(V2NIMTeamJoinActionType actionType) {
        this.actionType = actionType;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamType(V2NIMTeamType teamType) {
        this.teamType = teamType;
    }

    public void setOperatorAccountId(String operatorAccountId) {
        this.operatorAccountId = operatorAccountId;
    }

    /**
     * Touches neither postscriptHistory nor jsonPostscriptHistory, and a later history setter
     * overwrites the value written here.
     */
    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setActionStatus(V2NIMTeamJoinActionStatus actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getFromAccountId() {
        return fromAccountId;
    }

    public void setFromAccountId(String fromAccountId) {
        this.fromAccountId = fromAccountId;
    }

    @Override
    public String getTargetAccountId() {
        // The three application types always report an empty target, whatever was stored. Only the
        // invitation types expose the stored value, and even that is "" rather than null.
        if (actionType == V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION
                || actionType == V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION
                || actionType == V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION) {
            return "";
        }
        return targetAccountId;
    }

    /**
     * Maps null to "", so together with the field's initial value, targetAccountId is never null.
     */
    public void setTargetAccountId(String targetAccountId) {
        if (targetAccountId == null) {
            this.targetAccountId = "";
        } else {
            this.targetAccountId = targetAccountId;
        }
    }

    public String getJsonPostscriptHistory() {
        return jsonPostscriptHistory;
    }

    /**
     * Replaces the history from JSON text and takes postscript from the parsed result. Example: an
     * array of two objects whose msg values are first and second gives two entries and postscript
     * second. Null, empty or unparsable text, or text that yields no entries, leaves an empty
     * history and a null postscript.
     */
    public void setJsonPostscriptHistory(String s) {
        this.jsonPostscriptHistory = s;
        // Cleared before parsing, so entries from an earlier call never survive a failed or empty
        // parse.
        postscriptHistory.clear();
        if (!TextUtils.isEmpty(s)) {
            // This local list shadows the field. deserializePostscriptHistory never returns null,
            // so the isEmpty check below is enough.
            List<V2NIMPostscript> postscriptHistory = deserializePostscriptHistory(s);
            if (!postscriptHistory.isEmpty()) {
                // The last array element is treated as the current postscript.
                this.postscript = postscriptHistory.get(postscriptHistory.size() - 1).getContent();
                this.postscriptHistory.addAll(postscriptHistory);
            } else {
                this.postscript = null;
            }
        } else {
            postscript = null;
        }
    }

    /**
     * Inverse of setJsonPostscriptHistory. It stores the given entries, regenerates the JSON text
     * from them and sets postscript from the last entry. A null list and an empty list both reset
     * the history, the JSON text and postscript.
     */
    public void setPostscriptHistory(List<V2NIMPostscript> postscripts) {
        postscriptHistory.clear();
        if (postscripts == null) {
            jsonPostscriptHistory = null;
            this.postscript = null;
        } else if (postscripts.isEmpty()) {
            jsonPostscriptHistory = null;
            this.postscript = null;
        } else {
            postscriptHistory.addAll(postscripts);
            // Serialised from the field after it is refilled, so the JSON text always describes
            // the stored entries in the same order.
            jsonPostscriptHistory = serializePostscriptHistory(postscriptHistory);
            this.postscript = postscripts.get(postscripts.size() - 1).getContent();
        }
    }

    @Override
    public List<V2NIMPostscript> getPostscriptHistory() {
        // Returns a new ArrayList on each call, so changes made by a caller never reach the stored
        // history. The V2NIMPostscript elements themselves are shared, not copied.
        return new ArrayList<>(postscriptHistory);
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public String toString() {
        // Outside debug mode, postscript, serverExtension and jsonPostscriptHistory are masked
        // before logging.
        if (Logger.isDebugMode()) {
            // Debug output prints every field as stored, including serverId.
            return "V2NIMTeamJoinActionInfo{" +
                    "notificationId='" + notificationId + '\'' +
                    ", actionType=" + actionType +
                    ", teamId='" + teamId + '\'' +
                    ", teamType=" + teamType +
                    ", operatorAccountId='" + operatorAccountId + '\'' +
                    ", postscript='" + postscript + '\'' +
                    ", timestamp=" + timestamp +
                    ", actionStatus=" + actionStatus +
                    ", serverExtension='" + serverExtension + '\'' +
                    ", read=" + read +
                    ", msgId=" + msgId +
                    ", updateTimestamp=" + updateTimestamp +
                    ", serverId=" + serverId +
                    ", fromAccountId='" + fromAccountId + '\'' +
                    ", targetAccountId='" + targetAccountId + '\'' +
                    ", jsonPostscriptHistory='" + jsonPostscriptHistory + '\'' +
                    '}';
        } else {
            // The masked form lists the same fields as the debug form except serverId, and the
            // three free-text fields pass through SensitiveInfoMasker.
            return "V2NIMTeamJoinActionInfo{" +
                    "notificationId='" + notificationId + '\'' +
                    ", actionType=" + actionType +
                    ", teamId='" + teamId + '\'' +
                    ", teamType=" + teamType +
                    ", operatorAccountId='" + operatorAccountId + '\'' +
                    ", postscript='" + SensitiveInfoMasker.mask(postscript) + '\'' +
                    ", timestamp=" + timestamp +
                    ", actionStatus=" + actionStatus +
                    ", serverExtension='" + SensitiveInfoMasker.mask(serverExtension) + '\'' +
                    ", read=" + read +
                    ", msgId=" + msgId +
                    ", updateTimestamp=" + updateTimestamp +
                    ", fromAccountId='" + fromAccountId + '\'' +
                    ", targetAccountId='" + targetAccountId + '\'' +
                    ", jsonPostscriptHistory='" + SensitiveInfoMasker.mask(jsonPostscriptHistory) + '\'' +
                    '}';
        }
    }

    /**
     * Picks the conversion with SdkContext.isTeamJoinStatusConversionEnabled(). When it is on, the
     * message status can turn an application or invitation into its accept or reject type and swap
     * the account roles. When it is off, the type follows the message type alone. Both paths
     * return null for a null message, a status that TeamConverter cannot map, or an unsupported
     * message type.
     */
    public static TeamJoinActionInfo fromSystemMessage(SystemMessage msg) {
        if (SdkContext.isTeamJoinStatusConversionEnabled()) {
            return fromSystemMessageWithStatus(msg);
        } else {
            return fromLegacySystemMessage(msg);
        }
    }

    /**
     * Legacy conversion: the action type depends only on the message type, and the status is
     * copied as mapped. The message sender is always the operator. Each case sets which account is
     * recorded as from account and which as target.
     */
    private static TeamJoinActionInfo fromLegacySystemMessage(SystemMessage msg) {
        if (msg == null) {
            return null;
        }
        //无法转换的状态直接丢弃
        V2NIMTeamJoinActionStatus actionStatus = TeamConverter.toJoinActionStatus(msg.getStatus());
        if (actionStatus == null) {
            return null;
        }

        // fromAccountId is the sender and is never reassigned on this path. myAccountId starts as
        // the current account and ends up in the result's fromAccountId, and targetAccountId
        // defaults to empty.
        String fromAccountId = msg.getFromAccount();
        String myAccountId = AccountProvider.getAccount();
        String targetAccountId = "";
        V2NIMTeamJoinActionType actionType;
        V2NIMTeamType teamType;
        switch (msg.getType()) {
            case ApplyJoinTeam: {
                // b 申请加入群 a
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // The applicant is the sender, so the sender becomes both operator and from
                // account. The target stays empty, which getTargetAccountId reports for
                // applications anyway.
                myAccountId = fromAccountId;
            }
            break;
            case RejectTeamApply: {
                // a拒绝 b的申请
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                // From stays the current account and the target stays empty, so only the operator
                // names the rejecting sender.
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
            }
            break;
            case TeamInvite: {
                // a邀请 b
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // The current account is recorded as target, and the sender, the inviter, becomes
                // the from account as well as the operator.
                targetAccountId = myAccountId;
                myAccountId = fromAccountId;
            }
            break;
            case DeclineTeamInvite: {
                // b拒绝 a邀请入群
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // The sender declined, so the sender is both target and operator, while from stays
                // the current account.
                targetAccountId = fromAccountId;
            }
            break;
            case SuperTeamApply: {
                // b 申请加入群 a
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                // Same roles as ApplyJoinTeam, with team type SUPER.
                myAccountId = fromAccountId;
            }
            break;
            case SuperTeamApplyReject: {
                // a拒绝 b的申请
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
            }
            break;
            case SuperTeamInvite: {
                // a邀请 b
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                // Same roles as TeamInvite, with team type SUPER.
                targetAccountId = myAccountId;
                myAccountId = fromAccountId;
            }
            break;
            case SuperTeamInviteReject: {
                // b拒绝 a邀请入群
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                // Same roles as DeclineTeamInvite, with team type SUPER.
                targetAccountId = fromAccountId;
            }
            break;
            default: {
                // 其他类型的都不支持
                myAccountId = null;
                actionType = null;
                targetAccountId = null;
                teamType = null;
            }
            break;
        }
        if (actionType == null) {
            return null;
        }

        TeamJoinActionInfo teamJoinActionInfo = new TeamJoinActionInfo();
        teamJoinActionInfo.setNotificationId(msg.getMessageServerId());
        teamJoinActionInfo.setActionType(actionType);
        teamJoinActionInfo.setTeamId(msg.getTargetId());
        teamJoinActionInfo.setTeamType(teamType);
        teamJoinActionInfo.setOperatorAccountId(fromAccountId);
        teamJoinActionInfo.setTimestamp(msg.getTime());
        teamJoinActionInfo.setMsgId(msg.getMessageId());
        teamJoinActionInfo.setActionStatus(actionStatus);
        teamJoinActionInfo.setServerExtension(msg.getCustomInfo());
        // read is the inverse of the message's unread flag.
        teamJoinActionInfo.setRead(msg.isUnread() ? false : true);
        teamJoinActionInfo.setFromAccountId(myAccountId);
        teamJoinActionInfo.setTargetAccountId(targetAccountId);
        // Both system-message builders leave serverId null and reuse the message time as the
        // update time.
        teamJoinActionInfo.setServerId(null);
        teamJoinActionInfo.setUpdateTimestamp(msg.getTime());
        String content = msg.getContent();
        // Non-empty content becomes a one-entry history credited to the sender, and
        // setPostscriptHistory then also fills postscript and the JSON text. Empty or null content
        // goes straight into postscript, leaving the history empty and the JSON text null.
        if (!TextUtils.isEmpty(content)) {
            List<V2NIMPostscript> postScripts = new ArrayList<>();
            postScripts.add(new V2NIMPostscript(fromAccountId, msg.getTime(), content));
            teamJoinActionInfo.setPostscriptHistory(postScripts);
        } else {
            teamJoinActionInfo.setPostscript(content);
        }
        return teamJoinActionInfo;
    }

    /**
     * Same mapping as the legacy path, except that the message status refines the result. An
     * AGREED or REJECTED application or invitation becomes the matching accept or reject type,
     * with the sender and the current account swapped. A rejection notice still in INIT status is
     * reported as REJECTED.
     */
    private static TeamJoinActionInfo fromSystemMessageWithStatus(SystemMessage msg) {
        if (msg == null) {
            return null;
        }
        // 首先判断sdkStatus是否处于丢弃状态
        V2NIMTeamJoinActionStatus actionStatus = TeamConverter.toJoinActionStatus(msg.getStatus());
        if (actionStatus == null) {
            // 丢弃
            return null;
        }

        // 前面的状态都判断通过之后，判断msg的type是否处于丢弃状态
        String fromAccountId = msg.getFromAccount();
        // As in the legacy path, fromAccountId ends up as operator, myAccountId as the result's
        // from account and targetAccountId as target. Here, though, fromAccountId can be swapped
        // with the current account.
        String myAccountId = AccountProvider.getAccount();
        String targetAccountId = "";
        V2NIMTeamJoinActionType actionType;
        V2NIMTeamType teamType;
        String swapAccountId;
        switch (msg.getType()) {
            //普通群相关
            case ApplyJoinTeam:
                //b申请加入群a
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // Once an application is agreed or rejected, the current account is treated as the
                // operator and the original sender as fromAccountId. The postscript stays
                // credited to the sender, who wrote it.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED) {
                    //v1的通知状态是被同意，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION;
                    //由于被同意，fromAccountId和myAccountId需要交换
                    swapAccountId = myAccountId;
                    // Example: sender b applies, the current account is a and the status is
                    // AGREED. The result has operator a, from account b, type ACCEPT_APPLICATION
                    // and an empty target.
                    myAccountId = fromAccountId;
                    fromAccountId = swapAccountId;
                } else if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED) {
                    //v1的通知状态是被拒绝，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                    //由于被拒绝，fromAccountId和myAccountId需要交换
                    swapAccountId = myAccountId;
                    // Same swap as the agreed branch. Only the type differs, REJECT_APPLICATION,
                    // while the status stays REJECTED.
                    myAccountId = fromAccountId;
                    fromAccountId = swapAccountId;
                } else {
                    //其他情况，当前状态不动
                    myAccountId = fromAccountId;
                }
                break;
            case RejectTeamApply:
                //a拒绝b的申请
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                // Only INIT is changed; any other mapped status is kept. The operator is the
                // sender, from is the current account and the target stays empty.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT) {
                    //初始状态视为已拒绝
                    actionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                }
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                break;
            case TeamInvite:
                //a邀请b
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // In both swap branches, targetAccountId is used as the temporary and keeps the
                // current account afterwards. Example: sender a invites current account b with
                // status AGREED. The result has operator b, from account a, target b and type
                // ACCEPT_INVITATION.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED) {
                    //v1的通知状态是被同意，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION;
                    //由于被同意，fromAccountId和myAccountId需要交换
                    targetAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = targetAccountId;
                } else if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED) {
                    //v1的通知状态是被拒绝，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                    //由于被拒绝，fromAccountId和myAccountId需要交换
                    targetAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = targetAccountId;
                } else {
                    //其他情况，当前状态不动
                    targetAccountId = myAccountId;
                    // Pending or other status: the current account is the target, and the sender
                    // is both operator and from account, as in the legacy path.
                    myAccountId = fromAccountId;
                }
                break;
            case DeclineTeamInvite:
                //b拒绝a邀请入群
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT) {
                    //初始状态视为已拒绝
                    actionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                }
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL;
                // The sender declined, so the sender is target and operator, while from stays the
                // current account.
                targetAccountId = fromAccountId;
                break;
            //超大群相关
            case SuperTeamApply:
                //b申请加入群a
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                // Mirrors the ApplyJoinTeam case, including the swaps and the type changes, with
                // team type SUPER.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED) {
                    //v1的通知状态是被同意，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION;
                    //由于被同意，fromAccountId和myAccountId需要交换
                    swapAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = swapAccountId;
                } else if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED) {
                    //v1的通知状态是被拒绝，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                    //由于被拒绝，fromAccountId和myAccountId需要交换
                    swapAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = swapAccountId;
                } else {
                    //其他情况，当前状态不动
                    myAccountId = fromAccountId;
                }
                break;
            case SuperTeamApplyReject:
                //a拒绝b的申请
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                // Mirrors RejectTeamApply, including the INIT to REJECTED promotion, with team
                // type SUPER.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT) {
                    //初始状态视为已拒绝
                    actionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                }
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                break;
            case SuperTeamInvite:
                //a邀请b
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                // Mirrors the TeamInvite case, including the use of targetAccountId as the swap
                // temporary, with team type SUPER.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED) {
                    //v1的通知状态是被同意，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION;
                    //由于被同意，fromAccountId和myAccountId需要交换
                    targetAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = targetAccountId;
                } else if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED) {
                    //v1的通知状态是被拒绝，则要将actionType修改为V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION
                    actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                    //由于被拒绝，fromAccountId和myAccountId需要交换
                    targetAccountId = myAccountId;
                    myAccountId = fromAccountId;
                    fromAccountId = targetAccountId;
                } else {
                    //其他情况，当前状态不动
                    targetAccountId = myAccountId;
                    // Pending super team invitation: the current account is target, and the sender
                    // is operator and from account.
                    myAccountId = fromAccountId;
                }
                break;
            case SuperTeamInviteReject:
                //b拒绝a邀请入群
                actionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                // Mirrors DeclineTeamInvite, including the INIT to REJECTED promotion, with team
                // type SUPER.
                if (actionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT) {
                    //初始状态视为已拒绝
                    actionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                }
                teamType = V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER;
                targetAccountId = fromAccountId;
                break;
            default:
                //其他类型type暂时不支持
                actionType = null;
                // As in the legacy path, the nulls only keep locals assigned; the null actionType
                // leads to the return below.
                targetAccountId = null;
                myAccountId = null;
                teamType = null;
                break;
        }
        // Only message types listed in the switch reach this point with a non-null actionType.
        if (actionType == null) {
            return null;
        }

        TeamJoinActionInfo teamJoinActionInfo = new TeamJoinActionInfo();
        teamJoinActionInfo.setNotificationId(msg.getMessageServerId());
        teamJoinActionInfo.setActionType(actionType);
        teamJoinActionInfo.setTeamId(msg.getTargetId());
        teamJoinActionInfo.setTeamType(teamType);
        // After a swap, this is the current account rather than the message sender.
        teamJoinActionInfo.setOperatorAccountId(fromAccountId);
        teamJoinActionInfo.setTimestamp(msg.getTime());
        teamJoinActionInfo.setMsgId(msg.getMessageId());
        teamJoinActionInfo.setActionStatus(actionStatus);
        teamJoinActionInfo.setServerExtension(msg.getCustomInfo());
        teamJoinActionInfo.setRead(msg.isUnread() ? false : true);
        teamJoinActionInfo.setFromAccountId(myAccountId);
        teamJoinActionInfo.setTargetAccountId(targetAccountId);
        teamJoinActionInfo.setServerId(null);
        teamJoinActionInfo.setUpdateTimestamp(msg.getTime());
        String content = msg.getContent();
        if (!TextUtils.isEmpty(content)) {
            List<V2NIMPostscript> postScripts = new ArrayList<>();
            // Uses msg.getFromAccount() rather than the local fromAccountId, which may have been
            // swapped above. The applicant or inviter therefore stays the author of the
            // postscript.
            postScripts.add(new V2NIMPostscript(msg.getFromAccount(), msg.getTime(), content));
            teamJoinActionInfo.setPostscriptHistory(postScripts);
        } else {
            teamJoinActionInfo.setPostscript(content);
        }
        return teamJoinActionInfo;
    }

    /**
     * Builds an instance from a server packet. Integer tag 4 alone fixes both the action type and
     * the status, and tag 11 can mark a pending item as expired. The other tags fill fields
     * directly: 1 from account, 2 target, 3 operator, 5 timestamp, 6 update time, 7 postscript
     * history JSON, 8 server id, 9 team id, 10 team type and 12 extension.
     */
    public static TeamJoinActionInfo fromPacket(PropertyBundle packet) {
        if (packet == null) {
            return null;
        }

        V2NIMTeamJoinActionStatus teamJoinActionStatus = null;
        V2NIMTeamJoinActionType teamJoinActionType = null;
        // Both integers are read before the switch, and any status outside 1 to 6 returns null
        // before an instance is created.
        int actionStatus = packet.getInteger(4);
        int actionType = packet.getInteger(11);
        switch (actionStatus) {
            case 1:
                // 收到邀请
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_INVITATION;
                break;
            case 2:
                //收到对自己邀请的同意
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_INVITATION;
                break;
            case 3:
                //收到对自己邀请的拒绝
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_INVITATION;
                break;
            case 4:
                // 收到申请
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_APPLICATION;
                break;
            case 5:
                //收到对自己申请的通过
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_AGREED;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_ACCEPT_APPLICATION;
                break;
            case 6:
                //收到对自己申请的拒绝
                teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_REJECTED;
                teamJoinActionType = V2NIMTeamJoinActionType.V2NIM_TEAM_JOIN_ACTION_TYPE_REJECT_APPLICATION;
                break;
            default:
                return null;
        }
        //收到没有处理的申请或邀请时，通过actionType判断是否过期，若过期则将状态改为过期
        if (actionType == 1 && teamJoinActionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT) {
            teamJoinActionStatus = V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_EXPIRED;
        }
        TeamJoinActionInfo v2NIMTeamJoinActionInfo = new TeamJoinActionInfo();
        String fromAccount = packet.getString(1);
        v2NIMTeamJoinActionInfo.setFromAccountId(fromAccount);
        String targetAccid = packet.getString(2);
        // A null target from the packet is stored as "", and for the application types
        // getTargetAccountId reports "" regardless.
        v2NIMTeamJoinActionInfo.setTargetAccountId(targetAccid);
        String operator = packet.getString(3);
        v2NIMTeamJoinActionInfo.setOperatorAccountId(operator);
        v2NIMTeamJoinActionInfo.setActionType(teamJoinActionType);
        v2NIMTeamJoinActionInfo.setActionStatus(teamJoinActionStatus);
        v2NIMTeamJoinActionInfo.setTimestamp(packet.getLong(5));
        v2NIMTeamJoinActionInfo.setUpdateTimestamp(packet.getLong(6));
        // Parsing the history also sets postscript from its last entry. This builder never calls
        // setPostscript, so an empty or unparsable tag 7 leaves postscript null.
        v2NIMTeamJoinActionInfo.setJsonPostscriptHistory(packet.getString(7));
        v2NIMTeamJoinActionInfo.setServerId(packet.getString(8));
        v2NIMTeamJoinActionInfo.setTeamId(packet.getString(9));
        v2NIMTeamJoinActionInfo.setTeamType(V2NIMTeamType.typeOfValue(packet.getInteger(10)));
        v2NIMTeamJoinActionInfo.setServerExtension(packet.getString(12));
        // read is true only when the from account equals the current account and the status is
        // INIT. Every other combination, including EXPIRED, is stored as unread.
        v2NIMTeamJoinActionInfo.setRead(Objects.equals(fromAccount, AccountProvider.getAccount()) &&
                teamJoinActionStatus == V2NIMTeamJoinActionStatus.V2NIM_TEAM_JOIN_ACTION_STATUS_INIT);
        return v2NIMTeamJoinActionInfo;
    }

    /**
     * Writes the three entry fields under accid, time and msg, the keys postscriptFromJson reads
     * back. org.json's putOpt skips a null value, so a null account or content leaves its key out.
     * Any exception is logged and gives null, which serializePostscriptHistory skips.
     */
    private static JSONObject postscriptToJson(V2NIMPostscript postscript) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("accid", postscript.getFromAccount());
            jsonObject.putOpt("time", postscript.getTime());
            jsonObject.putOpt("msg", postscript.getContent());
            return jsonObject;
        } catch (Throwable e) {
            Logger.e("V2NIMTeamJoinActionInfo", "v2NIMPostscriptToJson exception", e);
        }
        return null;
    }

    /**
     * optString and optLong return an empty string and 0 for missing keys, so a partial object
     * still gives an entry rather than null.
     */
    private static V2NIMPostscript postscriptFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            String accid = jsonObject.optString("accid");
            long time = jsonObject.optLong("time");
            String msg = jsonObject.optString("msg");
            return new V2NIMPostscript(accid, time, msg);
        } catch (Throwable e) {
            Logger.e("V2NIMTeamJoinActionInfo", "fromJsonObjectToV2NIMPostscript exception", e);
        }
        return null;
    }

    /**
     * Null or blank text, and text that is not a JSON array, both give an empty list. An array
     * element that is not an object makes getJSONObject throw, and the catch then returns an empty
     * list, so entries already read from that array are dropped too.
     */
    private static List<V2NIMPostscript> deserializePostscriptHistory(String s) {
        if (s != null && !s.trim().isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                // Sized to the array length, which is an upper bound because entries that fail to
                // convert are skipped.
                List<V2NIMPostscript> targetList = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    V2NIMPostscript v2NIMPostscript = postscriptFromJson(jsonArray.getJSONObject(i));
                    if (v2NIMPostscript != null) {
                        targetList.add(v2NIMPostscript);
                    }
                }
                return targetList;
            } catch (Throwable e) {
                Logger.e("V2NIMTeamJoinActionInfo", "deserializePostscriptHistory exception", e);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns null for a null or empty list, and also when serialisation throws. Otherwise it
     * returns the JSON array text of the entries that convert, in list order. Example: one entry
     * from a1 at time 1000 with content hi gives an array holding one object with accid a1, time
     * 1000 and msg hi.
     */
    public static String serializePostscriptHistory(List<V2NIMPostscript> postscriptHistory) {
        if (postscriptHistory != null && !postscriptHistory.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (V2NIMPostscript postscript : postscriptHistory) {
                    // Null elements and entries that postscriptToJson fails to convert are left
                    // out of the array.
                    if (postscript != null) {
                        JSONObject object = postscriptToJson(postscript);
                        if (object != null) {
                            jsonArray.put(object);
                        }
                    }
                }
                return jsonArray.toString();
            } catch (Throwable e) {
                Logger.e("V2NIMTeamJoinActionInfo", "serializePostscriptHistory exception", e);
            }
        }
        return null;
    }
}
