package com.json.stream.mapper;

import com.app.core.plugin.AppContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenseFileTest {
  private static final AppContext PLUGIN = AppContext.of("PX", 0L, "Plugin X");

  @TempDir
  Path dir;

  private LicenseFile file(Path path, String fallback) {
    return new LicenseFile(PLUGIN, null, null, fallback, path.toString(), path.toString());
  }

  /** The file's layout: a two-byte marker, then the record as UTF-16LE (its prefix is a withheld, empty string). */
  private static byte[] record(String text) {
    byte[] body = text.getBytes(StandardCharsets.UTF_16LE);
    byte[] bytes = new byte[body.length + 2];
    bytes[0] = bytes[1] = (byte) 0xFF;
    System.arraycopy(body, 0, bytes, 2, body.length);
    return bytes;
  }

  @Test
  void savesLoadsAndDeletesTheLicenceFile() throws Exception {
    Path path = dir.resolve("licence.key");
    LicenseFile file = file(path, " T-2 ");
    assertFalse(file.exists());

    file.save(Ticket.fromString("T-1"));
    assertTrue(file.exists());
    assertArrayEquals(record("T-1"), Files.readAllBytes(path));
    // load and loadEntry read the file back, then stop at their keyed calls (decoder / tokenizer),
    // which their own catch turns into "no licence"
    assertNull(file.load());
    assertNull(file.loadEntry());

    file.save(new ErrorReport("E-7", "refused", null));
    assertArrayEquals(record("refused"), Files.readAllBytes(path));

    assertTrue(file.delete());
    assertFalse(file.exists());
    assertNull(file.load());
    // no file: the entry comes from the fallback value, trimmed
    assertEquals("T-2", file.loadEntry().getTicketId());
  }

  @Test
  void failuresWhileSavingBecomeSaveFailedException() {
    LicenseFile file = file(dir.resolve("licence.key"), null);
    // licence data is encoded through a keyed call, which has no member
    SaveFailedException keyed = assertThrows(SaveFailedException.class,
        () -> file.save(new License("L-1", "PX", null, null)));
    assertInstanceOf(IllegalStateException.class, keyed.getCause());
    assertTrue(keyed.getCause().getMessage().contains("-8875503206731903980"));

    LicenseFile nowhere = file(dir.resolve("missing").resolve("licence.key"), null);
    SaveFailedException io = assertThrows(SaveFailedException.class, () -> nowhere.save(Ticket.fromString("T-1")));
    assertInstanceOf(FileNotFoundException.class, io.getCause());
    assertFalse(nowhere.exists());
  }

  @Test
  void entryWithoutFileOrFallbackStopsAtTheWithheldPropertyName() {
    // a blank fallback is taken as given and trims to nothing
    assertNull(file(dir.resolve("licence.key"), "   ").loadEntry());
    // no fallback: the environment variable and then the JVM property are read, whose names are withheld (empty);
    // System.getProperty refuses the empty name
    assertThrows(IllegalArgumentException.class, file(dir.resolve("licence.key"), null)::loadEntry);
  }
}
