/*
 * Tests Base64OutputStream writing into a ByteArrayOutputStream in both encoding and decoding
 * modes. It checks the round trip against Base64.encodeToString, whether close reaches the target
 * under NO_CLOSE and DEFAULT, and that malformed input fails during decoding.
 */
package com.loopj.android.http;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class Base64OutputStreamTest {

    /**
     * Writes the first byte alone and the rest as a slice so both write overloads are exercised;
     * close flushes the final partial group before the bytes are read. The input must not be
     * empty, or input[0] throws.
     */
    private static byte[] code(byte[] input, int flags, boolean encode) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream stream = new Base64OutputStream(out, flags, encode);
        stream.write(input[0]);
        stream.write(input, 1, input.length - 1);
        stream.close();
        return out.toByteArray();
    }

    @Test
    public void encodesAndDecodesWhatIsWritten() throws IOException {
        byte[] text = "radio and tv, base64 round trip".getBytes(UTF_8);
        byte[] encoded = code(text, Base64.NO_WRAP, true);
        assertEquals(Base64.encodeToString(text, Base64.NO_WRAP), new String(encoded, UTF_8));
        // Decoding with DEFAULT accepts the unwrapped output of NO_WRAP and restores the original
        // bytes.
        assertArrayEquals(text, code(encoded, Base64.DEFAULT, false));
    }

    @Test
    public void closesTheTargetUnlessNoCloseAndRejectsBadInput() throws IOException {
        boolean[] closed = {false};
        // Overrides close to record the call, so the test can see whether the wrapper forwarded
        // it.
        ByteArrayOutputStream target = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // With NO_CLOSE, closing the wrapper must leave the target untouched; DEFAULT forwards the
        // close.
        new Base64OutputStream(target, Base64.NO_CLOSE).close();
        assertFalse(closed[0]);
        new Base64OutputStream(target, Base64.DEFAULT).close();
        assertTrue(closed[0]);

        Base64OutputStream decoder = new Base64OutputStream(new ByteArrayOutputStream(), Base64.DEFAULT, false);
        try {
            // Padding before any data is malformed, and the test expects write itself to throw
            // Base64DataException rather than close.
            decoder.write("=abc".getBytes(UTF_8));
            fail();
        } catch (Base64DataException expected) {
        }
    }
}
