// Stand-in for the app's backend (not available here): string settings from /standin.properties,
// each overridable by the system property standin.<key> and changeable at run time.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class Settings {
    private static final String PREFIX = "standin.";
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public Settings() {
        Properties defaults = new Properties();
        try (InputStream in = Settings.class.getResourceAsStream("/standin.properties")) {
            if (in != null) {
                defaults.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        defaults.stringPropertyNames().forEach(key -> values.put(key, defaults.getProperty(key)));
        System.getProperties().stringPropertyNames().stream()
                .filter(name -> name.startsWith(PREFIX))
                .forEach(name -> values.put(name.substring(PREFIX.length()), System.getProperty(name)));
    }

    /** The value of the setting, or null if it is not set. */
    public String get(String key) {
        return values.get(key);
    }

    /** Sets a setting; a null value removes it. */
    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
