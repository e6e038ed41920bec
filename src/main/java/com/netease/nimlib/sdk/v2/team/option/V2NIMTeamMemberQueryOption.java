/*
 * Query parameters for listing team members: a required role query type, a chat-banned filter, a
 * direction, a paging token and an optional page size. Fields are filled by the full constructor
 * or by setters, neither of which validates anything. isValid is the only check and must be called
 * afterwards.
 */
package com.netease.nimlib.sdk.v2.team.option;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMQueryDirection;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRoleQueryType;

/**
 * 查询群成员列表参数设置
 */
public class V2NIMTeamMemberQueryOption {

    /**
     * 群成员角色查询方式
     */
    private V2NIMTeamMemberRoleQueryType roleQueryType;

    /**
     * 是否指查询禁言名单，默认为false
     */
    private Boolean onlyChatBanned = false;

    /**
     * 查询方向
     */
    private V2NIMQueryDirection direction = V2NIMQueryDirection.V2NIM_QUERY_DIRECTION_DESC;

    /**
     * 下一次查询的锚点
     */
    private String nextToken = "";

    /**
     * 一次查询的最大数量
     */
    private Integer limit;


    /**
     * Leaves roleQueryType and limit null, so isValid fails until a role query type is set;
     * direction starts as DESC, nextToken as an empty string and onlyChatBanned as false.
     */
    public V2NIMTeamMemberQueryOption() {

    }

    /**
     * The primitive limit is boxed, so this path never leaves limit null; a null direction or
     * nextToken is stored as given.
     */
    public V2NIMTeamMemberQueryOption(V2NIMTeamMemberRoleQueryType roleQueryType,
                                      boolean onlyChatBanned,
                                      V2NIMQueryDirection direction,
                                      String nextToken,
                                      int limit) {

        this.roleQueryType = roleQueryType;

        this.onlyChatBanned = onlyChatBanned;

        this.direction = direction;

        this.nextToken = nextToken;

        this.limit = limit;
    }

    /**
     * 获取群成员角色查询方式
     */
    public V2NIMTeamMemberRoleQueryType getRoleQueryType() {

        return roleQueryType;
    }

    /**
     * 设置群成员角色查询方式
     */
    public void setRoleQueryType(V2NIMTeamMemberRoleQueryType roleQueryType) {

        this.roleQueryType = roleQueryType;
    }

    /**
     * 获取是否指查询禁言名单，默认为false
     */
    public Boolean isOnlyChatBanned() {

        // Return type is boxed, but the field initializer and every assignment shown supply a
        // primitive, so the value is not null here.
        return onlyChatBanned;
    }

    /**
     * 设置是否指查询禁言名单，默认为false
     */
    public void setOnlyChatBanned(boolean onlyChatBanned) {

        this.onlyChatBanned = onlyChatBanned;
    }

    /**
     * 获取查询方向
     */
    public V2NIMQueryDirection getDirection() {

        return direction;
    }

    /**
     * 设置查询方向
     */
    public void setDirection(V2NIMQueryDirection direction) {

        this.direction = direction;
    }

    /**
     * 获取下一次查询的锚点
     */
    public String getNextToken() {

        return nextToken;
    }

    /**
     * 设置下一次查询的锚点
     */
    public void setNextToken(String nextToken) {

        this.nextToken = nextToken;
    }

    /**
     * 获取一次查询的最大数量
     */
    public Integer getLimit() {

        return limit;
    }

    /**
     * 设置一次查询的最大数量
     */
    public void setLimit(int limit) {

        this.limit = limit;
    }

    /**
     * 参数是否合法
     */
    public boolean isValid() {

        // Only two rules apply: a role query type must be present, and a limit, if set, must be
        // positive. For example, a limit of 0 or -5 fails while null passes; direction and
        // nextToken are not checked.
        if (this.roleQueryType == null) {

            return false;

        } else if (this.limit != null && this.limit <= 0) {

            return false;
        }

        return true;
    }

    @Override
    public String toString() {

        return "V2NIMTeamMemberQueryOption{" +
                "roleQueryType=" + roleQueryType +
                ", onlyChatBanned=" + onlyChatBanned +
                ", direction=" + direction +
                ", nextToken='" + nextToken + '\'' +
                ", limit=" + limit +
                '}';
    }
}
