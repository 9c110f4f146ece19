/*
 * Finds an engine profile's bundled JSON config by the profile's name and passes it to the
 * matching loader. Maintenance schedules go to MaintenanceProfile.Companion.load and come back as
 * a list; messages go to MessageProfile.Companion.load and come back as a map keyed by string.
 */
package com.ralvivia.power.z44.config;

import com.ralvivia.power.z44.engine.EngineProfile;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GeneratorConfigLoader {
    private static final String CONFIG_FILE_FOLDER = "generators/";
    private static final String CONFIG_FILE_PREFIX_MAINTENANCE = "maintenance_";
    private static final String CONFIG_FILE_PREFIX_MESSAGE = "message_";
    private static final String CONFIG_FILE_SUFFIX_MAINTENANCE = ".json";
    private static final String CONFIG_FILE_SUFFIX_MESSAGE = ".json";
    public static final GeneratorConfigLoader INSTANCE = new GeneratorConfigLoader();

    private GeneratorConfigLoader() {
    }

    public final List<MaintenanceProfile> loadMaintenances(EngineProfile engineProfile) {
        MaintenanceProfile.Companion companion = MaintenanceProfile.Companion;
        // Lowercasing with Locale.ROOT keeps the path the same under every device locale; a name
        // ABC gives generators/maintenance_abc.json, built from the same pieces as the constants
        // above.
        String lowerCase = engineProfile.getName().toLowerCase(Locale.ROOT);
        return companion.load("generators/maintenance_" + lowerCase + ".json");
    }

    public final Map<String, MessageProfile> loadMessages(EngineProfile engineProfile) {
        MessageProfile.Companion companion = MessageProfile.Companion;
        String lowerCase = engineProfile.getName().toLowerCase(Locale.ROOT);
        return companion.load("generators/message_" + lowerCase + ".json");
    }
}
