/*
 * Resolves paths under the app's files directory once, at class load. It offers small helpers to
 * copy a stream into a file and to append text lines. The trial check reads the appended usage
 * lines: the earliest sets the start, and the latest or now, whichever is later, sets the end.
 */
package app.util;

import com.vallerix.ykqjlds.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the app keeps under its own files directory: the remote binaries and the usage record
 * that the free trial is measured from.
 */
public class AppStorage {

    /** Trial period, counted from the first recorded use. */
    public static final long TRIAL_PERIOD_MS = 3L * 24 * 60 * 60 * 1000;

    /** Directory of written remote binaries ("remote_" + remote map + ".ir"), ending in "/". */
    public static final String remoteBinaryDir =
            MyApplication.getContext().getFilesDir().getAbsolutePath() + "/remote/";

    /** Usage record: one line per use, holding System.currentTimeMillis(). */
    public static final String usageRecordPath =
            MyApplication.getContext().getFilesDir().getAbsolutePath() + "/usage_record.txt";

    /** Copies the stream into the file (replacing it) and closes the stream. */
    public static boolean writeFile(File file, InputStream in) {
        // A null stream fails without creating the file.
        if (in == null) {
            return false;
        }
        // Both streams close even when a read or write fails; the file is truncated when opened,
        // so a failure can leave it partly written.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Appends text as one line to the file, creating it and its directory when needed. */
    public static boolean writeText(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The file is opened in append mode, so each call adds a line and earlier lines stay.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text + "\n");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True once the trial period has passed since the first recorded use. Time is taken as the
     * later of now and the last recorded time. When the trial is found over, that time is added
     * to the record, so turning the clock back afterwards does not restart it.
     * No record means no use yet, so the trial has not started.
     */
    public static boolean isTrialExpired() {
        File file = new File(usageRecordPath);
        if (!file.exists()) {
            return false;
        }
        // MAX_VALUE marks that no valid line was found; if every line is damaged, the trial counts
        // as not started.
        long first = Long.MAX_VALUE;
        long last = System.currentTimeMillis();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    long time = Long.parseLong(line.trim());
                    first = Math.min(first, time);
                    last = Math.max(last, time);
                } catch (NumberFormatException ignored) {
                    // A damaged line is skipped.
                }
            }
        } catch (IOException e) {
            // A read error keeps whatever lines were read before it.
            e.printStackTrace();
        }
        // For example, a first use at 0 ms and an end at 259,200,000 ms (three days) gives
        // expired; one millisecond less does not.
        boolean expired = first != Long.MAX_VALUE && last - first >= TRIAL_PERIOD_MS;
        if (expired) {
            // Each check that finds the trial over appends another line, so the file grows with
            // every such call.
            writeText(file, String.valueOf(last));
        }
        return expired;
    }
}
