// Stand-in for the assistant app's display-card provider (content://com.hihonor.assistant.displaycard).
// It keeps the cards that are shown, keyed by businessId: load (operation 1) shows a card, update (2)
// and remove (3) need a shown card and answer 201 otherwise; queryCardInfo answers state 1 for a
// shown card and 0 for one that is not; getBusinessVersion answers the provider's own version.
package com.hihonor.assistant.displaycard;

import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.CallOnlyProvider;

public class DisplayCardProvider extends CallOnlyProvider {
    public static final int VERSION = 1;

    private final Map<String, String> shownCards = new ConcurrentHashMap<>();

    private DisplayResult display(CardDisplayRequestMultiArgs args) {
        String id = args.getBusinessId();
        int code;
        if (args.getOperation() == 1) {
            shownCards.put(id, args.getBusiness());
            code = 0;
        } else if (args.getOperation() == 2) {
            code = shownCards.replace(id, args.getBusiness()) != null ? 0 : 201;
        } else if (args.getOperation() == 3) {
            code = shownCards.remove(id) != null ? 0 : 201;
        } else {
            code = 202;
        }
        return new DisplayResult(id, args.getBusiness(), code);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        try {
            switch (method) {
                case "onDisplayCard":
                    CardDisplayRequestMultiArgs args = extras.getParcelable("displayArg");
                    reply.putParcelable("displayResult", display(args));
                    return reply;
                case "onDisplayCardList":
                    ArrayList<CardDisplayRequestMultiArgs> list = extras.getParcelableArrayList("displayArgList");
                    ArrayList<DisplayResult> results = new ArrayList<>();
                    list.forEach(item -> results.add(display(item)));
                    reply.putParcelableArrayList("displayResultList", results);
                    return reply;
                case "getBusinessVersion":
                    reply.putInt("resultCode", VERSION);
                    return reply;
                case "queryCardInfo":
                    reply.putInt("state", shownCards.containsKey(new JSONObject(arg).getString("businessId")) ? 1 : 0);
                    return reply;
                case "queryCardInfoList":
                    JSONArray query = new JSONArray(arg);
                    JSONArray states = new JSONArray();
                    for (int i = 0; i < query.length(); i++) {
                        String id = query.getJSONObject(i).getString("businessId");
                        states.put(new JSONObject().put("businessId", id).put("state", shownCards.containsKey(id) ? 1 : 0));
                    }
                    reply.putString("result", states.toString());
                    return reply;
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }
}
