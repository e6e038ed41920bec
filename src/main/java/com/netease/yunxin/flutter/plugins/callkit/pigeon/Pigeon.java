/*
 * Carries call-control requests from Dart to an Android implementation and call events from
 * Android back to Dart over Flutter message channels. Each data class flattens to an ordered list
 * in toList and rebuilds from that list in fromList. Enums travel as their integer index and
 * nested classes as nested lists. CallKitApiCodec and CallKitEventSinkCodec write a one-byte tag
 * before each class so StandardMessageCodec can tell them apart. CallKitApi.setup registers a
 * handler per request name that answers with a one-element list on success or the three-element
 * list from wrapError on failure. CallKitEventSink sends events the other way on its own named
 * channels.
 */
package com.netease.yunxin.flutter.plugins.callkit.pigeon;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Generated class from Pigeon. */


public class Pigeon {
  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallConfig {
    /**
     * Required flag: the setter below rejects null, so any object that comes out of
     * Builder.build() or fromList holds a real true or false here.
     */
    private Boolean enableOffline;
    public Boolean getEnableOffline() {
      return enableOffline;
    }

    /**
     * Throws IllegalStateException on null. build() and fromList both copy values through this
     * setter, and that is the only place the required-field rule is enforced for this flag.
     */
    public void setEnableOffline(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"enableOffline\" is null.");
      }
      this.enableOffline = setterArg;
    }

    /**
     * Required like enableOffline. It is checked the same way when the object is built or decoded.
     */
    private Boolean enableSwitchVideoConfirm;
    public Boolean getEnableSwitchVideoConfirm() {
      return enableSwitchVideoConfirm;
    }

    public void setEnableSwitchVideoConfirm(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"enableSwitchVideoConfirm\" is null.");
      }
      this.enableSwitchVideoConfirm = setterArg;
    }

    /**
     * Required like the other two flags, so an NECallConfig is never completed with a missing
     * value.
     */
    private Boolean enableSwitchAudioConfirm;
    public Boolean getEnableSwitchAudioConfirm() {
      return enableSwitchAudioConfirm;
    }

    public void setEnableSwitchAudioConfirm(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"enableSwitchAudioConfirm\" is null.");
      }
      this.enableSwitchAudioConfirm = setterArg;
    }

    /**
     * Package-private, so code outside this package gets instances through Builder, whose build()
     * runs every required-field check.
     */
    NECallConfig() {}
    /**
     * Collects values without checking them. A null or never-set field is accepted here and only
     * rejected when build() copies it through the object's setters.
     */
    public static final class Builder {

      private Boolean enableOffline;
      /**
       * Accepts null; the check is deferred to build().
       */
      public Builder setEnableOffline(Boolean setterArg) {
        this.enableOffline = setterArg;
        return this;
      }
      private Boolean enableSwitchVideoConfirm;
      public Builder setEnableSwitchVideoConfirm(Boolean setterArg) {
        this.enableSwitchVideoConfirm = setterArg;
        return this;
      }
      private Boolean enableSwitchAudioConfirm;
      public Builder setEnableSwitchAudioConfirm(Boolean setterArg) {
        this.enableSwitchAudioConfirm = setterArg;
        return this;
      }
      /**
       * Throws IllegalStateException if any of the three flags was never set, because each one is
       * copied through a setter that rejects null.
       */
      public NECallConfig build() {
        NECallConfig pigeonReturn = new NECallConfig();
        pigeonReturn.setEnableOffline(enableOffline);
        pigeonReturn.setEnableSwitchVideoConfirm(enableSwitchVideoConfirm);
        pigeonReturn.setEnableSwitchAudioConfirm(enableSwitchAudioConfirm);
        return pigeonReturn;
      }
    }
    /**
     * The position in the list is the wire contract: slot 0 is enableOffline, slot 1
     * enableSwitchVideoConfirm and slot 2 enableSwitchAudioConfirm. fromList reads the same
     * positions, so reordering these adds without changing fromList and the Dart side would
     * scramble the flags.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(enableOffline);
      toListResult.add(enableSwitchVideoConfirm);
      toListResult.add(enableSwitchAudioConfirm);
      return toListResult;
    }
    /**
     * Expects at least three elements in toList order. A shorter list throws
     * IndexOutOfBoundsException, a non-Boolean element throws ClassCastException, and a null
     * element throws IllegalStateException from the setter. Example: [true, false, true] gives
     * enableOffline true, video confirm false and audio confirm true.
     */
    static NECallConfig fromList(ArrayList<Object> list) {
      NECallConfig pigeonResult = new NECallConfig();
      Object enableOffline = list.get(0);
      pigeonResult.setEnableOffline((Boolean)enableOffline);
      Object enableSwitchVideoConfirm = list.get(1);
      pigeonResult.setEnableSwitchVideoConfirm((Boolean)enableSwitchVideoConfirm);
      Object enableSwitchAudioConfirm = list.get(2);
      pigeonResult.setEnableSwitchAudioConfirm((Boolean)enableSwitchAudioConfirm);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallPushConfig {
    /**
     * Optional, like pushContent and pushPayload: its setter stores null without complaint, unlike
     * needBadge and needPush.
     */
    private String pushTitle;
    public String getPushTitle() {
      return pushTitle;
    }

    public void setPushTitle(String setterArg) {
      this.pushTitle = setterArg;
    }

    private String pushContent;
    public String getPushContent() {
      return pushContent;
    }

    public void setPushContent(String setterArg) {
      this.pushContent = setterArg;
    }

    private String pushPayload;
    public String getPushPayload() {
      return pushPayload;
    }

    public void setPushPayload(String setterArg) {
      this.pushPayload = setterArg;
    }

    /**
     * Required flag. setNeedBadge refuses null, so a builder that leaves it unset fails in
     * build().
     */
    private Boolean needBadge;
    public Boolean getNeedBadge() {
      return needBadge;
    }

    public void setNeedBadge(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"needBadge\" is null.");
      }
      this.needBadge = setterArg;
    }

    /**
     * Required flag, enforced the same way as needBadge.
     */
    private Boolean needPush;
    public Boolean getNeedPush() {
      return needPush;
    }

    public void setNeedPush(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"needPush\" is null.");
      }
      this.needPush = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NECallPushConfig() {}
    public static final class Builder {

      private String pushTitle;
      public Builder setPushTitle(String setterArg) {
        this.pushTitle = setterArg;
        return this;
      }
      private String pushContent;
      public Builder setPushContent(String setterArg) {
        this.pushContent = setterArg;
        return this;
      }
      private String pushPayload;
      public Builder setPushPayload(String setterArg) {
        this.pushPayload = setterArg;
        return this;
      }
      private Boolean needBadge;
      public Builder setNeedBadge(Boolean setterArg) {
        this.needBadge = setterArg;
        return this;
      }
      private Boolean needPush;
      public Builder setNeedPush(Boolean setterArg) {
        this.needPush = setterArg;
        return this;
      }
      /**
       * Fails with IllegalStateException when needBadge or needPush is unset. The three strings
       * may stay null.
       */
      public NECallPushConfig build() {
        NECallPushConfig pigeonReturn = new NECallPushConfig();
        pigeonReturn.setPushTitle(pushTitle);
        pigeonReturn.setPushContent(pushContent);
        pigeonReturn.setPushPayload(pushPayload);
        pigeonReturn.setNeedBadge(needBadge);
        pigeonReturn.setNeedPush(needPush);
        return pigeonReturn;
      }
    }
    /**
     * Five slots in fixed order: title, content, payload, needBadge, needPush. Example: title
     * "Hi", no content or payload, needBadge true and needPush false gives ["Hi", null, null,
     * true, false].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(pushTitle);
      toListResult.add(pushContent);
      toListResult.add(pushPayload);
      toListResult.add(needBadge);
      toListResult.add(needPush);
      return toListResult;
    }
    /**
     * Rebuilds from the five-slot list. Null strings pass through, but a null in slot 3 or 4
     * throws from the required setters.
     */
    static NECallPushConfig fromList(ArrayList<Object> list) {
      NECallPushConfig pigeonResult = new NECallPushConfig();
      Object pushTitle = list.get(0);
      pigeonResult.setPushTitle((String)pushTitle);
      Object pushContent = list.get(1);
      pigeonResult.setPushContent((String)pushContent);
      Object pushPayload = list.get(2);
      pigeonResult.setPushPayload((String)pushPayload);
      Object needBadge = list.get(3);
      pigeonResult.setNeedBadge((Boolean)needBadge);
      Object needPush = list.get(4);
      pigeonResult.setNeedPush((Boolean)needPush);
      return pigeonResult;
    }
  }

  /**
   * Each constant's index equals its ordinal. fromList relies on this when it turns an incoming
   * integer back into a constant with values()[n], so adding or reordering constants without
   * keeping the match would decode the wrong type.
   */
  public enum NECallType {
    NONE(0),
    AUDIO(1),
    VIDEO(2);

    /**
     * Sent on the wire in place of the constant; for example VIDEO travels as 2.
     */
    final int index;
    private NECallType(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallParam {
    /**
     * Required. It is one of only two NECallParam fields, with callType, that the setters refuse
     * to leave null.
     */
    private String accId;
    public String getAccId() {
      return accId;
    }

    public void setAccId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"accId\" is null.");
      }
      this.accId = setterArg;
    }

    /**
     * Optional free-form string passed through unchanged.
     */
    private String extraInfo;
    public String getExtraInfo() {
      return extraInfo;
    }

    public void setExtraInfo(String setterArg) {
      this.extraInfo = setterArg;
    }

    private String rtcChannelName;
    public String getRtcChannelName() {
      return rtcChannelName;
    }

    public void setRtcChannelName(String setterArg) {
      this.rtcChannelName = setterArg;
    }

    private String globalExtraCopy;
    public String getGlobalExtraCopy() {
      return globalExtraCopy;
    }

    public void setGlobalExtraCopy(String setterArg) {
      this.globalExtraCopy = setterArg;
    }

    /**
     * Required. It is held as the enum but sent as its integer index.
     */
    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    /**
     * Optional nested object. It is sent as its own list inside this one, or as null.
     */
    private NECallPushConfig pushConfig;
    public NECallPushConfig getPushConfig() {
      return pushConfig;
    }

    public void setPushConfig(NECallPushConfig setterArg) {
      this.pushConfig = setterArg;
    }

    NECallParam() {}
    public static final class Builder {

      /**
       * The builder fields mirror the object's fields but carry no checks until build().
       */
      private String accId;
      public Builder setAccId(String setterArg) {
        this.accId = setterArg;
        return this;
      }
      private String extraInfo;
      public Builder setExtraInfo(String setterArg) {
        this.extraInfo = setterArg;
        return this;
      }
      private String rtcChannelName;
      public Builder setRtcChannelName(String setterArg) {
        this.rtcChannelName = setterArg;
        return this;
      }
      private String globalExtraCopy;
      public Builder setGlobalExtraCopy(String setterArg) {
        this.globalExtraCopy = setterArg;
        return this;
      }
      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private NECallPushConfig pushConfig;
      public Builder setPushConfig(NECallPushConfig setterArg) {
        this.pushConfig = setterArg;
        return this;
      }
      /**
       * Throws IllegalStateException when accId or callType is missing. The other four fields may
       * be null.
       */
      public NECallParam build() {
        NECallParam pigeonReturn = new NECallParam();
        pigeonReturn.setAccId(accId);
        pigeonReturn.setExtraInfo(extraInfo);
        pigeonReturn.setRtcChannelName(rtcChannelName);
        pigeonReturn.setGlobalExtraCopy(globalExtraCopy);
        pigeonReturn.setCallType(callType);
        pigeonReturn.setPushConfig(pushConfig);
        return pigeonReturn;
      }
    }
    /**
     * Flattens to six slots: callType becomes its index and pushConfig becomes a nested list.
     * Example: accId "a", callType VIDEO and nothing else set gives ["a", null, null, null, 2,
     * null].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(accId);
      toListResult.add(extraInfo);
      toListResult.add(rtcChannelName);
      toListResult.add(globalExtraCopy);
      // The null check keeps toList usable on an object built by the bare constructor, whose
      // callType has never been set.
      toListResult.add((callType == null) ? null : callType.index);
      // The nested config is written as a plain list rather than a tagged object, so the reader
      // must know that slot 5 holds NECallPushConfig data.
      toListResult.add((pushConfig == null) ? null : pushConfig.toList());
      return toListResult;
    }
    /**
     * Reverses toList: slot 4 is an enum index and slot 5 is a nested list or null.
     */
    static NECallParam fromList(ArrayList<Object> list) {
      NECallParam pigeonResult = new NECallParam();
      Object accId = list.get(0);
      pigeonResult.setAccId((String)accId);
      Object extraInfo = list.get(1);
      pigeonResult.setExtraInfo((String)extraInfo);
      Object rtcChannelName = list.get(2);
      pigeonResult.setRtcChannelName((String)rtcChannelName);
      Object globalExtraCopy = list.get(3);
      pigeonResult.setGlobalExtraCopy((String)globalExtraCopy);
      Object callType = list.get(4);
      // Maps the index straight into values(). An index outside 0..2 throws
      // ArrayIndexOutOfBoundsException, and a null throws IllegalStateException from setCallType.
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object pushConfig = list.get(5);
      // A non-null nested list is decoded recursively, so NECallPushConfig's required-field rules
      // also apply inside this call.
      pigeonResult.setPushConfig((pushConfig == null) ? null : NECallPushConfig.fromList((ArrayList<Object>)pushConfig));
      return pigeonResult;
    }
  }

  /**
   * Reason codes for a finished call, sent and decoded by index. Example: an incoming 13 becomes
   * values()[13], which is CALLEE_REJECT, while 22 or above throws ArrayIndexOutOfBoundsException.
   */
  public enum NECallTerminalCode {
    NORMAL(0),
    TOKEN_ERROR(1),
    TIME_OUT(2),
    BUSY(3),
    RTC_INIT_ERROR(4),
    JOIN_RTC_ERROR(5),
    CANCEL_ERROR_PARAM(6),
    CALL_FAILED(7),
    KICKED(8),
    EMPTY_UID(9),
    RTC_DISCONNECTED(10),
    CALLER_CANCEL(11),
    CALLEE_CANCEL(12),
    CALLEE_REJECT(13),
    CALLER_REJECTED(14),
    HANG_UP(15),
    BE_HANG_UP(16),
    OTHER_REJECTED(17),
    OTHER_ACCEPTED(18),
    USER_RTC_DISCONNECTED(19),
    USER_RTC_LEAVE(20),
    ACCEPT_FAIL(21);

    /**
     * Equals the ordinal for every constant above, which the values()[n] decoding depends on.
     */
    final int index;
    private NECallTerminalCode(final int index) {
      this.index = index;
    }
  }

  /**
   * Engine state carried in NECallInfo.callStatus, indexed 0 to 3 in declaration order.
   */
  public enum NECallEngineStatus {
    IDLE(0),
    CALLING(1),
    CALLED(2),
    IN_CALL(3);

    final int index;
    private NECallEngineStatus(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NEUserInfo {
    /**
     * Both fields are required: build() and fromList fail with IllegalStateException if either is
     * null.
     */
    private String accId;
    public String getAccId() {
      return accId;
    }

    public void setAccId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"accId\" is null.");
      }
      this.accId = setterArg;
    }

    /**
     * Held as Long, even though the codec may deliver small numbers as Integer; fromList widens
     * them.
     */
    private Long uid;
    public Long getUid() {
      return uid;
    }

    public void setUid(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"uid\" is null.");
      }
      this.uid = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NEUserInfo() {}
    public static final class Builder {

      private String accId;
      public Builder setAccId(String setterArg) {
        this.accId = setterArg;
        return this;
      }
      private Long uid;
      public Builder setUid(Long setterArg) {
        this.uid = setterArg;
        return this;
      }
      /**
       * Throws when accId or uid was never set.
       */
      public NEUserInfo build() {
        NEUserInfo pigeonReturn = new NEUserInfo();
        pigeonReturn.setAccId(accId);
        pigeonReturn.setUid(uid);
        return pigeonReturn;
      }
    }
    /**
     * Two slots: accId, then uid.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(accId);
      toListResult.add(uid);
      return toListResult;
    }
    static NEUserInfo fromList(ArrayList<Object> list) {
      NEUserInfo pigeonResult = new NEUserInfo();
      Object accId = list.get(0);
      pigeonResult.setAccId((String)accId);
      Object uid = list.get(1);
      // StandardMessageCodec decodes integers that fit in 32 bits as Integer and larger ones as
      // Long, so both are accepted. The conditional's numeric promotion unboxes the Integer to a
      // long before boxing it as Long. Example: an incoming Integer 5 is stored as Long 5, and a
      // null uid throws from setUid.
      pigeonResult.setUid((uid == null) ? null : ((uid instanceof Integer) ? (Integer)uid : (Long)uid));
      return pigeonResult;
    }
  }

  /**
   * Sent as index 0 to 2 inside NESetupConfig and decoded with values()[n], so declaration order
   * and index must stay aligned.
   */
  public enum NECallInitRtcMode {
    GLOBAL(0),
    IN_NEED(1),
    IN_NEED_DELAY_TO_ACCEPT(2);

    final int index;
    private NECallInitRtcMode(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NERtcInfo {
    /**
     * Optional, like token; channelId and cid are the required Long fields.
     */
    private String channelName;
    public String getChannelName() {
      return channelName;
    }

    public void setChannelName(String setterArg) {
      this.channelName = setterArg;
    }

    private String token;
    public String getToken() {
      return token;
    }

    public void setToken(String setterArg) {
      this.token = setterArg;
    }

    /**
     * Required; setChannelId throws IllegalStateException on null.
     */
    private Long channelId;
    public Long getChannelId() {
      return channelId;
    }

    public void setChannelId(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"channelId\" is null.");
      }
      this.channelId = setterArg;
    }

    /**
     * Required like channelId, with the same Integer-to-Long widening on decode.
     */
    private Long cid;
    public Long getCid() {
      return cid;
    }

    public void setCid(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"cid\" is null.");
      }
      this.cid = setterArg;
    }

    NERtcInfo() {}
    public static final class Builder {

      private String channelName;
      public Builder setChannelName(String setterArg) {
        this.channelName = setterArg;
        return this;
      }
      private String token;
      public Builder setToken(String setterArg) {
        this.token = setterArg;
        return this;
      }
      private Long channelId;
      public Builder setChannelId(Long setterArg) {
        this.channelId = setterArg;
        return this;
      }
      private Long cid;
      public Builder setCid(Long setterArg) {
        this.cid = setterArg;
        return this;
      }
      /**
       * Throws when channelId or cid is unset; channelName and token may be null.
       */
      public NERtcInfo build() {
        NERtcInfo pigeonReturn = new NERtcInfo();
        pigeonReturn.setChannelName(channelName);
        pigeonReturn.setToken(token);
        pigeonReturn.setChannelId(channelId);
        pigeonReturn.setCid(cid);
        return pigeonReturn;
      }
    }
    /**
     * Four slots: channelName, token, channelId, cid.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(channelName);
      toListResult.add(token);
      toListResult.add(channelId);
      toListResult.add(cid);
      return toListResult;
    }
    static NERtcInfo fromList(ArrayList<Object> list) {
      NERtcInfo pigeonResult = new NERtcInfo();
      Object channelName = list.get(0);
      pigeonResult.setChannelName((String)channelName);
      Object token = list.get(1);
      pigeonResult.setToken((String)token);
      // Both numeric slots go through the same Integer-or-Long widening as other numeric fields,
      // and a null in either fails in its setter.
      Object channelId = list.get(2);
      pigeonResult.setChannelId((channelId == null) ? null : ((channelId instanceof Integer) ? (Integer)channelId : (Long)channelId));
      Object cid = list.get(3);
      pigeonResult.setCid((cid == null) ? null : ((cid instanceof Integer) ? (Integer)cid : (Long)cid));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NESignalInfo {
    /**
     * Every field of this class is optional, so build() and fromList never throw for missing
     * values here.
     */
    private String channelId;
    public String getChannelId() {
      return channelId;
    }

    public void setChannelId(String setterArg) {
      this.channelId = setterArg;
    }

    private String requestId;
    public String getRequestId() {
      return requestId;
    }

    public void setRequestId(String setterArg) {
      this.requestId = setterArg;
    }

    private String channelName;
    public String getChannelName() {
      return channelName;
    }

    public void setChannelName(String setterArg) {
      this.channelName = setterArg;
    }

    private String extraInfo;
    public String getExtraInfo() {
      return extraInfo;
    }

    public void setExtraInfo(String setterArg) {
      this.extraInfo = setterArg;
    }

    private String globalExtraCopy;
    public String getGlobalExtraCopy() {
      return globalExtraCopy;
    }

    public void setGlobalExtraCopy(String setterArg) {
      this.globalExtraCopy = setterArg;
    }

    /**
     * build() cannot fail for missing values, since none of the setters it calls checks for null.
     */
    public static final class Builder {

      private String channelId;
      public Builder setChannelId(String setterArg) {
        this.channelId = setterArg;
        return this;
      }
      private String requestId;
      public Builder setRequestId(String setterArg) {
        this.requestId = setterArg;
        return this;
      }
      private String channelName;
      public Builder setChannelName(String setterArg) {
        this.channelName = setterArg;
        return this;
      }
      private String extraInfo;
      public Builder setExtraInfo(String setterArg) {
        this.extraInfo = setterArg;
        return this;
      }
      private String globalExtraCopy;
      public Builder setGlobalExtraCopy(String setterArg) {
        this.globalExtraCopy = setterArg;
        return this;
      }
      public NESignalInfo build() {
        NESignalInfo pigeonReturn = new NESignalInfo();
        pigeonReturn.setChannelId(channelId);
        pigeonReturn.setRequestId(requestId);
        pigeonReturn.setChannelName(channelName);
        pigeonReturn.setExtraInfo(extraInfo);
        pigeonReturn.setGlobalExtraCopy(globalExtraCopy);
        return pigeonReturn;
      }
    }
    /**
     * Five string slots in order: channelId, requestId, channelName, extraInfo, globalExtraCopy.
     * An object with nothing set encodes as five nulls.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(channelId);
      toListResult.add(requestId);
      toListResult.add(channelName);
      toListResult.add(extraInfo);
      toListResult.add(globalExtraCopy);
      return toListResult;
    }
    /**
     * Only a cast failure or a list shorter than five elements makes this throw.
     */
    static NESignalInfo fromList(ArrayList<Object> list) {
      NESignalInfo pigeonResult = new NESignalInfo();
      Object channelId = list.get(0);
      pigeonResult.setChannelId((String)channelId);
      Object requestId = list.get(1);
      pigeonResult.setRequestId((String)requestId);
      Object channelName = list.get(2);
      pigeonResult.setChannelName((String)channelName);
      Object extraInfo = list.get(3);
      pigeonResult.setExtraInfo((String)extraInfo);
      Object globalExtraCopy = list.get(4);
      pigeonResult.setGlobalExtraCopy((String)globalExtraCopy);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallInfo {
    /**
     * Required, together with currentAccId, callType and callStatus. The three nested objects may
     * be null.
     */
    private String callId;
    public String getCallId() {
      return callId;
    }

    public void setCallId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callId\" is null.");
      }
      this.callId = setterArg;
    }

    /**
     * Required; rejected when null like callId.
     */
    private String currentAccId;
    public String getCurrentAccId() {
      return currentAccId;
    }

    public void setCurrentAccId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"currentAccId\" is null.");
      }
      this.currentAccId = setterArg;
    }

    /**
     * Optional nested caller record. When present, it must carry both accId and uid to decode.
     */
    private NEUserInfo callerInfo;
    public NEUserInfo getCallerInfo() {
      return callerInfo;
    }

    public void setCallerInfo(NEUserInfo setterArg) {
      this.callerInfo = setterArg;
    }

    /**
     * Optional nested callee record, with the same rules as callerInfo.
     */
    private NEUserInfo calleeInfo;
    public NEUserInfo getCalleeInfo() {
      return calleeInfo;
    }

    public void setCalleeInfo(NEUserInfo setterArg) {
      this.calleeInfo = setterArg;
    }

    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    /**
     * Optional; decoded with NESignalInfo.fromList, which accepts all-null content.
     */
    private NESignalInfo signalInfo;
    public NESignalInfo getSignalInfo() {
      return signalInfo;
    }

    public void setSignalInfo(NESignalInfo setterArg) {
      this.signalInfo = setterArg;
    }

    /**
     * Optional; when present its channelId and cid must be set.
     */
    private NERtcInfo rtcInfo;
    public NERtcInfo getRtcInfo() {
      return rtcInfo;
    }

    public void setRtcInfo(NERtcInfo setterArg) {
      this.rtcInfo = setterArg;
    }

    /**
     * Required engine state, encoded as its index.
     */
    private NECallEngineStatus callStatus;
    public NECallEngineStatus getCallStatus() {
      return callStatus;
    }

    public void setCallStatus(NECallEngineStatus setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callStatus\" is null.");
      }
      this.callStatus = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NECallInfo() {}
    public static final class Builder {

      private String callId;
      public Builder setCallId(String setterArg) {
        this.callId = setterArg;
        return this;
      }
      private String currentAccId;
      public Builder setCurrentAccId(String setterArg) {
        this.currentAccId = setterArg;
        return this;
      }
      private NEUserInfo callerInfo;
      public Builder setCallerInfo(NEUserInfo setterArg) {
        this.callerInfo = setterArg;
        return this;
      }
      private NEUserInfo calleeInfo;
      public Builder setCalleeInfo(NEUserInfo setterArg) {
        this.calleeInfo = setterArg;
        return this;
      }
      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private NESignalInfo signalInfo;
      public Builder setSignalInfo(NESignalInfo setterArg) {
        this.signalInfo = setterArg;
        return this;
      }
      private NERtcInfo rtcInfo;
      public Builder setRtcInfo(NERtcInfo setterArg) {
        this.rtcInfo = setterArg;
        return this;
      }
      private NECallEngineStatus callStatus;
      public Builder setCallStatus(NECallEngineStatus setterArg) {
        this.callStatus = setterArg;
        return this;
      }
      /**
       * Fails with IllegalStateException if callId, currentAccId, callType or callStatus is
       * missing.
       */
      public NECallInfo build() {
        NECallInfo pigeonReturn = new NECallInfo();
        pigeonReturn.setCallId(callId);
        pigeonReturn.setCurrentAccId(currentAccId);
        pigeonReturn.setCallerInfo(callerInfo);
        pigeonReturn.setCalleeInfo(calleeInfo);
        pigeonReturn.setCallType(callType);
        pigeonReturn.setSignalInfo(signalInfo);
        pigeonReturn.setRtcInfo(rtcInfo);
        pigeonReturn.setCallStatus(callStatus);
        return pigeonReturn;
      }
    }
    /**
     * Eight slots mixing raw strings, nested lists and enum indexes. Example: callId "c",
     * currentAccId "me", callType AUDIO, status IN_CALL and no nested parts gives ["c", "me",
     * null, null, 1, null, null, 3].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(8);
      toListResult.add(callId);
      toListResult.add(currentAccId);
      toListResult.add((callerInfo == null) ? null : callerInfo.toList());
      toListResult.add((calleeInfo == null) ? null : calleeInfo.toList());
      toListResult.add((callType == null) ? null : callType.index);
      toListResult.add((signalInfo == null) ? null : signalInfo.toList());
      toListResult.add((rtcInfo == null) ? null : rtcInfo.toList());
      toListResult.add((callStatus == null) ? null : callStatus.index);
      return toListResult;
    }
    /**
     * Decodes each nested list through that class's fromList. A required-field failure deep
     * inside, such as a caller without uid, therefore surfaces as an IllegalStateException from
     * this call.
     */
    static NECallInfo fromList(ArrayList<Object> list) {
      NECallInfo pigeonResult = new NECallInfo();
      Object callId = list.get(0);
      pigeonResult.setCallId((String)callId);
      Object currentAccId = list.get(1);
      pigeonResult.setCurrentAccId((String)currentAccId);
      Object callerInfo = list.get(2);
      pigeonResult.setCallerInfo((callerInfo == null) ? null : NEUserInfo.fromList((ArrayList<Object>)callerInfo));
      Object calleeInfo = list.get(3);
      pigeonResult.setCalleeInfo((calleeInfo == null) ? null : NEUserInfo.fromList((ArrayList<Object>)calleeInfo));
      Object callType = list.get(4);
      // Slot 4 must be 0, 1 or 2; anything else throws.
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object signalInfo = list.get(5);
      pigeonResult.setSignalInfo((signalInfo == null) ? null : NESignalInfo.fromList((ArrayList<Object>)signalInfo));
      Object rtcInfo = list.get(6);
      pigeonResult.setRtcInfo((rtcInfo == null) ? null : NERtcInfo.fromList((ArrayList<Object>)rtcInfo));
      Object callStatus = list.get(7);
      // An index above 3 throws ArrayIndexOutOfBoundsException; null throws from setCallStatus.
      pigeonResult.setCallStatus((callStatus == null) ? null : NECallEngineStatus.values()[(int)callStatus]);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NELCKConfig {
    /**
     * Required; ringtoneName is optional.
     */
    private Boolean enableLiveCommunicationKit;
    public Boolean getEnableLiveCommunicationKit() {
      return enableLiveCommunicationKit;
    }

    public void setEnableLiveCommunicationKit(Boolean setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"enableLiveCommunicationKit\" is null.");
      }
      this.enableLiveCommunicationKit = setterArg;
    }

    private String ringtoneName;
    public String getRingtoneName() {
      return ringtoneName;
    }

    public void setRingtoneName(String setterArg) {
      this.ringtoneName = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NELCKConfig() {}
    public static final class Builder {

      private Boolean enableLiveCommunicationKit;
      public Builder setEnableLiveCommunicationKit(Boolean setterArg) {
        this.enableLiveCommunicationKit = setterArg;
        return this;
      }
      private String ringtoneName;
      public Builder setRingtoneName(String setterArg) {
        this.ringtoneName = setterArg;
        return this;
      }
      /**
       * Throws only when the enable flag was never set.
       */
      public NELCKConfig build() {
        NELCKConfig pigeonReturn = new NELCKConfig();
        pigeonReturn.setEnableLiveCommunicationKit(enableLiveCommunicationKit);
        pigeonReturn.setRingtoneName(ringtoneName);
        return pigeonReturn;
      }
    }
    /**
     * Two slots: the flag, then the ringtone name.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(enableLiveCommunicationKit);
      toListResult.add(ringtoneName);
      return toListResult;
    }
    /**
     * A null flag in slot 0 throws; a null ringtone in slot 1 is kept.
     */
    static NELCKConfig fromList(ArrayList<Object> list) {
      NELCKConfig pigeonResult = new NELCKConfig();
      Object enableLiveCommunicationKit = list.get(0);
      pigeonResult.setEnableLiveCommunicationKit((Boolean)enableLiveCommunicationKit);
      Object ringtoneName = list.get(1);
      pigeonResult.setRingtoneName((String)ringtoneName);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NESetupConfig {
    /**
     * The only required field; the other four setters accept null.
     */
    private String appKey;
    public String getAppKey() {
      return appKey;
    }

    public void setAppKey(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"appKey\" is null.");
      }
      this.appKey = setterArg;
    }

    /**
     * Optional; fromList widens an Integer to Long as for the other numeric fields.
     */
    private Long currentUserRtcUid;
    public Long getCurrentUserRtcUid() {
      return currentUserRtcUid;
    }

    public void setCurrentUserRtcUid(Long setterArg) {
      this.currentUserRtcUid = setterArg;
    }

    /**
     * Optional Boolean, so it may arrive and stay null.
     */
    private Boolean enableJoinRtcWhenCall;
    public Boolean getEnableJoinRtcWhenCall() {
      return enableJoinRtcWhenCall;
    }

    public void setEnableJoinRtcWhenCall(Boolean setterArg) {
      this.enableJoinRtcWhenCall = setterArg;
    }

    /**
     * Optional here, unlike the enum fields of most other classes, so toList and fromList keep a
     * null as null.
     */
    private NECallInitRtcMode initRtcMode;
    public NECallInitRtcMode getInitRtcMode() {
      return initRtcMode;
    }

    public void setInitRtcMode(NECallInitRtcMode setterArg) {
      this.initRtcMode = setterArg;
    }

    /**
     * Optional nested config, sent as a list or null.
     */
    private NELCKConfig lckConfig;
    public NELCKConfig getLckConfig() {
      return lckConfig;
    }

    public void setLckConfig(NELCKConfig setterArg) {
      this.lckConfig = setterArg;
    }

    NESetupConfig() {}
    public static final class Builder {

      private String appKey;
      public Builder setAppKey(String setterArg) {
        this.appKey = setterArg;
        return this;
      }
      private Long currentUserRtcUid;
      public Builder setCurrentUserRtcUid(Long setterArg) {
        this.currentUserRtcUid = setterArg;
        return this;
      }
      private Boolean enableJoinRtcWhenCall;
      public Builder setEnableJoinRtcWhenCall(Boolean setterArg) {
        this.enableJoinRtcWhenCall = setterArg;
        return this;
      }
      private NECallInitRtcMode initRtcMode;
      public Builder setInitRtcMode(NECallInitRtcMode setterArg) {
        this.initRtcMode = setterArg;
        return this;
      }
      private NELCKConfig lckConfig;
      public Builder setLckConfig(NELCKConfig setterArg) {
        this.lckConfig = setterArg;
        return this;
      }
      /**
       * Throws only when appKey is missing.
       */
      public NESetupConfig build() {
        NESetupConfig pigeonReturn = new NESetupConfig();
        pigeonReturn.setAppKey(appKey);
        pigeonReturn.setCurrentUserRtcUid(currentUserRtcUid);
        pigeonReturn.setEnableJoinRtcWhenCall(enableJoinRtcWhenCall);
        pigeonReturn.setInitRtcMode(initRtcMode);
        pigeonReturn.setLckConfig(lckConfig);
        return pigeonReturn;
      }
    }
    /**
     * Five slots: appKey, currentUserRtcUid, enableJoinRtcWhenCall, the initRtcMode index and the
     * nested lckConfig list.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(appKey);
      toListResult.add(currentUserRtcUid);
      toListResult.add(enableJoinRtcWhenCall);
      toListResult.add((initRtcMode == null) ? null : initRtcMode.index);
      toListResult.add((lckConfig == null) ? null : lckConfig.toList());
      return toListResult;
    }
    static NESetupConfig fromList(ArrayList<Object> list) {
      NESetupConfig pigeonResult = new NESetupConfig();
      Object appKey = list.get(0);
      pigeonResult.setAppKey((String)appKey);
      Object currentUserRtcUid = list.get(1);
      pigeonResult.setCurrentUserRtcUid((currentUserRtcUid == null) ? null : ((currentUserRtcUid instanceof Integer) ? (Integer)currentUserRtcUid : (Long)currentUserRtcUid));
      Object enableJoinRtcWhenCall = list.get(2);
      pigeonResult.setEnableJoinRtcWhenCall((Boolean)enableJoinRtcWhenCall);
      Object initRtcMode = list.get(3);
      // Index 0, 1 or 2 maps to GLOBAL, IN_NEED or IN_NEED_DELAY_TO_ACCEPT; anything else throws
      // ArrayIndexOutOfBoundsException.
      pigeonResult.setInitRtcMode((initRtcMode == null) ? null : NECallInitRtcMode.values()[(int)initRtcMode]);
      Object lckConfig = list.get(4);
      // A nested config without its enable flag throws IllegalStateException here.
      pigeonResult.setLckConfig((lckConfig == null) ? null : NELCKConfig.fromList((ArrayList<Object>)lckConfig));
      return pigeonResult;
    }
  }

  /**
   * Error class for passing custom error details to Flutter via a thrown PlatformException.
   */
  public static class FlutterError extends RuntimeException {

    /** The error code. */
    public final String code;

    /** The error details. Must be a datatype supported by the api codec. */
    public final Object details;

    /**
     * Lets an implementation choose the code, message and details that reach Dart. wrapError
     * copies them unchanged instead of deriving them from the class name and stack trace.
     */
    public FlutterError (String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  /**
   * Builds the three-element error reply that the channel handlers send on failure. A FlutterError
   * contributes its own code, message and details; any other Throwable yields toString(), the
   * simple class name, and a string with the cause and Android stack trace. Example: new
   * IllegalStateException("x") gives ["java.lang.IllegalStateException: x",
   * "IllegalStateException", "Cause: null, Stacktrace: ..."].
   */
  @NonNull
  protected static ArrayList<Object> wrapError(@NonNull Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<Object>(3);
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      // Order is code, message, details, matching the three slots used in the non-FlutterError
      // branch.
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(error.details);
    } else {
      // The slot a FlutterError uses for its code holds the full toString text here, class name
      // and message together.
      errorList.add(exception.toString());
      errorList.add(exception.getClass().getSimpleName());
      // getCause() may be null, which string concatenation prints as "null".
      errorList.add(
        "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallEndInfo {
    /**
     * Required; extraString and message may be null.
     */
    private NECallTerminalCode reasonCode;
    public NECallTerminalCode getReasonCode() {
      return reasonCode;
    }

    public void setReasonCode(NECallTerminalCode setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"reasonCode\" is null.");
      }
      this.reasonCode = setterArg;
    }

    private String extraString;
    public String getExtraString() {
      return extraString;
    }

    public void setExtraString(String setterArg) {
      this.extraString = setterArg;
    }

    private String message;
    public String getMessage() {
      return message;
    }

    public void setMessage(String setterArg) {
      this.message = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NECallEndInfo() {}
    public static final class Builder {

      private NECallTerminalCode reasonCode;
      public Builder setReasonCode(NECallTerminalCode setterArg) {
        this.reasonCode = setterArg;
        return this;
      }
      private String extraString;
      public Builder setExtraString(String setterArg) {
        this.extraString = setterArg;
        return this;
      }
      private String message;
      public Builder setMessage(String setterArg) {
        this.message = setterArg;
        return this;
      }
      /**
       * Throws when reasonCode was never set.
       */
      public NECallEndInfo build() {
        NECallEndInfo pigeonReturn = new NECallEndInfo();
        pigeonReturn.setReasonCode(reasonCode);
        pigeonReturn.setExtraString(extraString);
        pigeonReturn.setMessage(message);
        return pigeonReturn;
      }
    }
    /**
     * reasonCode goes first as its index, followed by extraString and message. Example: BUSY with
     * no extras gives [3, null, null].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add((reasonCode == null) ? null : reasonCode.index);
      toListResult.add(extraString);
      toListResult.add(message);
      return toListResult;
    }
    static NECallEndInfo fromList(ArrayList<Object> list) {
      NECallEndInfo pigeonResult = new NECallEndInfo();
      Object reasonCode = list.get(0);
      // An index from 0 to 21 selects an NECallTerminalCode; a null or out-of-range value throws.
      pigeonResult.setReasonCode((reasonCode == null) ? null : NECallTerminalCode.values()[(int)reasonCode]);
      Object extraString = list.get(1);
      pigeonResult.setExtraString((String)extraString);
      Object message = list.get(2);
      pigeonResult.setMessage((String)message);
      return pigeonResult;
    }
  }

  /**
   * Stage of a call-type switch, sent as index 0 to 2 in declaration order.
   */
  public enum NECallSwitchState {
    INVITE(0),
    AGREE(1),
    REJECT(2);

    final int index;
    private NECallSwitchState(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NECallTypeChangeInfo {
    /**
     * Both fields are required; on the wire the object is just two enum indexes.
     */
    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    private NECallSwitchState state;
    public NECallSwitchState getState() {
      return state;
    }

    public void setState(NECallSwitchState setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"state\" is null.");
      }
      this.state = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NECallTypeChangeInfo() {}
    public static final class Builder {

      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private NECallSwitchState state;
      public Builder setState(NECallSwitchState setterArg) {
        this.state = setterArg;
        return this;
      }
      /**
       * Throws when either enum was never set.
       */
      public NECallTypeChangeInfo build() {
        NECallTypeChangeInfo pigeonReturn = new NECallTypeChangeInfo();
        pigeonReturn.setCallType(callType);
        pigeonReturn.setState(state);
        return pigeonReturn;
      }
    }
    /**
     * Example: a switch to VIDEO that was agreed gives [2, 1].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add((callType == null) ? null : callType.index);
      toListResult.add((state == null) ? null : state.index);
      return toListResult;
    }
    /**
     * Slot 0 indexes NECallType and slot 1 NECallSwitchState; a null or out-of-range value in
     * either throws.
     */
    static NECallTypeChangeInfo fromList(ArrayList<Object> list) {
      NECallTypeChangeInfo pigeonResult = new NECallTypeChangeInfo();
      Object callType = list.get(0);
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object state = list.get(1);
      pigeonResult.setState((state == null) ? null : NECallSwitchState.values()[(int)state]);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NEInviteInfo {
    /**
     * Required together with callType; extraInfo and channelId are optional.
     */
    private String callerAccId;
    public String getCallerAccId() {
      return callerAccId;
    }

    public void setCallerAccId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callerAccId\" is null.");
      }
      this.callerAccId = setterArg;
    }

    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    private String extraInfo;
    public String getExtraInfo() {
      return extraInfo;
    }

    public void setExtraInfo(String setterArg) {
      this.extraInfo = setterArg;
    }

    private String channelId;
    public String getChannelId() {
      return channelId;
    }

    public void setChannelId(String setterArg) {
      this.channelId = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NEInviteInfo() {}
    public static final class Builder {

      private String callerAccId;
      public Builder setCallerAccId(String setterArg) {
        this.callerAccId = setterArg;
        return this;
      }
      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private String extraInfo;
      public Builder setExtraInfo(String setterArg) {
        this.extraInfo = setterArg;
        return this;
      }
      private String channelId;
      public Builder setChannelId(String setterArg) {
        this.channelId = setterArg;
        return this;
      }
      /**
       * Throws when callerAccId or callType is missing.
       */
      public NEInviteInfo build() {
        NEInviteInfo pigeonReturn = new NEInviteInfo();
        pigeonReturn.setCallerAccId(callerAccId);
        pigeonReturn.setCallType(callType);
        pigeonReturn.setExtraInfo(extraInfo);
        pigeonReturn.setChannelId(channelId);
        return pigeonReturn;
      }
    }
    /**
     * Four slots, with callType as its index in slot 1.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(callerAccId);
      toListResult.add((callType == null) ? null : callType.index);
      toListResult.add(extraInfo);
      toListResult.add(channelId);
      return toListResult;
    }
    static NEInviteInfo fromList(ArrayList<Object> list) {
      NEInviteInfo pigeonResult = new NEInviteInfo();
      Object callerAccId = list.get(0);
      pigeonResult.setCallerAccId((String)callerAccId);
      Object callType = list.get(1);
      // Indexes NECallType; values above 2 throw.
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object extraInfo = list.get(2);
      pigeonResult.setExtraInfo((String)extraInfo);
      Object channelId = list.get(3);
      pigeonResult.setChannelId((String)channelId);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NERecordConfig {
    /**
     * All three fields of this class are required.
     */
    private String accId;
    public String getAccId() {
      return accId;
    }

    public void setAccId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"accId\" is null.");
      }
      this.accId = setterArg;
    }

    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    /**
     * Uses the NIMRtcCallStatus enum declared further down; the forward reference is legal because
     * both are members of Pigeon.
     */
    private NIMRtcCallStatus callState;
    public NIMRtcCallStatus getCallState() {
      return callState;
    }

    public void setCallState(NIMRtcCallStatus setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callState\" is null.");
      }
      this.callState = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NERecordConfig() {}
    public static final class Builder {

      private String accId;
      public Builder setAccId(String setterArg) {
        this.accId = setterArg;
        return this;
      }
      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private NIMRtcCallStatus callState;
      public Builder setCallState(NIMRtcCallStatus setterArg) {
        this.callState = setterArg;
        return this;
      }
      /**
       * Throws if any of the three fields was never set.
       */
      public NERecordConfig build() {
        NERecordConfig pigeonReturn = new NERecordConfig();
        pigeonReturn.setAccId(accId);
        pigeonReturn.setCallType(callType);
        pigeonReturn.setCallState(callState);
        return pigeonReturn;
      }
    }
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(accId);
      toListResult.add((callType == null) ? null : callType.index);
      // Example: accId "b", AUDIO and REJECTED give ["b", 1, 2].
      toListResult.add((callState == null) ? null : callState.index);
      return toListResult;
    }
    static NERecordConfig fromList(ArrayList<Object> list) {
      NERecordConfig pigeonResult = new NERecordConfig();
      Object accId = list.get(0);
      pigeonResult.setAccId((String)accId);
      Object callType = list.get(1);
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object callState = list.get(2);
      // Index 0 to 4 maps to COMPLETED through BUSY in declaration order.
      pigeonResult.setCallState((callState == null) ? null : NIMRtcCallStatus.values()[(int)callState]);
      return pigeonResult;
    }
  }

  /**
   * Indexed 0 to 2 like the other enums. The virtual background event in CallKitEventSink carries
   * its reason as a plain Long rather than as this type.
   */
  public enum NERtcVirtualBackgroundSourceStateReason {
    SUCCESS(0),
    FAILURE(1),
    NOT_SUPPORTED(2);

    final int index;
    private NERtcVirtualBackgroundSourceStateReason(final int index) {
      this.index = index;
    }
  }

  /**
   * Outcome stored in NERecordConfig.callState and decoded by declaration order.
   */
  public enum NIMRtcCallStatus {
    COMPLETED(0),
    CANCELLED(1),
    REJECTED(2),
    TIMEOUT(3),
    BUSY(4);

    final int index;
    private NIMRtcCallStatus(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NEHangupParam {
    /**
     * Required; extraString is optional.
     */
    private String channelId;
    public String getChannelId() {
      return channelId;
    }

    public void setChannelId(String setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"channelId\" is null.");
      }
      this.channelId = setterArg;
    }

    private String extraString;
    public String getExtraString() {
      return extraString;
    }

    public void setExtraString(String setterArg) {
      this.extraString = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NEHangupParam() {}
    public static final class Builder {

      private String channelId;
      public Builder setChannelId(String setterArg) {
        this.channelId = setterArg;
        return this;
      }
      private String extraString;
      public Builder setExtraString(String setterArg) {
        this.extraString = setterArg;
        return this;
      }
      /**
       * Throws when channelId was never set.
       */
      public NEHangupParam build() {
        NEHangupParam pigeonReturn = new NEHangupParam();
        pigeonReturn.setChannelId(channelId);
        pigeonReturn.setExtraString(extraString);
        return pigeonReturn;
      }
    }
    /**
     * Two slots: channelId, then extraString.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(channelId);
      toListResult.add(extraString);
      return toListResult;
    }
    static NEHangupParam fromList(ArrayList<Object> list) {
      NEHangupParam pigeonResult = new NEHangupParam();
      Object channelId = list.get(0);
      pigeonResult.setChannelId((String)channelId);
      Object extraString = list.get(1);
      pigeonResult.setExtraString((String)extraString);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NESwitchParam {
    /**
     * Has the same two required enum fields as NECallTypeChangeInfo, but serves as the request
     * argument for switchCallType.
     */
    private NECallType callType;
    public NECallType getCallType() {
      return callType;
    }

    public void setCallType(NECallType setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"callType\" is null.");
      }
      this.callType = setterArg;
    }

    private NECallSwitchState state;
    public NECallSwitchState getState() {
      return state;
    }

    public void setState(NECallSwitchState setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"state\" is null.");
      }
      this.state = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    NESwitchParam() {}
    public static final class Builder {

      private NECallType callType;
      public Builder setCallType(NECallType setterArg) {
        this.callType = setterArg;
        return this;
      }
      private NECallSwitchState state;
      public Builder setState(NECallSwitchState setterArg) {
        this.state = setterArg;
        return this;
      }
      /**
       * Throws when callType or state is missing.
       */
      public NESwitchParam build() {
        NESwitchParam pigeonReturn = new NESwitchParam();
        pigeonReturn.setCallType(callType);
        pigeonReturn.setState(state);
        return pigeonReturn;
      }
    }
    /**
     * Example: a request for AUDIO in the INVITE stage gives [1, 0].
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add((callType == null) ? null : callType.index);
      toListResult.add((state == null) ? null : state.index);
      return toListResult;
    }
    static NESwitchParam fromList(ArrayList<Object> list) {
      NESwitchParam pigeonResult = new NESwitchParam();
      Object callType = list.get(0);
      pigeonResult.setCallType((callType == null) ? null : NECallType.values()[(int)callType]);
      Object state = list.get(1);
      pigeonResult.setState((state == null) ? null : NECallSwitchState.values()[(int)state]);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NEViewParam {
    /**
     * Optional and the only field, so an empty builder still builds.
     */
    private Long viewId;
    public Long getViewId() {
      return viewId;
    }

    public void setViewId(Long setterArg) {
      this.viewId = setterArg;
    }

    public static final class Builder {

      private Long viewId;
      public Builder setViewId(Long setterArg) {
        this.viewId = setterArg;
        return this;
      }
      public NEViewParam build() {
        NEViewParam pigeonReturn = new NEViewParam();
        pigeonReturn.setViewId(viewId);
        return pigeonReturn;
      }
    }
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(1);
      toListResult.add(viewId);
      return toListResult;
    }
    static NEViewParam fromList(ArrayList<Object> list) {
      NEViewParam pigeonResult = new NEViewParam();
      Object viewId = list.get(0);
      // Integer-or-Long widening as elsewhere; null stays null because setViewId does not check.
      pigeonResult.setViewId((viewId == null) ? null : ((viewId instanceof Integer) ? (Integer)viewId : (Long)viewId));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SimpleResponse {
    /**
     * Required status code; msg and the three data slots are optional.
     */
    private Long code;
    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      if (setterArg == null) {
        throw new IllegalStateException("Nonnull field \"code\" is null.");
      }
      this.code = setterArg;
    }

    private String msg;
    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    /**
     * Optional numeric payload. It is widened from Integer on decode like data2.
     */
    private Long data1;
    public Long getData1() {
      return data1;
    }

    public void setData1(Long setterArg) {
      this.data1 = setterArg;
    }

    private Long data2;
    public Long getData2() {
      return data2;
    }

    public void setData2(Long setterArg) {
      this.data2 = setterArg;
    }

    private String data3;
    public String getData3() {
      return data3;
    }

    public void setData3(String setterArg) {
      this.data3 = setterArg;
    }

    /**
     * Reachable only within the package or through Builder.
     */
    SimpleResponse() {}
    public static final class Builder {

      private Long code;
      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }
      private String msg;
      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }
      private Long data1;
      public Builder setData1(Long setterArg) {
        this.data1 = setterArg;
        return this;
      }
      private Long data2;
      public Builder setData2(Long setterArg) {
        this.data2 = setterArg;
        return this;
      }
      private String data3;
      public Builder setData3(String setterArg) {
        this.data3 = setterArg;
        return this;
      }
      /**
       * Throws only when code is unset.
       */
      public SimpleResponse build() {
        SimpleResponse pigeonReturn = new SimpleResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setData1(data1);
        pigeonReturn.setData2(data2);
        pigeonReturn.setData3(data3);
        return pigeonReturn;
      }
    }
    /**
     * Five slots: code, msg, data1, data2, data3.
     */
    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(data1);
      toListResult.add(data2);
      toListResult.add(data3);
      return toListResult;
    }
    static SimpleResponse fromList(ArrayList<Object> list) {
      SimpleResponse pigeonResult = new SimpleResponse();
      Object code = list.get(0);
      // Each Long slot accepts an Integer from the codec and widens it; a null code throws from
      // setCode, while null data1 or data2 stays null.
      pigeonResult.setCode((code == null) ? null : ((code instanceof Integer) ? (Integer)code : (Long)code));
      Object msg = list.get(1);
      pigeonResult.setMsg((String)msg);
      Object data1 = list.get(2);
      pigeonResult.setData1((data1 == null) ? null : ((data1 instanceof Integer) ? (Integer)data1 : (Long)data1));
      Object data2 = list.get(3);
      pigeonResult.setData2((data2 == null) ? null : ((data2 instanceof Integer) ? (Integer)data2 : (Long)data2));
      Object data3 = list.get(4);
      pigeonResult.setData3((String)data3);
      return pigeonResult;
    }
  }
  /**
   * Extends StandardMessageCodec with tags 128 to 141 for the request and response classes. Values
   * it does not recognise fall through to the standard encoding.
   */
  private static class CallKitApiCodec extends StandardMessageCodec {
    /**
     * A single shared instance; the codec keeps no state between calls.
     */
    public static final CallKitApiCodec INSTANCE = new CallKitApiCodec();
    private CallKitApiCodec() {}
    @Override
    protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      // Each tag is followed by the class's list form. Reading therefore first decodes that list
      // with readValue, then rebuilds the object with fromList. Example: tag 131 followed by ["a",
      // null, null, null, 2, null] yields a VIDEO NECallParam for accId "a".
      switch (type) {
        case (byte)128:     
          // Both 128 and 129 rebuild an NECallConfig.
          return NECallConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)129:     
          return NECallConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)130:     
          return NECallInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)131:     
          return NECallParam.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)132:     
          return NECallPushConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)133:     
          return NEHangupParam.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)134:     
          return NELCKConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)135:     
          return NERtcInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)136:     
          return NESetupConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)137:     
          return NESignalInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)138:     
          return NESwitchParam.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)139:     
          return NEUserInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)140:     
          return NEViewParam.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)141:     
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:      
          // Tags outside this table go to the standard codec, which handles strings, numbers,
          // lists, maps and its other built-in types.
          return super.readValueOfType(type, buffer);
      }
    }
    /**
     * Checks the classes in order and writes the tag and then the toList form. Nested objects
     * inside that list are plain lists, not tagged values, and anything else, including the lists
     * themselves, goes to the standard encoding.
     */
    @Override
    protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value)     {
      if (value instanceof NECallConfig) {
        stream.write(128);
        writeValue(stream, ((NECallConfig) value).toList());
      } else if (value instanceof NECallConfig) {
        stream.write(129);
        writeValue(stream, ((NECallConfig) value).toList());
      } else if (value instanceof NECallInfo) {
        stream.write(130);
        writeValue(stream, ((NECallInfo) value).toList());
      } else if (value instanceof NECallParam) {
        stream.write(131);
        writeValue(stream, ((NECallParam) value).toList());
      } else if (value instanceof NECallPushConfig) {
        stream.write(132);
        writeValue(stream, ((NECallPushConfig) value).toList());
      } else if (value instanceof NEHangupParam) {
        stream.write(133);
        writeValue(stream, ((NEHangupParam) value).toList());
      } else if (value instanceof NELCKConfig) {
        stream.write(134);
        writeValue(stream, ((NELCKConfig) value).toList());
      } else if (value instanceof NERtcInfo) {
        stream.write(135);
        writeValue(stream, ((NERtcInfo) value).toList());
      } else if (value instanceof NESetupConfig) {
        stream.write(136);
        writeValue(stream, ((NESetupConfig) value).toList());
      } else if (value instanceof NESignalInfo) {
        stream.write(137);
        writeValue(stream, ((NESignalInfo) value).toList());
      } else if (value instanceof NESwitchParam) {
        stream.write(138);
        writeValue(stream, ((NESwitchParam) value).toList());
      } else if (value instanceof NEUserInfo) {
        stream.write(139);
        writeValue(stream, ((NEUserInfo) value).toList());
      } else if (value instanceof NEViewParam) {
        stream.write(140);
        writeValue(stream, ((NEViewParam) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(141);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        // Standard types such as String, Boolean, Long and the argument lists take this branch.
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter.*/
  public interface CallKitApi {
    /**
     * The only synchronous request: the handler uses the return value directly and turns any
     * Throwable into an error reply.
     */
    @NonNull
    String getVersion();
    /**
     * Like the methods below, it answers through result. The channel reply is sent only when the
     * implementation calls success or error on it.
     */
    void setup(@NonNull NESetupConfig config, @NonNull Result<SimpleResponse> result);
    void call(@NonNull NECallParam param, @NonNull Result<SimpleResponse> result);
    void accept(@NonNull Result<SimpleResponse> result);
    void hangup(@NonNull NEHangupParam param, @NonNull Result<SimpleResponse> result);
    void switchCallType(@NonNull NESwitchParam param, @NonNull Result<SimpleResponse> result);
    /**
     * The timeout may be null; the channel handler converts whatever Number arrives to Long.
     */
    void setTimeout(@Nullable Long timeout, @NonNull Result<SimpleResponse> result);
    void setupLocalView(@NonNull NEViewParam param, @NonNull Result<SimpleResponse> result);
    void setupRemoteView(@NonNull NEViewParam param, @NonNull Result<SimpleResponse> result);
    void enableLocalVideo(@NonNull Boolean enable, @NonNull Result<SimpleResponse> result);
    void muteLocalVideo(@NonNull Boolean enable, @NonNull Result<SimpleResponse> result);
    void muteLocalAudio(@NonNull Boolean enable, @NonNull Result<SimpleResponse> result);
    void switchCamera(@NonNull Result<SimpleResponse> result);
    /**
     * Answers with a bare Boolean instead of a SimpleResponse.
     */
    void isSpeakerphoneOn(@NonNull Result<Boolean> result);
    void setSpeakerphoneOn(@NonNull Boolean enable, @NonNull Result<SimpleResponse> result);
    void setCallConfig(@NonNull NECallConfig config, @NonNull Result<SimpleResponse> result);
    /**
     * Answers with the full call snapshot, which the codec writes with tag 130 as an eight-slot
     * list.
     */
    void getCallInfo(@NonNull Result<NECallInfo> result);
    /**
     * Answers with the current flags, written with tag 128.
     */
    void getCallConfig(@NonNull Result<NECallConfig> result);
    /**
     * Takes no argument; the reply follows the same success and error pattern.
     */
    void destroy(@NonNull Result<SimpleResponse> result);

    /** The codec used by CallKitApi. */
    static MessageCodec<Object> getCodec() {
      return CallKitApiCodec.INSTANCE;
    }
    /**Sets up {@link CallKitApi} to handle messages through the {@code binaryMessenger}. */
    static void setup(BinaryMessenger binaryMessenger, CallKitApi api) {
      {
        // The channel name must match the name the Dart side sends on exactly; otherwise that
        // request has no handler here.
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setup", getCodec());
        // Passing a null api clears the handler on every channel, which detaches the
        // implementation from the messenger.
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                // Captured by the callback below; on success it becomes the one-element reply
                // [result].
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // The message is the argument list already decoded by CallKitApiCodec, so slot 0
                // holds an NESetupConfig rather than its raw list.
                ArrayList<Object> args = (ArrayList<Object>) message;
                NESetupConfig configArg = (NESetupConfig) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      // A success with a null SimpleResponse still sends [null].
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      // Replies with the three-element list from wrapError instead of the
                      // one-element success list.
                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // The handler returns right away; no reply goes out until the implementation calls
                // resultCallback.
                api.setup(configArg, resultCallback);
              });
        } else {
          // Clearing the handler means messages on this channel are no longer delivered here.
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.getVersion", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                // Filled with the version on success, or replaced by the error list below.
                ArrayList<Object> wrapped = new ArrayList<Object>();
                try {
                  // Unlike the asynchronous handlers, this one calls the implementation inline, so
                  // a throw is caught here.
                  String output = api.getVersion();
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  // Replaces the list rather than adding to it, so the reply holds exactly the
                  // three error slots.
                  wrapped = wrapError(exception);
                }
                // Sent exactly once, on the handler's own call, whichever branch ran.
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.call", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Decoded from tag 131; fromList has already checked that accId and callType are
                // present.
                NECallParam paramArg = (NECallParam) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // The request is handed over with the callback; the Dart side waits until success
                // or error is called.
                api.call(paramArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.accept", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                // accept takes no arguments, so the incoming message is never read.
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // Any reply, success or error, comes only through resultCallback.
                api.accept(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.hangup", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Decoded from tag 133; fromList guarantees channelId is non-null.
                NEHangupParam paramArg = (NEHangupParam) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // The hang-up outcome reaches Dart through resultCallback, as in the other
                // handlers.
                api.hangup(paramArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.switchCallType", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Tag 138; both enum fields are decoded and checked before the implementation sees
                // them.
                NESwitchParam paramArg = (NESwitchParam) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCallType(paramArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setTimeout", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Read as Number because the codec may deliver an Integer or a Long for the same
                // value. Example: 30000 arrives as Integer and is passed on as 30000L.
                Number timeoutArg = (Number) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // A missing timeout stays null instead of becoming zero.
                api.setTimeout((timeoutArg == null) ? null : timeoutArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setupLocalView", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Tag 140; the viewId inside may be null.
                NEViewParam paramArg = (NEViewParam) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setupLocalView(paramArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setupRemoteView", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Decoded the same way as for setupLocalView, but routed to setupRemoteView.
                NEViewParam paramArg = (NEViewParam) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setupRemoteView(paramArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.enableLocalVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // A plain Boolean from the standard codec, with no custom tag involved.
                Boolean enableArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                // The SimpleResponse given to success is written with tag 141.
                api.enableLocalVideo(enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.muteLocalVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // The argument is named enable here too; its meaning for muting is defined by the
                // implementation.
                Boolean enableArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteLocalVideo(enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.muteLocalAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // A plain Boolean argument, passed through unchanged to muteLocalAudio.
                Boolean enableArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteLocalAudio(enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.switchCamera", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // Takes no arguments; only the callback is built.
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCamera(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.isSpeakerphoneOn", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // Typed Result<Boolean>, so the success reply is [true] or [false] rather than a
                // SimpleResponse.
                Result<Boolean> resultCallback =
                    new Result<Boolean>() {
                      public void success(Boolean result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.isSpeakerphoneOn(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setSpeakerphoneOn", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // A plain Boolean from the standard codec.
                Boolean enableArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setSpeakerphoneOn(enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.setCallConfig", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                // Decoded from tag 128 or 129 with all three flags present.
                NECallConfig configArg = (NECallConfig) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setCallConfig(configArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.getCallInfo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // The success value is an NECallInfo, which the codec writes with tag 130 and its
                // eight-slot list.
                Result<NECallInfo> resultCallback =
                    new Result<NECallInfo>() {
                      public void success(NECallInfo result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getCallInfo(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.getCallConfig", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // The success value is an NECallConfig, written with tag 128.
                Result<NECallConfig> resultCallback =
                    new Result<NECallConfig>() {
                      public void success(NECallConfig result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getCallConfig(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.CallKitApi.destroy", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                // Takes no arguments and answers with a SimpleResponse, as most requests do.
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.destroy(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }
  /**
   * A separate codec for the event direction with its own tag table starting again at 128.
   * NECallInfo is tag 129 here but 130 in CallKitApiCodec, so each channel family must be read
   * with its own codec.
   */
  private static class CallKitEventSinkCodec extends StandardMessageCodec {
    public static final CallKitEventSinkCodec INSTANCE = new CallKitEventSinkCodec();
    private CallKitEventSinkCodec() {}
    @Override
    protected Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
      // Example: tag 128 followed by [3, null, null] decodes to an NECallEndInfo with reason BUSY.
      switch (type) {
        case (byte)128:     
          return NECallEndInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)129:     
          return NECallInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)130:     
          return NECallTypeChangeInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)131:     
          return NEInviteInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)132:     
          return NERecordConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)133:     
          return NERtcInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)134:     
          return NESignalInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte)135:     
          return NEUserInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:      
          return super.readValueOfType(type, buffer);
      }
    }
    @Override
    protected void writeValue(@NonNull ByteArrayOutputStream stream, Object value)     {
      // Same write pattern as CallKitApiCodec: the tag byte, then the list form, with everything
      // else left to the standard codec.
      if (value instanceof NECallEndInfo) {
        stream.write(128);
        writeValue(stream, ((NECallEndInfo) value).toList());
      } else if (value instanceof NECallInfo) {
        stream.write(129);
        writeValue(stream, ((NECallInfo) value).toList());
      } else if (value instanceof NECallTypeChangeInfo) {
        stream.write(130);
        writeValue(stream, ((NECallTypeChangeInfo) value).toList());
      } else if (value instanceof NEInviteInfo) {
        stream.write(131);
        writeValue(stream, ((NEInviteInfo) value).toList());
      } else if (value instanceof NERecordConfig) {
        stream.write(132);
        writeValue(stream, ((NERecordConfig) value).toList());
      } else if (value instanceof NERtcInfo) {
        stream.write(133);
        writeValue(stream, ((NERtcInfo) value).toList());
      } else if (value instanceof NESignalInfo) {
        stream.write(134);
        writeValue(stream, ((NESignalInfo) value).toList());
      } else if (value instanceof NEUserInfo) {
        stream.write(135);
        writeValue(stream, ((NEUserInfo) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java.*/
  public static class CallKitEventSink {
    /**
     * Shared by every event method; each call opens a fresh channel on it under the event's name.
     */
    private final BinaryMessenger binaryMessenger;
    public CallKitEventSink(BinaryMessenger argBinaryMessenger){
      this.binaryMessenger = argBinaryMessenger;
    }
    /**Public interface for sending reply. */
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by CallKitEventSink. */
    static MessageCodec<Object> getCodec() {
      return CallKitEventSinkCodec.INSTANCE;
    }
    /**
     * Sends [inviteInfo] and, once Dart answers, calls callback with null, ignoring the answer's
     * content. callback is invoked without a null check.
     */
    public void onReceiveInvited(@NonNull NEInviteInfo inviteInfoArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onReceiveInvited", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(inviteInfoArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Carries an NECallEndInfo as tag 128 of this codec.
     */
    public void onCallEnd(@NonNull NECallEndInfo infoArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onCallEnd", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(infoArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends the NECallInfo snapshot with tag 129 of this codec.
     */
    public void onCallConnected(@NonNull NECallInfo infoArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onCallConnected", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(infoArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends the type and switch stage as tag 130.
     */
    public void onCallTypeChange(@NonNull NECallTypeChangeInfo infoArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onCallTypeChange", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(infoArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * The two arguments travel as a two-element list in parameter order: [available, accId].
     */
    public void onVideoAvailable(@NonNull Boolean availableArg, @NonNull String accIdArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onVideoAvailable", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Arrays.asList(availableArg, accIdArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends [videoMuted, accId] using only standard types.
     */
    public void onVideoMuted(@NonNull Boolean videoMutedArg, @NonNull String accIdArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onVideoMuted", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Arrays.asList(videoMutedArg, accIdArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends [audioMuted, accId] in that order.
     */
    public void onAudioMuted(@NonNull Boolean audioMutedArg, @NonNull String accIdArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onAudioMuted", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Arrays.asList(audioMutedArg, accIdArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends [mute] for the local side, with no account id.
     */
    public void onLocalAudioMuted(@NonNull Boolean muteArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onLocalAudioMuted", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(muteArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends a null message instead of an empty list, since this event carries no arguments.
     */
    public void onRtcInitEnd(Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onRtcInitEnd", getCodec());
      channel.send(
          null,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends the record as tag 132, with all three of its fields required.
     */
    public void onRecordSend(@NonNull NERecordConfig recordArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onRecordSend", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Collections.singletonList(recordArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
    /**
     * Sends [code, reason]. The reason is a plain Long, so any value passes through without enum
     * decoding.
     */
    public void onNERtcEngineVirtualBackgroundSourceEnabled(@NonNull Boolean codeArg, @NonNull Long reasonArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.CallKitEventSink.onNERtcEngineVirtualBackgroundSourceEnabled", getCodec());
      ArrayList<Object> channelReply =
          new ArrayList<Object>(Arrays.asList(codeArg, reasonArg));
      channel.send(
          channelReply,
          channelReplyObj -> {
            callback.reply(null);
          });
    }
  }

  /**
   * The callback pair handed to each asynchronous CallKitApi method: success sends [result] on the
   * channel, and error sends the wrapError list.
   */
  public interface Result<T> {
    void success(T result);

    void error(Throwable error);
  }
}
