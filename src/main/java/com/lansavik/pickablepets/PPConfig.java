package com.lansavik.pickablepets;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

//The settings in config.json; a field missing from the file keeps its default
public class PPConfig {
    public boolean KeyShortcut = true;
    //Experience levels taken for each pickup
    public int PickupCost = 0;
    //Entity type ids in namespace:path form
    public List<String> BlacklistedPets = new ArrayList<>();
    //0 means no cap
    public int MaxPetsInInventory = 0;
    public boolean OnlyAdults = true;
    public double PickupDistance = 5;

    //Reads the file, or writes it with the defaults when it is missing
    public static PPConfig load(Path file) {
        final Gson gson = new GsonBuilder().setPrettyPrinting().create();

        try {
            // An existing file is only read, never rewritten, so fields added later keep their
            // defaults without appearing in it.
            if (Files.exists(file))
                return gson.fromJson(Files.readString(file), PPConfig.class);

            final PPConfig config = new PPConfig();
            // The pickablepets folder may not exist yet on a first start.
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(config));
            return config;
        } catch (IOException e) {
            // A read or write failure stops the mod from being constructed.
            throw new RuntimeException(e);
        }
    }
}
