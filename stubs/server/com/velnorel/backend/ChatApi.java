// Backend stand-in for the chat: the IM accounts the backend keeps for its users. Every seed user has an IM account
// "areaCode_userId" whose nickname is the user's name, registered in the JMessage stand-in at each reset, as the real
// backend registers one when it creates a user. The chat screens' backend calls (the departments and their staff to
// forward a message to, the work groups) are GroupsApi's.
package com.velnorel.backend;

import cn.jpush.im.android.api.model.ImStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ChatApi {

    private ChatApi() {
    }

    /** Registers every user's IM account (after each reset of the store). */
    static void registerImUsers() {
        for (JsonElement e : Backend.list("users")) {
            JsonObject user = e.getAsJsonObject();
            ImStore.addUser(AccountApi.str(user, "areaCode") + "_" + AccountApi.str(user, "id"), AccountApi.str(user, "userName"), null);
        }
    }
}
