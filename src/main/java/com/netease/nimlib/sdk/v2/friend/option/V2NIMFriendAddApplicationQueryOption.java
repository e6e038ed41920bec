package com.netease.nimlib.sdk.v2.friend.option;

import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationStatus;
import com.netease.nimlib.sdk.v2.friend.enums.V2NIMFriendAddApplicationType;

import java.util.List;

/**
 * 分页查询好友申请的请求对象
 */
public class V2NIMFriendAddApplicationQueryOption {

    /**
     * 默认查询的条目数量
     */
    private static final int LIMIT_DEFAULT = 50;

    /**
     * 查询偏移量
     */
    private final long offset;

    /**
     * 查询的条目数量，不大于 0 时取 LIMIT_DEFAULT (50)
     */
    private final int limit;

    /**
     * 查询指定好友申请状态的好友申请。
     */
    private final List<V2NIMFriendAddApplicationStatus> status;

    /**
     * 查询类型，默认为 V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY
     */
    private V2NIMFriendAddApplicationType type = V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY;

    /**
     * 构造一个 {@link V2NIMFriendAddApplicationQueryOption} 对象
     *
     * @param offset 查询偏移量
     * @param limit  需要获取的好友申请列表长度限制
     * @param status 查询指定申请状态的申请
     * @param type   查询类型，为 null 时使用默认类型
     */
    public V2NIMFriendAddApplicationQueryOption(long offset, int limit, List<V2NIMFriendAddApplicationStatus> status, V2NIMFriendAddApplicationType type) {
        // Offset and limit are stored as given; a non-positive limit is kept here and only
        // replaced by LIMIT_DEFAULT in getLimit().
        this.offset = offset;
        this.limit = limit;
        this.status = status;
        // A null type keeps the field's LEGACY default rather than storing null, so getType()
        // never returns null.
        if (type != null) {
            this.type = type;
        }
    }

    /**
     * 默认构造函数
     */
    private V2NIMFriendAddApplicationQueryOption() {
        // Private no-arg constructor, not reachable from outside; it mirrors the builder's
        // defaults of offset 0, limit 50 and LEGACY type.
        this(0, LIMIT_DEFAULT, null, V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY);
    }

    /**
     * 获取查询偏移量
     *
     * @return 查询偏移量
     */
    public long getOffset() {
        return offset;
    }

    /**
     * 获取查询的条目数量
     *
     * @return 查询的条目数量
     */
    public int getLimit() {
        // Normalises at read time: limit 0 or -5 returns 50, while limit 20 returns 20; no upper
        // bound is applied.
        return limit <= 0 ? LIMIT_DEFAULT : limit;
    }

    /**
     * 获取查询的申请状态列表
     *
     * @return 查询的申请状态列表
     */
    public List<V2NIMFriendAddApplicationStatus> getStatus() {
        // May be null when no status filter was given; returned as is without copying.
        return status;
    }

    /**
     * 获取查询类型
     *
     * @return 查询类型
     */
    public V2NIMFriendAddApplicationType getType() {
        return type;
    }

    /**
     * Builder 模式构建 {@link V2NIMFriendAddApplicationQueryOption} 对象
     */
    public static final class V2NIMFriendAddApplicationQueryOptionBuilder {
        private long offset;
        /**
         * Builder starts with limit 50 and LEGACY type, matching the option's own defaults.
         */
        private int limit = LIMIT_DEFAULT;
        private List<V2NIMFriendAddApplicationStatus> status;
        private V2NIMFriendAddApplicationType type = V2NIMFriendAddApplicationType.V2NIM_FRIEND_ADD_APPLICATION_TYPE_LEGACY;

        private V2NIMFriendAddApplicationQueryOptionBuilder() {
        }

        /**
         * 创建 Builder 实例
         *
         * @return V2NIMFriendAddApplicationQueryOptionBuilder
         */
        public static V2NIMFriendAddApplicationQueryOptionBuilder builder() {
            return new V2NIMFriendAddApplicationQueryOptionBuilder();
        }

        /**
         * 设置查询偏移量
         *
         * @param offset 查询偏移量
         * @return Builder 实例
         */
        public V2NIMFriendAddApplicationQueryOptionBuilder withOffset(long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * 设置查询的条目数量
         *
         * @param limit 查询的条目数量
         * @return Builder 实例
         */
        public V2NIMFriendAddApplicationQueryOptionBuilder withLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * 设置查询的申请状态列表
         *
         * @param status 查询的申请状态列表
         * @return Builder 实例
         */
        public V2NIMFriendAddApplicationQueryOptionBuilder withStatus(List<V2NIMFriendAddApplicationStatus> status) {
            this.status = status;
            return this;
        }

        /**
         * 设置查询类型
         *
         * @param type 查询类型
         * @return Builder 实例
         */
        public V2NIMFriendAddApplicationQueryOptionBuilder withType(V2NIMFriendAddApplicationType type) {
            // Ignoring null keeps the previous type, so withType(null) after withType(ALL) still
            // builds with ALL.
            if (type != null) {
                this.type = type;
            }
            return this;
        }

        /**
         * 构建 {@link V2NIMFriendAddApplicationQueryOption} 对象
         *
         * @return V2NIMFriendAddApplicationQueryOption 对象
         */
        public V2NIMFriendAddApplicationQueryOption build() {
            return new V2NIMFriendAddApplicationQueryOption(offset, limit, status, type);
        }
    }

}
