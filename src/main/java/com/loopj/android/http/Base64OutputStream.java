/*
 * Wraps another output stream and Base64-encodes or decodes everything written through it, using
 * one Base64.Coder picked at construction. Single-byte writes collect in a lazily created
 * 1024-byte buffer; array writes first drain that buffer, then go straight to the coder. Each
 * batch passes through encodeAndWrite with finish false, and only close() makes the finishing
 * call, so the output is incomplete until close() runs.
 */
package com.loopj.android.http;

import android.support.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends FilterOutputStream {

    private final int flags;
    private byte[] buffer = null;
    private int bufferLength = 0;

    private static byte[] EMPTY = new byte[0];

    private final Base64.Coder coder;

    public Base64OutputStream(OutputStream out, int flags, boolean encode) {
        super(out);
        this.flags = flags;
        if (encode) {
            coder = new Base64.Encoder(flags, null);
        } else {
            coder = new Base64.Decoder(flags, null);
        }
    }

    public Base64OutputStream(OutputStream out, int flags) {
        this(out, flags, true);
    }

    @Override
    public void write(int oneByte) throws IOException {
        if (buffer == null) {
            buffer = new byte[1024];
        }
        // Example: the 1025th single-byte write finds bufferLength at 1024, pushes those bytes
        // through the coder, resets the count and stores the new byte at index 0.
        if (bufferLength >= buffer.length) {
            // internal buffer is full, write out encoded data first
            this.encodeAndWrite(buffer, 0, bufferLength, false);
            bufferLength = 0;
        }
        // store byte in the internal buffer
        buffer[bufferLength++] = (byte) oneByte;
    }

    private void flushBuffer() throws IOException {
        if (bufferLength > 0) {
            // write out buffered data first
            this.encodeAndWrite(buffer, 0, bufferLength, false);
            bufferLength = 0;
        }
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        if (len <= 0) {
            return;
        }
        // Draining the buffered single bytes first keeps them ahead of this array in the output.
        this.flushBuffer();
        this.encodeAndWrite(b, off, len, false);
    }

    @Override
    public void close() throws IOException {
        IOException fail = null;
        // flush remaining buffered data
        try {
            flushBuffer();
            // Empty input with finish true lets the coder emit whatever it still holds from
            // earlier calls.
            this.encodeAndWrite(EMPTY, 0, 0, true); // write last gasp
        } catch (IOException ex) {
            fail = ex;
        }
        // close the underlying stream, or only flush it when NO_CLOSE is set
        try {
            if ((this.flags & Base64.NO_CLOSE) == 0) {
                this.out.close();
            } else {
                this.out.flush();
            }
        } catch (IOException ex) {
            // if both writes caused exceptions, prioritize earlier
            if (fail == null) {
                fail = ex;
            }
        }
        if (fail != null) {
            throw fail;
        }
    }

    private void encodeAndWrite(byte[] inputBuffer, int offset, int bufferLength, boolean finish) throws IOException {
        // The output array is reused and grown only when it is smaller than maxOutputSize for this
        // input; just coder.op bytes are written, so leftover bytes past that point never reach
        // the stream.
        coder.output = ensureCapacity(coder.output, coder.maxOutputSize(bufferLength));
        if (!coder.process(inputBuffer, offset, bufferLength, finish)) {
            throw new Base64DataException("bad base-64");
        }
        this.out.write(coder.output, 0, coder.op);
    }

    private byte[] ensureCapacity(byte[] b, int len) {
        if ((b == null) || (b.length < len)) {
            b = new byte[len];
        }
        return b;
    }
}
