package cn.com.miaozhen.mobile.tracking.viewability.origin;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the ad-monitoring SDK's viewability options: separator, parameter name and the play types by name.
public class d_2 {

    private String separator;
    private String paramName;
    private final Map<String, String> playTypes = new HashMap<>();

    public void c(String separator) {
        this.separator = separator;
    }

    public void b(String paramName) {
        this.paramName = paramName;
    }

    public void a(Map<String, String> playTypes) {
        if (playTypes != null) {
            this.playTypes.putAll(playTypes);
        }
    }

    /**
     * The play type stored under the name, or null.
     */
    public String a(String name) {
        return playTypes.get(name);
    }
}
