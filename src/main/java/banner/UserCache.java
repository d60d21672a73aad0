/*
 * Keeps the current User in memory and mirrors it as JSON in the sp_user_cache preference file.
 * saveUser writes both copies, getUser reloads from preferences whenever the in-memory copy is
 * null, and clear wipes both. The nickname is stored encoded with StringCodec and decoded on load.
 * The loaded flag is separate state that only its setter and getter touch.
 */
package banner;

import android.text.TextUtils;

import app.util.JsonUtils;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.StringCodec;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import log.Logger2;

public class UserCache {

    private final IPreference preferences;
    private User user;
    private boolean loaded = false;

    private static UserCache instance;

    private UserCache() {
        preferences = PreferenceProvider.getPreference("sp_user_cache");
    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public User getUser() {
        // A missing or unparsable stored value leaves user null, so each later call reads
        // preferences again until a user is saved.
        if (user == null) {
            String json = preferences.getString("key_user");
            User savedUser = null;
            try {
                Logger2.debug("app_user", "getUserCache: json:" + json);
                savedUser = JsonUtils.fromJson(json, User.class);
                if (savedUser != null && !TextUtils.isEmpty(savedUser.getNickName())) {
                    savedUser.setNickName(StringCodec.decode(savedUser.getNickName()));
                }
                Logger2.debug("app_user", "getUserCache: object:" + savedUser);
            } catch (Exception e){
                e.printStackTrace();
            }
            user = savedUser;
        }
        return user;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void clear() {
        user = null;
        // This empties the whole preference file, not only the key_user entry.
        preferences.clear();
    }

    public void saveUser(User newUser) {
        user = newUser;
        Logger2.debug("app_user", "saveUser: object:" + user);
        // The encoding is applied to the object returned by cloneUser rather than to newUser, and
        // only that object is turned into JSON.
        User userCloned = newUser.cloneUser();
        userCloned.setNickName(StringCodec.encode(userCloned.getNickName()));
        String json = JsonUtils.toJson(userCloned);
        Logger2.debug("app_user","saveUser: json:" + json);
        preferences.put("key_user", json);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
