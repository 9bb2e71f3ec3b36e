// Stand-in for the aggregator SDK's configuration (not served by any registry). It reads the game's
// channel config JSON from the class path resource named by the system property "channel_config",
// "channel_config.json" by default.
package com.shjuhe.sdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private final JSONObject conf;

    private Configurationer(JSONObject conf) {
        this.conf = conf;
    }

    public static Configurationer getChannelConf() throws JSONException {
        String name = System.getProperty("channel_config", "channel_config.json");
        try (InputStream in = Configurationer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new JSONException("no channel config " + name);
            return new Configurationer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    public String getAppid() throws JSONException {
        return conf.getString("appid");
    }

    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }
}
