// Stand-in for JMessage's FileContent: a file message's payload (the file, its name and the
// extras the sender attaches). Files over MAX_SIZE are refused.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class FileContent extends MessageContent {
    public static final long MAX_SIZE = 100L * 1024 * 1024;

    private final File file;
    private final String fileName;
    private final Map<String, Object> extras = new HashMap<>();

    public FileContent(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        if (file.length() > MAX_SIZE) {
            throw new JMFileSizeExceedException(file.getPath());
        }
        this.file = file;
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setStringExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        extras.put(key, value);
    }
}
