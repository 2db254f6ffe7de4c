// Stand-in for Minecraft's TranslatableComponent: text from assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;

public record TranslatableComponent(String key) implements Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    //Every part of the key may name the namespace whose lang file holds it
    @Override
    public String getString() {
        for (String namespace : key.split("\\."))
            if (LOADED.add(namespace))
                load(namespace);
        return LANG.getOrDefault(key, key);
    }

    private static void load(String namespace) {
        final InputStream in = TranslatableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in != null)
            LANG.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
    }
}
