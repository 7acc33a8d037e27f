// Stand-in for Cloudinary's storage (an outside server that can't be had here): the files uploaded to
// the Cloudinary stand-in (CloudinaryHandler), each under its path (cloud/image/upload/v<version>/<public id>.<format>),
// with the options its upload was sent with.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudinaryFiles {
    private final Map<String, Request.UploadedFile> files = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> options = new LinkedHashMap<>();

    CloudinaryFiles() {
    }

    public synchronized void put(String path, Request.UploadedFile file, Map<String, String> sentOptions) {
        files.put(path, file);
        options.put(path, Map.copyOf(sentOptions));
    }

    /** The file kept under that path, or null. */
    public synchronized Request.UploadedFile get(String path) {
        return files.get(path);
    }

    /** The options the upload of the file kept under that path was sent with, or null. */
    public synchronized Map<String, String> options(String path) {
        return options.get(path);
    }

    /** The paths of every kept file, oldest first. */
    public synchronized List<String> paths() {
        return List.copyOf(files.keySet());
    }
}
