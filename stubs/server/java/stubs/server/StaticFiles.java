package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for plain web hosts: a GET of https://HOST/PATH answers the file data/HOST/PATH (e.g. the privacy
 * policy and agreement pages of static.appmarket.example).
 */
final class StaticFiles {
    private StaticFiles() {
    }

    static void register() {
        for (File dir : Data.file("").listFiles(File::isDirectory)) {
            StubServer.route(dir.getName(), "/", StaticFiles::file);
        }
    }

    static Reply file(Request request) throws IOException {
        File root = Data.file(request.host).getCanonicalFile();
        File file = new File(root, request.path).getCanonicalFile();
        if (!file.isFile() || !file.toPath().startsWith(root.toPath())) {
            return Reply.notFound();
        }
        return new Reply(200, type(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String type(String name) {
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }
}
