package com.belnelin.luliang.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation result: the first candidate word of each "ws" entry.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                text.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
