// Stand-in for the app's backend (not available here): one parsed request, with parameters merged from
// the query string and a form, multipart or JSON object body (UTF-8), and uploaded files kept apart.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {
    /** A file part of a multipart/form-data body. */
    public record UploadedFile(String name, String filename, String contentType, byte[] bytes) {
    }

    private static final Pattern DISPOSITION = Pattern.compile("\\b(name|filename)\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]*))");
    private static final Pattern PART_HEADER = Pattern.compile("(?im)^(content-disposition|content-type)\\s*:(.*)$");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)\\bboundary\\s*=\\s*(?:\"([^\"]+)\"|([^;\\s]+))");

    private final String method;
    private final String path;
    private final String rest;
    private final Headers headers;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, UploadedFile> files = new LinkedHashMap<>();

    Request(HttpExchange exchange, String path, String rest) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.rest = rest;
        this.headers = exchange.getRequestHeaders();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
        String mime = contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
        if (mime.equals("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (mime.equals("multipart/form-data") && body.length > 0) {
            parseMultipart(body, contentType);
        } else if ((mime.equals("application/json") || mime.endsWith("+json")) && body.length > 0) {
            parseJson(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** What follows the prefix of a prefix route ("" for exact routes). */
    public String rest() {
        return rest;
    }

    /** First value of a header, looked up case-insensitively, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The last value sent for the parameter, or null. */
    public String param(String name) {
        List<String> values = params.get(name);
        return values == null ? null : values.get(values.size() - 1);
    }

    public String param(String name, String def) {
        String value = param(name);
        return value == null ? def : value;
    }

    /** Every value sent for the parameter, in order (e.g. for "images[]"). */
    public List<String> params(String name) {
        return List.copyOf(params.getOrDefault(name, List.of()));
    }

    /** All parameters, each with its last value. */
    public Map<String, String> params() {
        Map<String, String> last = new LinkedHashMap<>();
        params.keySet().forEach(name -> last.put(name, param(name)));
        return last;
    }

    /** The uploaded file of that part name, or null. */
    public UploadedFile file(String name) {
        return files.get(name);
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new Router.HttpError(400, "Bad url-encoded data: " + e.getMessage());
        }
    }

    private void parseJson(String text) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new Router.HttpError(400, "Bad JSON body: " + e.getMessage());
        }
        if (root.isJsonObject()) {
            JsonObject object = root.getAsJsonObject();
            object.keySet().forEach(name -> {
                JsonElement value = object.get(name);
                if (!value.isJsonNull()) {
                    add(name, value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            });
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            throw new Router.HttpError(400, "Multipart body without boundary");
        }
        byte[] delimiter = ("\r\n--" + (b.group(1) != null ? b.group(1) : b.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 1 < data.length && data[pos + delimiter.length] != '-') {
            int headerEnd = indexOf(data, blank, pos + delimiter.length);
            int next = headerEnd < 0 ? -1 : indexOf(data, delimiter, headerEnd + blank.length);
            if (next < 0) {
                throw new Router.HttpError(400, "Truncated multipart body");
            }
            String head = new String(data, pos + delimiter.length, headerEnd - pos - delimiter.length, StandardCharsets.UTF_8);
            addPart(head, Arrays.copyOfRange(data, headerEnd + blank.length, next));
            pos = next;
        }
    }

    private void addPart(String head, byte[] content) {
        Matcher header = PART_HEADER.matcher(head);
        String name = null;
        String filename = null;
        String type = "application/octet-stream";
        while (header.find()) {
            if (header.group(1).equalsIgnoreCase("content-type")) {
                type = header.group(2).trim();
                continue;
            }
            Matcher m = DISPOSITION.matcher(header.group(2));
            while (m.find()) {
                String value = m.group(2) != null ? m.group(2) : m.group(3);
                if (m.group(1).equals("name")) {
                    name = value;
                } else {
                    filename = value;
                }
            }
        }
        if (name != null && filename != null) {
            files.put(name, new UploadedFile(name, filename, type, content));
        } else if (name != null) {
            add(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
