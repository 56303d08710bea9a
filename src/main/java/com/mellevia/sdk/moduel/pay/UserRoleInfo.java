/*
 * Holds one entry of the user's role_list. Each field is read with optString, so a number such as
 * level 3 becomes "3" and a missing key becomes an empty string.
 */
package com.mellevia.sdk.moduel.pay;

import org.json.JSONObject;

/**
 * One role of the user, as the float menu lists it.
 */
public class UserRoleInfo {
    private final String role_name;
    private final String server_name;
    private final String level;

    UserRoleInfo(JSONObject data) {
        role_name = data.optString("role_name");
        server_name = data.optString("server_name");
        level = data.optString("level");
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getLevel() {
        return level;
    }
}
