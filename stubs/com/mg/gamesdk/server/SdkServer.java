/*
 * Stand-in for the SDK's account and billing server, which is not part of this project: it gives
 * a stable uid for each TapTap token kid and a fresh code at each login, keeps the role data and
 * the partners' uploads, and answers every payment unpaid.
 */
package com.mg.gamesdk.server;

import com.mg.gamesdk.bean.PayParams;
import com.mg.gamesdk.bean.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServer {
    private static final Map<String, String> UIDS = new HashMap<>();
    /** Game info sent with each login, oldest first. */
    public static final List<Map<String, String>> LOGINS = new ArrayList<>();
    public static final List<UserExtraData> ROLES = new ArrayList<>();
    /** Each upload as {channelId, type, status}. */
    public static final List<int[]> UPLOADS = new ArrayList<>();
    private static boolean paid = false;

    public static synchronized JSONObject login(String kid, String macKey, Map<String, String> gameInfo) throws JSONException {
        if (!UIDS.containsKey(kid)) {
            UIDS.put(kid, String.valueOf(100001 + UIDS.size()));
        }
        LOGINS.add(new HashMap<>(gameInfo));
        return new JSONObject().put("uid", UIDS.get(kid)).put("code", UUID.randomUUID().toString().replace("-", ""));
    }

    public static synchronized void submitRole(UserExtraData data) {
        ROLES.add(data);
    }

    public static synchronized boolean pay(PayParams params) {
        return paid;
    }

    public static synchronized void upload(int channelId, int type, int status) {
        UPLOADS.add(new int[]{channelId, type, status});
    }
}
