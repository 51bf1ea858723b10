/*
 * Static session helpers that store user and sync state in PreferenceCache under fixed keys:
 * device, user and stall IDs, token, restaurant type, suggested user name, last sync date, auth
 * memberships, and the current user as Gson JSON. The user's password is Base64-encoded by
 * saveCurrentUser and decoded by getCurrentUser, so read-modify-save round trips such as
 * setAutoLogin keep it consistent. Many accessors catch and log exceptions and return null, false
 * or an empty string instead.
 */
package vn.com.cyretro.android_cukcuklite.util;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;

import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.model.AuthMemberShip;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;

public class SessionCache {

    /**
     * Based only on whether a current user record can be read.
     */
    public static boolean isLoggedOut() {
        return getCurrentUser() == null;
    }

    /**
     * A new device ID, "ANDROID_" plus a random ID, is made only on sign-in; the stall ID starts
     * equal to the user ID until setStallId replaces it. A null token removes the stored one.
     */
    public static void saveSession(boolean isSignin, String userID, String token) {
        if (isSignin) {
            PreferenceCache.getInstance().setString("Cache_DeviceID", "ANDROID" + "_" + MISACommon.randomID());
        }
        PreferenceCache.getInstance().setString("Cache_UserID", userID);
        PreferenceCache.getInstance().setString("Cache_StallID", userID);
        PreferenceCache.getInstance().setString("Cache_Token", token);
    }

    public static void setStallId(String STALLID) {
        PreferenceCache.getInstance().setString("Cache_StallID", STALLID);
    }

    public static String getStallId() {
        return PreferenceCache.getInstance().getString("Cache_StallID");
    }

    public static void setToken(String token) {
        PreferenceCache.getInstance().setString("Cache_Token", token);
    }

    public static String getToken() { return PreferenceCache.getInstance().getString("Cache_Token"); }

    public static void setRestaurantType(String restaurantTypeID) {
        PreferenceCache.getInstance().setString("CACHE_RESTAURANT_TYPE",
                restaurantTypeID);
    }

    public static String getRestaurantType() {
        return PreferenceCache.getInstance().getString("CACHE_RESTAURANT_TYPE");
    }

    /**
     * Changes only the stored user; with no user saved nothing happens.
     */
    public static void setAutoLogin(boolean isAutoLogin) {
        try {
            CurrentUser currentUser = getCurrentUser();
            if (currentUser != null) {
                currentUser.setAutoLogin(isAutoLogin);
                saveCurrentUser(currentUser);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Encodes the password on the passed object itself, so after this call the caller's user holds
     * the encoded form; a null user throws and is logged. Nothing is written when the JSON is
     * empty.
     */
    public static void saveCurrentUser(CurrentUser user) {
        try {
            if (!AppUtils.isNullOrEmpty(user.getPassword())) {
                user.setPassword(encodePassword(user.getPassword()));
            }
            final String userData = GsonHelper.getGson().toJson(user,
                    CurrentUser.class);
            if (!AppUtils.isNullOrEmpty(userData)) {
                PreferenceCache.getInstance().setString("CURRENT_USER",
                        userData);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public static void setUserSuggest(String userName) {
        try {
            PreferenceCache.getInstance().setString("CACHE_USER_SUGGEST",
                    userName);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Returns null, not "", when no name was stored, since PreferenceCache returns null for absent
     * keys; "" only after an exception.
     */
    public static String getUserSuggest() {
        String result = "";
        try {
            result = PreferenceCache.getInstance().getString(
                    "CACHE_USER_SUGGEST");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    /**
     * Decodes the password on every read; returns null when no user is stored or the JSON cannot
     * be parsed.
     */
    public static CurrentUser getCurrentUser() {
        try {
            String userJSON = PreferenceCache.getInstance().getString(
                    "CURRENT_USER");
            if (!AppUtils.isNullOrEmpty(userJSON)) {
                CurrentUser currentUser = GsonHelper.getGson().fromJson(userJSON,
                        CurrentUser.class);
                if (!AppUtils.isNullOrEmpty(currentUser.getPassword())) {
                    currentUser.setPassword(decodePassword(currentUser.getPassword()));
                }
                return currentUser;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return null;
    }

    public static String getUserName() {
        String result = "";
        try {
            CurrentUser currentUser = getCurrentUser();
            if (currentUser != null) {
                result = currentUser.getUserName();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    /**
     * The decoded password, as returned by getCurrentUser.
     */
    public static String getPassword() {
        String result = "";
        try {
            CurrentUser currentUser = getCurrentUser();
            if (currentUser != null) {
                result = currentUser.getPassword();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    /**
     * Expects the stored text in yyyy-MM-dd HH:mm:ss; null when none is stored.
     */
    public static Date getLastSyncDate() {
        String lastSyncDate = PreferenceCache.getInstance().getString("Cache_LastSyncDate");
        if (!AppUtils.isNullOrEmpty(lastSyncDate)) {
            return DateUtils.parseDate(lastSyncDate, "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    public static boolean isAutoLogin() {
        boolean result = false;
        try {
            CurrentUser currentUser = getCurrentUser();
            if (currentUser != null && currentUser.isAutoLogin()) {
                result = true;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result;
    }

    /**
     * Clears auto-login, stops syncing and drops the restaurant type; the stored user record and
     * token stay.
     */
    public static void logout() {
        try {
            setAutoLogin(false);
            SynchronizeController.getInstance().stopSyncData();
            PreferenceCache.getInstance().remove("CACHE_RESTAURANT_TYPE");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Removing Cache_LastSyncDate makes getLastSyncDate return null afterwards.
     */
    public static void clearSyncData() {
        try {
            SyncDao.getInstance().resetDatabase();
            SynchronizeController.getInstance().stopSyncData();
            PreferenceCache.getInstance().remove("Cache_LastSyncDate");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Base64 with CRLF line breaks over the platform default charset; on failure the result is
     * empty. This is a reversible encoding, undone by decodePassword.
     */
    public static String encodePassword(String password) {
        final StringBuilder result = new StringBuilder();
        try {
            result.append(new String(Base64.encode(password.getBytes(),
                    Base64.CRLF)));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result.toString();
    }

    /**
     * Reverses encodePassword; invalid input is logged and yields an empty string.
     */
    public static String decodePassword(String password) {
        final StringBuilder result = new StringBuilder();
        try {
            result.append(new String(Base64.decode(password.getBytes(),
                    Base64.CRLF)));
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return result.toString();
    }

    /**
     * A null or empty list removes the stored list; the TypeToken keeps the element type for Gson.
     */
    public static void saveAuthMemberships(List<AuthMemberShip> result) {
        try {
            if (result != null && result.size() > 0) {
                Type listType = new TypeToken<List<AuthMemberShip>>() {
                }.getType();

                final String data = GsonHelper.getGson().toJson(result, listType);
                if (!AppUtils.isNullOrEmpty(data)) {
                    PreferenceCache.getInstance().setString("LIST_OAUTH", data);
                }
            } else {
                PreferenceCache.getInstance().remove("LIST_OAUTH");
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

}
