// Stand-in for Cloudinary's upload API (an outside server that can't be had here), which the app's
// served Cloudinary library (cloudinary-core with its Android uploader) calls: POST
// <upload_prefix>/v1_1/<cloud>/image/upload with the picture as the multipart part "file" and the
// options (folder, upload_preset; unsigned, as the app holds no api secret). The app's setting
// cloud_upload_prefix points the library here (cloudinary/ on this server). It keeps the file and
// the options (Store.cloudinary()) and answers as
// Cloudinary does, with the secure_url where this server serves the file again (cloudinary/files/).
package standin.server;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class CloudinaryHandler {
    private static final String FILES = "cloudinary/files/";

    private CloudinaryHandler() {
    }

    static void register(Router router, StandInServer server, HttpServer http) {
        CloudinaryFiles files = server.store().cloudinary();
        router.addPrefix("cloudinary/v1_1/", req -> {
            Router.allow(req, "POST");
            String[] parts = req.rest().split("/");
            if (parts.length != 3 || !parts[2].equals("upload") || parts[0].isBlank()) {
                throw new Router.HttpError(404, "Not found: " + req.path());
            }
            Request.UploadedFile file = req.file("file");
            if (file == null || file.bytes().length == 0) {
                throw new Router.HttpError(400, "Missing required parameter - file");
            }
            String name = file.filename().replaceAll("\\.[^.]*$", "");
            String format = file.filename().contains(".")
                    ? file.filename().substring(file.filename().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
            String folder = req.param("folder", "").trim();
            String publicId = (folder.isEmpty() ? "" : folder + "/") + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            long version = System.currentTimeMillis() / 1000;
            String path = parts[0] + "/" + parts[1] + "/upload/v" + version + "/" + publicId + "." + format;
            files.put(path, file, req.params());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("public_id", publicId);
            answer.put("version", version);
            answer.put("resource_type", parts[1]);
            answer.put("type", "upload");
            answer.put("format", format);
            answer.put("bytes", file.bytes().length);
            answer.put("original_filename", name);
            answer.put("url", server.baseUrl() + FILES + path);
            answer.put("secure_url", server.baseUrl() + FILES + path);
            return answer;
        });
        http.createContext("/" + FILES, exchange -> {
            Request.UploadedFile file = files.get(exchange.getRequestURI().getPath().substring(FILES.length() + 1));
            byte[] bytes = file == null ? "Not found".getBytes() : file.bytes();
            exchange.getResponseHeaders().set("Content-Type", file == null ? "text/plain" : file.contentType());
            exchange.sendResponseHeaders(file == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
