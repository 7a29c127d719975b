/*
 * Reads assets/mid_config.json afresh on every load call. Nothing is cached here.
 */
package com.tellelix.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The Mid settings, read from assets/mid_config.json.
 */
public class MidConfig {
    public String midId;
    /** The MidApplication.IMidApplication classes that get the application's callbacks. */
    public List<String> applications = new ArrayList<>();

    public static MidConfig load(Context context) {
        MidConfig config = new MidConfig();
        try (InputStream in = context.getAssets().open("mid_config.json")) {
            // The "\A" delimiter reads the whole file as one token. An empty file throws
            // NoSuchElementException, which the catch below wraps.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // midId is required; if it is absent, getString throws and the whole load fails.
            config.midId = json.getString("midId");
            JSONArray applications = json.optJSONArray("applications");
            // applications is optional. If it is absent or empty, the list stays empty and no
            // application hooks run.
            for (int i = 0; applications != null && i < applications.length(); i++) {
                config.applications.add(applications.getString(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("mid_config.json cannot be read", e);
        }
        return config;
    }
}
