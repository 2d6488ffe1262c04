package files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileHelper {

    /**
     * Move a file, replacing the target and creating its folder.
     */
    public static void moveFile(File source, File target) throws IOException {
        Files.createDirectories(target.getParentFile().toPath());
        Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void deleteQuietly(File file) {
        file.delete();
    }
}
