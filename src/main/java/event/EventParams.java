package event;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes sent with one analytics event, filled by chained put calls.
 */
public class EventParams {
    private final Map<String, Object> values = new HashMap<>();

    public EventParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return values;
    }
}
