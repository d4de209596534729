package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) on its own thread into full frames: the colour tables, the graphic
 * control extension (delay, transparency, disposal), interlaced images and LZW data. The
 * controller is told after each frame and at the end; next() cycles through the frames decoded.
 */
public class GifDecoder extends Thread {
    private static final int MAX_CODES = 4096;

    public int width;
    public int height;

    private final GifController controller;
    private InputStream in;
    private final List<GifFrame> frames = new ArrayList<>();
    private int frameIndex = -1;
    private volatile boolean freed;

    private int[] globalTable;
    private int delay;
    private int transIndex = -1;
    private int dispose;
    private int lastDispose;
    private int[] image;
    private int[] restore;
    private int lastX, lastY, lastW, lastH;

    public GifDecoder(byte[] data, GifController controller) {
        this(new ByteArrayInputStream(data), controller);
    }

    public GifDecoder(InputStream is, GifController controller) {
        this.in = new BufferedInputStream(is);
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            readStream();
            if (!freed) {
                controller.onVisibilityChanged(true, -1);
            }
        } catch (Exception e) {
            if (!freed) {
                controller.onVisibilityChanged(false, -1);
            }
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized int getFrameCount() {
        return frames.size();
    }

    /** The first frame, null before it is decoded. */
    public synchronized Bitmap getImage() {
        return frames.isEmpty() ? null : frames.get(0).image;
    }

    /** The next frame, from the first again after the last. */
    public synchronized GifFrame next() {
        if (frames.isEmpty()) {
            return null;
        }
        frameIndex = (frameIndex + 1) % frames.size();
        return frames.get(frameIndex);
    }

    /** Stops the decoding and drops the frames. */
    public synchronized void free() {
        freed = true;
        frames.clear();
    }

    private int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("GIF ends too early");
        }
        return b;
    }

    private int readShort() throws IOException {
        return read() | read() << 8;
    }

    private int[] readTable(int size) throws IOException {
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | read() << 16 | read() << 8 | read();
        }
        return table;
    }

    /** The data sub-blocks up to their terminator, joined. */
    private byte[] readBlocks() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size = read(); size > 0; size = read()) {
            for (int i = 0; i < size; i++) {
                out.write(read());
            }
        }
        return out.toByteArray();
    }

    private void readStream() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            throw new IOException("not a GIF");
        }
        width = readShort();
        height = readShort();
        int packed = read();
        read(); // background colour index
        read(); // pixel aspect ratio
        if ((packed & 0x80) != 0) {
            globalTable = readTable(2 << (packed & 7));
        }
        image = new int[width * height];
        while (!freed) {
            int code = read();
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = read();
                if (label == 0xF9) {
                    read(); // block size 4
                    int gce = read();
                    dispose = (gce & 0x1C) >> 2;
                    delay = readShort() * 10;
                    int index = read();
                    transIndex = (gce & 1) != 0 ? index : -1;
                    read(); // terminator
                } else {
                    readBlocks();
                }
            } else if (code == 0x3B) {
                return;
            } else if (code != 0) {
                throw new IOException("bad GIF block " + code);
            }
        }
    }

    private void readImage() throws IOException {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = read();
        boolean interlace = (packed & 0x40) != 0;
        int[] table = (packed & 0x80) != 0 ? readTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            throw new IOException("no colour table");
        }
        int minCodeSize = read();
        byte[] pixels = decodeLzw(minCodeSize, readBlocks(), iw * ih);

        // what the last frame asked to leave behind it
        if (lastDispose == 2) {
            for (int y = lastY; y < Math.min(height, lastY + lastH); y++) {
                for (int x = lastX; x < Math.min(width, lastX + lastW); x++) {
                    image[y * width + x] = 0;
                }
            }
        } else if (lastDispose == 3 && restore != null) {
            System.arraycopy(restore, 0, image, 0, image.length);
        }
        if (dispose == 3) {
            restore = image.clone();
        }
        int pass = 1;
        int inc = 8;
        int line = 0;
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlace) {
                while (line >= ih) {
                    pass++;
                    line = pass == 2 ? 4 : pass == 3 ? 2 : 1;
                    inc = pass == 2 ? 8 : pass == 3 ? 4 : 2;
                }
                row = line;
                line += inc;
            }
            int y = iy + row;
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = pixels[i * iw + x] & 0xff;
                if (index != transIndex && index < table.length) {
                    image[y * width + ix + x] = table[index];
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888);
        int count;
        synchronized (this) {
            if (freed) {
                return;
            }
            frames.add(new GifFrame(bitmap, delay > 0 ? delay : 100));
            count = frames.size();
        }
        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        transIndex = -1;
        dispose = 0;
        delay = 0;
        controller.onVisibilityChanged(true, count);
    }

    private static byte[] decodeLzw(int dataSize, byte[] data, int npix) {
        byte[] out = new byte[npix];
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        int clear = 1 << dataSize;
        int eoi = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int datum = 0;
        int bits = 0;
        int top = 0;
        int first = 0;
        int pi = 0;
        int bi = 0;
        while (pi < npix) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (bi >= data.length) {
                        break;
                    }
                    datum += (data[bi++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code > available || code == eoi) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                if (available >= MAX_CODES) {
                    break;
                }
                stack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if ((available & codeMask) == 0 && available < MAX_CODES) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = inCode;
            }
            top--;
            out[pi++] = stack[top];
        }
        return out;
    }
}
