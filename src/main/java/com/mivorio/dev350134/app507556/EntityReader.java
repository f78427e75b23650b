/*
 * Filters a character stream through a ReaderState machine. Each character read from the wrapped
 * reader is passed to the state's next method together with two 32-character TextBuffers. While
 * the state holds characters back, nothing is returned. FLUSHING states then hand out the buffered
 * output one character at a time before reading resumes. At end of input, a sequence still open is
 * flushed so its buffered text is not lost.
 */
package com.mivorio.dev350134.app507556;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

public final class EntityReader extends FilterReader {
    private TextBuffer inputBuffer = new TextBuffer(32);
    private TextBuffer outputBuffer = new TextBuffer(32);
    private ReaderState state = ReaderState.NORMAL;

    public EntityReader(Reader in) {
        super(in);
    }

    @Override
    public final int read() throws IOException {
        int i;
        do {
            if (this.state == ReaderState.FLUSHING_WITHIN_AMP) {
                // When only one buffered character is left and it is '&', it is not returned; the
                // state moves to IN_AMP so that the '&' can start a new sequence.
                if (this.outputBuffer.length == 1) {
                    if (this.outputBuffer.peek() != '&') {
                        return this.outputBuffer.poll();
                    }
                    this.state = ReaderState.IN_AMP;
                } else if (this.outputBuffer.length > 0) {
                    return this.outputBuffer.poll();
                } else {
                    this.state = ReaderState.NORMAL;
                }
            } else if (this.state == ReaderState.FLUSHING) {
                if (this.outputBuffer.length > 0) {
                    return this.outputBuffer.poll();
                }
                this.state = ReaderState.NORMAL;
            }
            int read = this.in.read();
            if (read != -1) {
                this.state = this.state.next((char) read, this.inputBuffer, this.outputBuffer);
            } else {
                // At end of input, whatever sits inside an unfinished sequence is moved to the
                // output, and FLUSHING drains it before end of stream is reported.
                if (this.state.isInsideEntity()) {
                    ReaderState.flush(this.outputBuffer);
                }
                this.state = this.outputBuffer.length > 0 ? ReaderState.FLUSHING : ReaderState.NORMAL;
            }
            i = read;
            // Keep reading while buffered output is pending or the state holds the character back.
        } while (this.state == ReaderState.FLUSHING || this.state == ReaderState.FLUSHING_WITHIN_AMP || this.state.skipsOutput());
        return i;
    }

    /**
     * Fills cbuf through repeated single-character reads and returns the count. It returns -1 when
     * no character was stored, which also happens when len is 0.
     */
    @Override
    public final int read(char[] cbuf, int off, int len) throws IOException {
        int i = off;
        int limit = off + len;
        while (i < limit) {
            int ch = read();
            if (ch == -1) {
                break;
            }
            int i2 = i + 1;
            cbuf[i] = (char) ch;
            i = i2;
        }
        i -= off;
        if (i > 0) {
            return i;
        }
        return -1;
    }
}
