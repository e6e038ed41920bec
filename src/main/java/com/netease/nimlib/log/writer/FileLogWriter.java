/*
 * Writes formatted log text to disk for the logging pipeline. It prefers a LogFileWriter delegate
 * that is opened on a sibling "_mapped" path next to logDir. When no delegate exists, it falls
 * back to LogPathUtils.appendText on logDir. The delegate is opened in onInit and reopened in
 * onForeground, and it is reused rather than replaced. activeLogFiles reports both logDir and its
 * mapped path, so callers can treat both as in use.
 */
package com.netease.nimlib.log.writer;

import android.text.TextUtils;

import com.netease.nimlib.log.file.LogFileWriter;
import com.netease.nimlib.log.writer.util.LogPathUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FileLogWriter extends LogWriter {
    private LogFileWriter delegate;

    @Override
    void onInit(boolean currentProcess) {
        super.onInit(currentProcess);
        openLogFile();
    }

    @Override
    void onWrite(String text) {
        // Empty or null text is dropped before any file work.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The day info matters only on the fallback path, which also needs a non-null day and a
        // non-empty logDir.
        LogDateFormats.DayInfo day = currentDayInfo();
        if (delegate != null) {
            delegate.write(text);
            return;
        }
        if (day != null && !TextUtils.isEmpty(logDir)) {
            LogPathUtils.appendText(text, logDir);
        }
    }

    @Override
    void onFlush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    Set<String> activeLogFiles() {
        // The set always holds the plain path and the derived mapped path; as a set, duplicates
        // collapse.
        return new HashSet<>(Arrays.asList(logDir, buildMappedPath(logDir)));
    }

    @Override
    protected void onForeground() {
        openLogFile();
    }

    private void openLogFile() {
        // With no logDir configured there is nothing to open, so the delegate stays null and
        // writes use the fallback.
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        String mappedWriteFile = buildMappedPath(logDir);

        // An existing delegate is closed before being reopened on the same paths, so one instance
        // never holds two open files.
        if (delegate != null) {
            delegate.close();
        } else {
            delegate = new LogFileWriter();
        }
        delegate.open(mappedWriteFile, logDir);
    }

    private String buildMappedPath(String originalFile) {
        // The path must contain File.separator; otherwise lastIndexOf returns -1 and substring
        // throws. With the LogPathUtils helpers splitting at the extension, "/d/nim_sdk.log"
        // becomes "/d/nim_sdk_mapped.log", and "/d/nim_sdk" becomes "/d/nim_sdk_mapped".
        String parentPath = originalFile.substring(0, originalFile.lastIndexOf(File.separator));
        String baseFileName = LogPathUtils.getFileName(originalFile);
        String prefix, extension;
        if (LogPathUtils.hasExtension(baseFileName)) {
            prefix = LogPathUtils.getNameWithoutExtension(baseFileName);
            extension = LogPathUtils.getExtension(baseFileName);
            return parentPath + File.separator + prefix + "_mapped" + "." + extension;
        } else {
            // 无扩展名时直接追加 _mapped
            prefix = baseFileName;
            return parentPath + File.separator + prefix + "_mapped";
        }
    }

}
