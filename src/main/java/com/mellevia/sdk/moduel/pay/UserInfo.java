/*
 * The constructor parses the user reply's data object once into read-only fields and a role list.
 * The constructor is package-private, so only classes in this package can build a UserInfo.
 */
package com.mellevia.sdk.moduel.pay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, as the float menu shows it.
 */
public class UserInfo {
    private final String uid;
    private final String nickname;
    private final String headpic;
    private final List<UserRoleInfo> role_list = new ArrayList<>();

    UserInfo(JSONObject data) {
        uid = data.optString("uid");
        nickname = data.optString("nickname");
        headpic = data.optString("headpic");
        JSONArray roles = data.optJSONArray("role_list");
        // If role_list is missing or is not an array, optJSONArray gives null and the list stays
        // empty instead of failing.
        for (int i = 0; roles != null && i < roles.length(); i++) {
            role_list.add(new UserRoleInfo(roles.optJSONObject(i)));
        }
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    /**
     * Returns the same list the constructor filled, not a copy.
     */
    public List<UserRoleInfo> getRole_list() {
        return role_list;
    }
}
