// Stand-in for the app's backend (not available here): accounts. Sign-up (auth/register, with the
// picture sent), log-in (auth/login: a session token and the user record), the password reset by a
// one-time code (auth/forgotpassword, auth/verifyotp, auth/resetpassword/<code or email>), the
// profile (v2/userdetail/getdata, v2/updateprofile), the user's notifications (v2/pushnotification)
// and the uploaded pictures (uploads/profile/<name>). Token paths answer HTTP 401 to a token the
// server did not issue or that has expired.
package standin.server;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class AccountHandler {
    /** The message of a log-in with an unknown name or a wrong password. */
    public static final String WRONG_LOGIN = "These credentials do not match our records.";
    /** The message of a request with a token the server did not issue or that has expired. */
    public static final String TOKEN_EXPIRED = "Your session has expired. Please log in again.";

    static final long TOKEN_LIFETIME_MS = 24L * 60 * 60 * 1000;
    static final long CODE_LIFETIME_MS = 30L * 60 * 1000;
    /** Digits of a one-time code: the app's code view has four boxes. */
    static final int CODE_DIGITS = 4;
    private static final String UPLOADS = "uploads/profile/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** The user record's fields besides id and user_id, all answered as strings ("" when not set). */
    private static final List<String> FIELDS = List.of("isDeleted", "username", "name", "fname", "lname",
            "birthdate", "email", "facebook_id", "profile_pic", "contact_no", "gender", "phone", "address",
            "usercity", "userstate", "usercountry", "tokenCode", "role", "recruiterid", "status", "remember_token",
            "pass_token", "device_token", "device_type", "last_login", "history", "version", "keychain",
            "created_at", "updated_at");
    /** The fields of the profile answer; its id field is "userid". */
    private static final List<String> PROFILE = List.of("id", "userid", "username", "name", "fname", "lname",
            "birthdate", "email", "profile_pic", "contact_no", "gender", "phone", "address", "usercity",
            "userstate", "usercountry", "created_at", "updated_at");

    private AccountHandler() {
    }

    static void register(Router router, StandInServer server, HttpServer http) {
        Accounts accounts = server.store().accounts();
        router.add("auth/register", req -> {
            Router.allow(req, "POST");
            return register(req, accounts, server.baseUrl());
        });
        router.add("auth/login", req -> {
            Router.allow(req, "POST");
            return login(req, accounts);
        });
        router.add("auth/forgotpassword", req -> {
            Router.allow(req, "POST");
            return forgotPassword(req, accounts);
        });
        router.add("auth/verifyotp", req -> {
            Router.allow(req, "POST");
            return accounts.verifyOneTimeCode(req.param("code"))
                    ? message(true, "The code is verified. Choose a new password.")
                    : message(false, "The code is wrong or has expired.");
        });
        router.addPrefix("auth/resetpassword/", req -> {
            Router.allow(req, "POST");
            return resetPassword(req, accounts);
        });
        router.add("v2/userdetail/getdata", req -> {
            Router.allow(req, "GET", "POST");
            Map<String, String> user = signedIn(req, accounts);
            Map<String, String> data = new LinkedHashMap<>();
            PROFILE.forEach(field -> data.put(field, field.equals("userid") ? user.get("user_id") : value(user, field)));
            return Router.ok(data);
        });
        router.add("v2/updateprofile", req -> {
            Router.allow(req, "POST");
            return updateProfile(req, accounts, signedIn(req, accounts), server.baseUrl());
        });
        router.add("v2/pushnotification", req -> {
            Router.allow(req, "GET", "POST");
            return Router.ok(accounts.notifications(signedIn(req, accounts).get("id")));
        });
        http.createContext("/" + UPLOADS, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(UPLOADS.length() + 1);
            Request.UploadedFile file = accounts.upload(name);
            byte[] bytes = file == null ? "Not found".getBytes() : file.bytes();
            exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : contentType(name));
            exchange.sendResponseHeaders(file == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, Object> register(Request req, Accounts accounts, String baseUrl) {
        String email = req.param("email", "").trim();
        String username = req.param("username", "").trim();
        String password = req.param("password", "");
        if (email.isEmpty() && username.isEmpty()) {
            return message(false, "An email or a username is required.");
        }
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return message(false, "The email must be a valid email address.");
        }
        if (password.isEmpty()) {
            return message(false, "The password field is required.");
        }
        if (!email.isEmpty() && accounts.user(email) != null) {
            return message(false, "The email has already been taken.");
        }
        if (username.isEmpty()) {
            username = email;
        }
        if (accounts.user(username) != null) {
            return message(false, "The username has already been taken.");
        }
        String now = now();
        Map<String, String> fields = new LinkedHashMap<>();
        FIELDS.forEach(field -> fields.put(field, ""));
        fields.put("isDeleted", "0");
        fields.put("username", username);
        fields.put("name", username);
        fields.put("email", email);
        fields.put("role", "user");
        fields.put("status", "1");
        fields.put("device_token", req.param("device_token", ""));
        fields.put("device_type", req.param("device_type", ""));
        fields.put("keychain", req.param("keychain", ""));
        fields.put("created_at", now);
        fields.put("updated_at", now);
        fields.put("password", password);
        Map<String, String> user = accounts.addUser(fields);
        Request.UploadedFile picture = req.file("profile_img");
        if (picture != null) {
            user = accounts.updateUser(user.get("id"), Map.of("profile_pic", keep(accounts, user, picture, baseUrl)));
        }
        accounts.notifyUser(user.get("id"), "Welcome, " + username + ". Your account is ready.", now);
        Map<String, Object> body = message(true, "You are registered. Please log in.");
        body.put("data", record(user));
        return body;
    }

    private static Map<String, Object> login(Request req, Accounts accounts) {
        String name = req.param("email", "");
        Map<String, String> user = accounts.user(name);
        if (user == null || !user.get("password").equals(req.param("password"))) {
            return message(false, WRONG_LOGIN);
        }
        Map<String, String> changes = new LinkedHashMap<>();
        changes.put("last_login", now());
        changes.put("device_token", req.param("device_token", user.get("device_token")));
        changes.put("device_type", req.param("device_type", user.get("device_type")));
        changes.put("keychain", req.param("keychain", user.get("keychain")));
        user = accounts.updateUser(user.get("id"), changes);
        Map<String, Object> body = message(true, "You are logged in.");
        body.put("token", accounts.issueToken(user.get("id"), TOKEN_LIFETIME_MS));
        body.put("user", record(user));
        return body;
    }

    private static Map<String, Object> forgotPassword(Request req, Accounts accounts) {
        String email = req.param("email", "").trim();
        if (email.isEmpty()) {
            return message(false, "The email field is required.");
        }
        Map<String, String> user = accounts.user(email);
        if (user == null || user.get("email").isEmpty()) {
            return message(false, "We can't find a user with that email address.");
        }
        accounts.newOneTimeCode(user.get("email"), CODE_DIGITS, CODE_LIFETIME_MS);
        return message(true, "We have sent a one-time code to " + user.get("email") + ".");
    }

    /** The path names the verified code (as the app sends it) or its email. */
    private static Map<String, Object> resetPassword(Request req, Accounts accounts) {
        String password = req.param("password", "");
        if (password.isEmpty()) {
            return message(false, "The password field is required.");
        }
        Map<String, String> user = accounts.useOneTimeCode(req.rest());
        if (user == null) {
            return message(false, "The code is wrong or has expired.");
        }
        String now = now();
        accounts.updateUser(user.get("id"), Map.of("password", password, "updated_at", now));
        accounts.notifyUser(user.get("id"), "Your password was changed.", now);
        return message(true, "Your password has been reset.");
    }

    private static Map<String, Object> updateProfile(Request req, Accounts accounts, Map<String, String> user,
            String baseUrl) {
        Map<String, String> changes = new LinkedHashMap<>();
        for (String[] field : new String[][]{{"fname", "fname"}, {"lname", "lname"}, {"contact_no", "contact_no"},
                {"gender", "gender"}, {"address", "address"}, {"country", "usercountry"}, {"city", "usercity"},
                {"state", "userstate"}}) {
            String value = req.param(field[0]);
            if (value != null) {
                changes.put(field[1], value.trim());
            }
        }
        Request.UploadedFile picture = req.file("profile_pic");
        if (picture != null) {
            changes.put("profile_pic", keep(accounts, user, picture, baseUrl));
        }
        changes.put("updated_at", now());
        Map<String, Object> body = message(true, "Your profile has been updated.");
        body.put("user", record(accounts.updateUser(user.get("id"), changes)));
        return body;
    }

    /** The user the request's token was issued to; a missing, unknown or expired token answers 401. */
    private static Map<String, String> signedIn(Request req, Accounts accounts) {
        Map<String, String> user = accounts.userForToken(req.param("token"));
        if (user == null) {
            throw new Router.HttpError(401, TOKEN_EXPIRED);
        }
        return user;
    }

    /** Keeps an uploaded picture and answers the address it is served at. */
    private static String keep(Accounts accounts, Map<String, String> user, Request.UploadedFile picture,
            String baseUrl) {
        String name = user.get("id") + "-" + System.currentTimeMillis() + "-"
                + picture.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        accounts.putUpload(name, picture);
        return baseUrl + UPLOADS + name;
    }

    /** The user record the app reads: every field, as a string, without the password. */
    private static Map<String, String> record(Map<String, String> user) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", user.get("id"));
        record.put("user_id", user.get("user_id"));
        FIELDS.forEach(field -> record.put(field, value(user, field)));
        return record;
    }

    private static String value(Map<String, String> user, String field) {
        return user.getOrDefault(field, "");
    }

    private static Map<String, Object> message(boolean success, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("message", message);
        return body;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
