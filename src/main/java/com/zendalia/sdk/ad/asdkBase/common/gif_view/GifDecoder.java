package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF on its own thread into frames, with the platform's GIF player (Movie) sampled
 * every FRAME_DELAY ms over the GIF's duration. It tells the controller 1 after the first frame
 * and -1 when all frames are ready (or the data is no GIF).
 */
public class GifDecoder extends Thread {
    private static final int FRAME_DELAY = 100;

    public int width;
    public int height;
    private byte[] data;
    private InputStream in;
    private final GifController controller;
    private final ArrayList<GifFrame> frames = new ArrayList<>();
    private int index = -1;
    private volatile boolean freed;

    public GifDecoder(byte[] data, GifController controller) {
        this.data = data;
        this.controller = controller;
    }

    public GifDecoder(InputStream in, GifController controller) {
        this.in = in;
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if (data == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                data = out.toByteArray();
            }
            Movie movie = Movie.decodeByteArray(data, 0, data.length);
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                controller.onVisibilityChanged(true, -1);
                return;
            }
            width = movie.width();
            height = movie.height();
            int duration = Math.max(movie.duration(), 1);
            for (int t = 0; t < duration && !freed; t += FRAME_DELAY) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                movie.setTime(t);
                movie.draw(new Canvas(bitmap), 0, 0);
                synchronized (frames) {
                    frames.add(new GifFrame(bitmap, FRAME_DELAY));
                }
                controller.onVisibilityChanged(true, frames.size() == 1 ? 1 : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller.onVisibilityChanged(true, -1);
    }

    public int getFrameCount() {
        synchronized (frames) {
            return frames.size();
        }
    }

    /** The current frame's image, or null before the first frame. */
    public Bitmap getImage() {
        synchronized (frames) {
            if (frames.isEmpty()) {
                return null;
            }
            return frames.get(Math.max(index, 0)).image;
        }
    }

    /** Moves to the next frame, back to the first after the last. */
    public GifFrame next() {
        synchronized (frames) {
            index = (index + 1) % frames.size();
            return frames.get(index);
        }
    }

    public void free() {
        freed = true;
        synchronized (frames) {
            frames.clear();
        }
    }
}
