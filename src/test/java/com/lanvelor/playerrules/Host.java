package com.lanvelor.playerrules;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the host stand-in's launcher in a JVM of its own, as its users do, so every run loads the
 * mod afresh; it types the lines and returns what the launcher printed.
 */
final class Host {
    private Host() {
    }

    static String run(String... lines) throws IOException, InterruptedException {
        // The child reuses this JVM's java binary and class path, so it sees the same mod and test
        // classes; stderr is merged so errors appear in the returned text.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Launcher").redirectErrorStream(true).start();
        // Closing the stream ends the input, so a launcher that reads to the end can finish.
        try (OutputStream in = process.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        // All output is read before waitFor, so a full pipe cannot stall the child.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    /** What was printed from the last time the line was typed. */
    static String after(String out, String line) {
        // Relies on the launcher echoing each line as "> line"; a line never typed gives -1 and
        // substring throws.
        return out.substring(out.lastIndexOf("> " + line + "\n"));
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing \"" + part + "\" in\n" + out);
        }
    }

    static void lacks(String out, String part) {
        assertFalse(out.contains(part), () -> "unexpected \"" + part + "\" in\n" + out);
    }
}
