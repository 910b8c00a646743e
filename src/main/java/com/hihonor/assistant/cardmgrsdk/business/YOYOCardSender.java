/*
 * Sends card load, update and remove requests and card-state queries to a card-display content
 * provider through ProviderClient, and turns the reply Bundles into DisplayResult objects, state
 * codes or a businessId-to-state map. init must run first to store the Context that every call
 * uses; queryCardInfo and queryCardInfoList return their failure values while it is null. The
 * single and list operations all go through an overloaded sendCard, which stamps an operation code
 * (1 load, 2 update, 3 remove) on each argument before the call and then picks the parcelable
 * results out of the reply. The two queries encode businessId and business as JSON text and read
 * back integer states, with 4 as the fallback.
 */
package com.hihonor.assistant.cardmgrsdk.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgr.utils.LogUtil;
import com.hihonor.assistant.cardmgrsdk.ability.ICardSenderAbility;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.cardmgrsdk.provider.ProviderClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YOYOCardSender implements ICardSenderAbility<CardDisplayRequestMultiArgs, DisplayResult> {
    private static final String TAG = "YOYOCardSender";

    /**
     * Null until init runs; every ProviderClient built here is given this Context.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public Optional<DisplayResult> loadCard(CardDisplayRequestMultiArgs args) {
        LogUtil.logInfo(TAG, "loadCard in");
        // The three single-card operations call the same provider method and differ only in the
        // operation code written into the argument.
        return sendCard("onDisplayCard", args, 1);
    }

    @Override
    public Optional<DisplayResult> updateCard(CardDisplayRequestMultiArgs args) {
        LogUtil.logInfo(TAG, "updateCard in");
        return sendCard("onDisplayCard", args, 2);
    }

    @Override
    public Optional<DisplayResult> removeCard(CardDisplayRequestMultiArgs args) {
        LogUtil.logInfo(TAG, "removeCard in");
        return sendCard("onDisplayCard", args, 3);
    }

    @Override
    public Optional<ArrayList<DisplayResult>> loadCardList(ArrayList<CardDisplayRequestMultiArgs> list) {
        LogUtil.logInfo(TAG, "loadCardList in");
        // List variants call the list provider method; a null list yields an empty Optional
        // without any provider call.
        return sendCard("onDisplayCardList", list, 1);
    }

    @Override
    public Optional<ArrayList<DisplayResult>> updateCardList(ArrayList<CardDisplayRequestMultiArgs> list) {
        LogUtil.logInfo(TAG, "updateCardList in");
        return sendCard("onDisplayCardList", list, 2);
    }

    @Override
    public Optional<ArrayList<DisplayResult>> removeCardList(ArrayList<CardDisplayRequestMultiArgs> list) {
        LogUtil.logInfo(TAG, "removeCardList in");
        return sendCard("onDisplayCardList", list, 3);
    }

    @Override
    public int getSdkVersion() {
        // The version comes from the "resultCode" int of the getBusinessVersion reply; 0 is
        // returned both when no Bundle comes back and when the key is missing, so 0 cannot be told
        // apart from a failed call.
        return new ProviderClient(mContext)
            .setUri("content://com.hihonor.assistant.displaycard")
            .call("getBusinessVersion")
            .map(bundle -> bundle.getInt("resultCode", 0))
            .orElse(0);
    }

    @Override
    public int queryCardInfo(CardDisplayRequestMultiArgs args) {
        // Every local failure returns 4, the same value used when the reply has no "state" or no
        // Bundle comes back, so callers cannot tell a local error from that reply.
        if (args == null) {
            LogUtil.logError(TAG, "query card info but arg is null");
            return 4;
        }
        if (mContext == null) {
            LogUtil.logError(TAG, "query card info but context is null");
            return 4;
        }
        JSONObject argJson = new JSONObject();
        try {
            argJson.put("businessId", args.getBusinessId());
            argJson.put("business", args.getBusiness());
        } catch (JSONException e) {
            LogUtil.logError(TAG, "query Card Info catch exception for args illegal");
            return 4;
        }
        // The argument string looks like {"businessId":"a","business":"b"}; a null getter result
        // leaves that key out of the object.
        String arg = argJson.toString();
        return new ProviderClient(mContext)
            .setUri("content://com.hihonor.assistant.displaycard")
            .setArgs(arg)
            .setClassLoader(DisplayResult.class.getClassLoader())
            .call("queryCardInfo")
            .map(bundle -> bundle.getInt("state", 4))
            .orElse(4);
    }

    @Override
    public Optional<Map<String, Integer>> queryCardInfoList(ArrayList<CardDisplayRequestMultiArgs> list) {
        // A null or empty list returns an empty Optional before any JSON is built or any provider
        // call is made.
        if (list == null || list.isEmpty()) {
            LogUtil.logError(TAG, "query card info but arg is illegal");
            return Optional.empty();
        }
        if (mContext == null) {
            LogUtil.logError(TAG, "query card info but context is null");
            return Optional.empty();
        }
        JSONArray argJsonArray = new JSONArray();
        try {
            for (CardDisplayRequestMultiArgs displayRequestArg : list) {
                JSONObject argJson = new JSONObject();
                argJson.put("businessId", displayRequestArg.getBusinessId());
                argJson.put("business", displayRequestArg.getBusiness());
                argJsonArray.put(argJson);
            }
        } catch (JSONException e) {
            // The loop stops at the first failing entry, but the array built up to that point is
            // still sent below, so later entries get no state in the map.
            LogUtil.logError(TAG, "query Card Info catch exception for some arg is illegal");
        }
        String args = argJsonArray.toString();
        // Empty when the provider gives no Bundle; otherwise the reply is always turned into a
        // map, possibly an empty one.
        return new ProviderClient(mContext)
            .setUri("content://com.hihonor.assistant.displaycard")
            .setArgs(args)
            .setClassLoader(DisplayResult.class.getClassLoader())
            .call("queryCardInfoList")
            .map(this::formatQueryResult);
    }

    /**
     * Parses the "result" string as a JSON array of objects, e.g.
     * [{"businessId":"a","state":1},{"state":2}] gives {a=1, ""=2}: a missing id becomes the empty
     * string, a missing state becomes 4, and a repeated id keeps the later state. A missing or
     * empty string gives an empty map.
     */
    private Map<String, Integer> formatQueryResult(Bundle bundle) {
        Map<String, Integer> result = new HashMap<>();
        String json = bundle.getString("result");
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String businessId = item.optString("businessId", "");
                int state = item.optInt("state", 4);
                result.put(businessId, state);
            }
        } catch (JSONException e) {
            // Entries parsed before the error stay in the returned map.
            LogUtil.logError(TAG, "query Cards Info response  is illegal");
        }
        return result;
    }

    /**
     * Writes the operation code into each caller-owned argument in place, so the list's objects
     * keep it after the call. The reply must carry a "displayResultList", or the result is empty;
     * elements that are not DisplayResult instances are dropped, so the returned list may be
     * shorter than the input.
     */
    private Optional<ArrayList<DisplayResult>> sendCard(String method,
        ArrayList<CardDisplayRequestMultiArgs> args, int operation) {
        if (args == null) {
            LogUtil.logError(TAG, "args is null");
            return Optional.empty();
        }
        // A null element in the list makes this throw a NullPointerException before any provider
        // call.
        args.forEach(arg -> arg.setOperation(operation));
        Optional<Bundle> result = new ProviderClient(mContext)
            .setUri("content://com.hihonor.assistant.displaycard")
            .addExtras("displayArgList", args)
            .setClassLoader(DisplayResult.class.getClassLoader())
            .call(method);
        return result
            .filter(bundle -> bundle.getParcelableArrayList(
                "displayResultList") != null)
            .map(bundle -> bundle
                .getParcelableArrayList("displayResultList"))
            .map(list -> {
                ArrayList<DisplayResult> resultList = new ArrayList<>();
                list.forEach(arg -> {
                    if (arg instanceof DisplayResult) {
                        resultList.add((DisplayResult) arg);
                    }
                });
                return resultList;
            });
    }

    /**
     * Unlike the list overload, a non-null argument always yields a present Optional: when no
     * Bundle comes back or "displayResult" is not a DisplayResult, a DisplayResult is built from
     * the argument's businessId and business with status 203.
     */
    private Optional<DisplayResult> sendCard(String method,
        CardDisplayRequestMultiArgs args, int operation) {
        if (args == null) {
            LogUtil.logError(TAG, "args is null");
            return Optional.empty();
        }
        // Mutates the caller's object, so the operation code stays on it after this call.
        args.setOperation(operation);
        return new ProviderClient(mContext)
            .setUri("content://com.hihonor.assistant.displaycard")
            .addExtra("displayArg", args)
            .setClassLoader(DisplayResult.class.getClassLoader())
            .call(method)
            .filter(bundle -> bundle
                .getParcelable("displayResult")
                instanceof DisplayResult)
            .map(bundle -> Optional.of((DisplayResult) bundle
                .getParcelable("displayResult")))
            .orElse(Optional.of(new DisplayResult(args.getBusinessId(),
                args.getBusiness(), 203)));
    }
}
