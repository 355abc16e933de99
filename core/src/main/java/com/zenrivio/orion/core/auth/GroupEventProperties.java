/*
 * Property keys under which group events carry the user, connection and group ids.
 */
package com.zenrivio.orion.core.auth;

public class GroupEventProperties {

    public static final String USER = "user";
    public static final String CONNECTION = "connection";
    public static final String ORIGINAL_GROUP_ID = "originalGroupId";
    public static final String NEW_GROUP_ID = "newGroupId";
}
