// Stand-in for the app's backend (not available here): the in-memory accounts of the Store: user
// records (field names as in the API, plus the password), session tokens, one-time codes for a
// password reset, each user's notifications and uploaded pictures. Access is synchronized and
// returns copies.
package standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Accounts {
    /** A one-time code for a password reset; verified once auth/verifyotp has accepted it. */
    private record OneTimeCode(String email, String code, long expiresAt, boolean verified) {
    }

    private record Session(String userId, long expiresAt) {
    }

    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, OneTimeCode> oneTimeCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> notifications = new HashMap<>();
    private final Map<String, Request.UploadedFile> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastUserId;
    private long lastNotificationId;

    Accounts() {
    }

    /** Adds a user record with a new id (as "id" and "user_id"); answers a copy. */
    public synchronized Map<String, String> addUser(Map<String, String> fields) {
        Map<String, String> user = new LinkedHashMap<>(fields);
        String id = String.valueOf(++lastUserId);
        user.put("id", id);
        user.put("user_id", id);
        users.add(user);
        return new LinkedHashMap<>(user);
    }

    /** The user whose email or username is the given name (case-insensitive), as a copy, or null. */
    public synchronized Map<String, String> user(String emailOrUsername) {
        if (emailOrUsername == null || emailOrUsername.isBlank()) {
            return null;
        }
        String name = emailOrUsername.trim();
        return users.stream()
                .filter(u -> name.equalsIgnoreCase(u.get("email")) || name.equalsIgnoreCase(u.get("username")))
                .findFirst().map(LinkedHashMap::new).orElse(null);
    }

    /** The users whose username, email, first or last name holds the text (case-insensitive), as copies. */
    public synchronized List<Map<String, String>> search(String text) {
        String part = text == null ? "" : text.trim().toLowerCase();
        return users.stream().filter(u -> !part.isEmpty() && java.util.stream.Stream.of("username", "email", "fname", "lname")
                .anyMatch(key -> u.getOrDefault(key, "").toLowerCase().contains(part)))
                .map(u -> (Map<String, String>) new LinkedHashMap<>(u)).toList();
    }

    /** Sets the given fields of the user with that id; answers the updated copy, or null if there is none. */
    public synchronized Map<String, String> updateUser(String id, Map<String, String> changes) {
        for (Map<String, String> user : users) {
            if (user.get("id").equals(id)) {
                user.putAll(changes);
                return new LinkedHashMap<>(user);
            }
        }
        return null;
    }

    /** Issues a new session token for the user, valid for the given milliseconds. */
    public synchronized String issueToken(String userId, long lifetimeMillis) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), new Session(userId, System.currentTimeMillis() + lifetimeMillis));
        return token.toString();
    }

    /** The user a token was issued to, as a copy, or null if the token is unknown or has expired. */
    public synchronized Map<String, String> userForToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expiresAt() < System.currentTimeMillis()) {
            return null;
        }
        return users.stream().filter(u -> u.get("id").equals(session.userId()))
                .findFirst().map(LinkedHashMap::new).orElse(null);
    }

    /** Makes a new one-time code of the given number of digits for an email, replacing an older one. */
    public synchronized String newOneTimeCode(String email, int digits, long lifetimeMillis) {
        oneTimeCodes.values().removeIf(c -> c.email().equalsIgnoreCase(email));
        String code;
        do {
            StringBuilder digitsOf = new StringBuilder();
            for (int i = 0; i < digits; i++) {
                digitsOf.append(random.nextInt(10));
            }
            code = digitsOf.toString();
        } while (oneTimeCodes.containsKey(code));
        oneTimeCodes.put(code, new OneTimeCode(email, code, System.currentTimeMillis() + lifetimeMillis, false));
        return code;
    }

    /** The pending one-time code made for that email, or null: what its owner would read in the mail. */
    public synchronized String oneTimeCode(String email) {
        return oneTimeCodes.values().stream().filter(c -> c.email().equalsIgnoreCase(email))
                .map(OneTimeCode::code).findFirst().orElse(null);
    }

    /** Marks a pending, unexpired code as verified; answers whether it was one. */
    public synchronized boolean verifyOneTimeCode(String code) {
        OneTimeCode pending = code == null ? null : oneTimeCodes.get(code);
        if (pending == null || pending.expiresAt() < System.currentTimeMillis()) {
            return false;
        }
        oneTimeCodes.put(code, new OneTimeCode(pending.email(), code, pending.expiresAt(), true));
        return true;
    }

    /**
     * Uses up a verified, unexpired code, named by the code itself or by its email, and answers the
     * user it was made for (a copy), or null.
     */
    public synchronized Map<String, String> useOneTimeCode(String codeOrEmail) {
        OneTimeCode used = oneTimeCodes.values().stream()
                .filter(c -> c.code().equals(codeOrEmail) || c.email().equalsIgnoreCase(codeOrEmail))
                .findFirst().orElse(null);
        if (used == null || !used.verified() || used.expiresAt() < System.currentTimeMillis()) {
            return null;
        }
        oneTimeCodes.remove(used.code());
        return user(used.email());
    }

    /** Adds a notification for the user (fields id, message, createdAt, status). */
    public synchronized void notifyUser(String userId, String message, String createdAt) {
        Map<String, String> notification = new LinkedHashMap<>();
        notification.put("id", String.valueOf(++lastNotificationId));
        notification.put("message", message);
        notification.put("createdAt", createdAt);
        notification.put("status", "0");
        notifications.computeIfAbsent(userId, k -> new ArrayList<>()).add(notification);
    }

    /** The user's notifications, newest first, as copies. */
    public synchronized List<Map<String, String>> notifications(String userId) {
        List<Map<String, String>> list = new ArrayList<>();
        notifications.getOrDefault(userId, List.of()).forEach(n -> list.add(0, new LinkedHashMap<>(n)));
        return list;
    }

    /** Keeps an uploaded file under a name. */
    public synchronized void putUpload(String name, Request.UploadedFile file) {
        uploads.put(name, file);
    }

    /** The uploaded file kept under that name, or null. */
    public synchronized Request.UploadedFile upload(String name) {
        return uploads.get(name);
    }
}
