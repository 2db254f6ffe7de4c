// Stand-in for Architectury's Platform; the host sets its values.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;

public class Platform {
    public static Env environment = Env.CLIENT;
    public static Path configFolder = Path.of("config");

    public static Env getEnvironment() { return environment; }
    public static Path getConfigFolder() { return configFolder; }
}
