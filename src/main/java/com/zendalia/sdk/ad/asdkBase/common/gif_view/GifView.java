/*
 * Plays an animated GIF inside an ImageView. A GifDecoder parses the bytes on its own and reports
 * progress back through the GifController callback. Depending on the RenderMode, that callback
 * either redraws the decoded image or starts an AnimationThread. The thread pulls frames with
 * decoder.next(), stores each one in currentFrame, asks the handler to invalidate on the handler's
 * thread, and then sleeps for the frame's delay. The decoder, currentFrame and paused fields are
 * shared between the UI thread and that animation thread. A render mode must be chosen before an
 * image is set.
 */
package com.zendalia.sdk.ad.asdkBase.common.gif_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

public class GifView extends ImageView implements GifController {

	// 解析gif的解析器
	private GifDecoder decoder = null;

	// 实时播放的gif当前图像
	private Bitmap currentFrame = null;

	// 播放线程的运行表示
	private boolean running = true;

	// 是否暂停
	private boolean paused = false;

	/**
	 * -1 means no fixed frame size, so onDraw draws the bitmap at its natural size. Only
	 * setFrameSize replaces it, and only with a positive value.
	 */
	private int frameWidth = -1;

	private int frameHeight = -1;

	// 画出的区域
	private Rect rect = null;

	// 播放线程
	private AnimationThread animationThread = null;

	// 绘制模式
	private RenderMode renderMode = RenderMode.SYNC_DECODER;

	/**
	 * Selects how onVisibilityChanged reacts to the decoder's first-frame and finished callbacks.
	 */
	public enum RenderMode {
		WAIT_FINISH(0), SYNC_DECODER(1), COVER(2);
		RenderMode(int ni) {
			nativeInt = ni;
		}

		final int nativeInt;
	}

	/**
	 * Bound to the looper of the thread that constructs the view. Every message just invalidates,
	 * which lets background threads request a redraw without touching the view directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/***
	 * 设置要播放的gif byte[]
	 */
	private void setGifDecoderImage(byte[] gif) {

		// Frees the previous decoder before a new one replaces it.
		if (decoder != null) {
			decoder.free();
			decoder = null;
		}
		// 创建解析器
		decoder = new GifDecoder(gif, this);
		// 开始解析
		decoder.start();
	}

	/**
	 * 设置要播放的gif inputstream
	 */
	private void setGifDecoderImage(InputStream is) {
		if (decoder != null) {
			decoder.free();
			decoder = null;
		}
		// 创建解析器
		decoder = new GifDecoder(is, this);
		// 开始解析
		decoder.start();
	}

	/***
	 * 设置要播放的gif byte[]
	 */
	public void setGifImage(byte[] gif) {
		setGifDecoderImage(gif);
	}

	/**
	 * 设置要播放的gif inputstream
	 */
	public void setGifImage(InputStream is) {
		setGifDecoderImage(is);
	}

	/**
	 * 设置要播放的gif 文件id
	 */
	public void setGifImage(int resId) {
		Resources r = getResources();
		// The raw resource stream is handed to the decoder, which does the reading.
		InputStream is = r.openRawResource(resId);
		setGifDecoderImage(is);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (decoder == null) {
			return;
		} else {
			// currentFrame is null before the animation thread stores a frame and after release,
			// so the decoder's current image is used instead.
			if (currentFrame == null) {
				currentFrame = decoder.getImage();
			}
			if (currentFrame != null) {
				// The translate is undone with restoreToCount, so the padding offset does not leak
				// into later drawing on the same canvas.
				int saveCount = canvas.getSaveCount();
				canvas.save();
				canvas.translate(getPaddingLeft(), getPaddingTop());
				// With no frame size, the frame is drawn at the padding origin. Otherwise it is
				// stretched into rect: after setFrameSize(200, 100), any frame fills a 200x100
				// box.
				if (frameWidth == -1) {
					canvas.drawBitmap(currentFrame, 0, 0, null);
				} else {
					canvas.drawBitmap(currentFrame, null, rect, null);
				}
				canvas.restoreToCount(saveCount);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pleft = getPaddingLeft();
		int pRight = getPaddingRight();
		int pTop = getPaddingTop();
		int pBottom = getPaddingBottom();

		int widthSize;
		int heightSize;

		int w;
		int h;

		// With no decoder the content is 1x1. With a 100x50 GIF and 10 px padding on every side,
		// the desired size is 120x70 before resolveSize applies the parent's spec.
		if (decoder == null) {
			w = 1;
			h = 1;
		} else {
			// Desired aspect ratio of the view's contents (not including
			// padding)
			w = decoder.width;
			h = decoder.height;
		}

		// the padding
		w += pleft + pRight;
		h += pTop + pBottom;

		w = Math.max(w, getSuggestedMinimumWidth());
		h = Math.max(h, getSuggestedMinimumHeight());

		widthSize = resolveSize(w, widthMeasureSpec);
		heightSize = resolveSize(h, heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);
	}

	public void pauseAnimation() {
		if (decoder != null) {
			paused = true;

			// make sure we re-render:
			currentFrame = decoder.getImage();
			invalidate();
		}
	}

	public void resumeAnimation() {
		// The animation thread re-checks paused every 10 ms while paused, so resuming takes effect
		// within that interval.
		if (paused) {
			paused = false;
		}
	}

	/***
	 * 设置播放模式 WAIT_FINISH播放完再绘制
	 * 
	 * SYNC_DECODER 解析一帧绘制一帧
	 * 
	 * COVER 增量绘制
	 */
	public void setGifImageType(RenderMode type) {
		// The mode is accepted only while no decoder exists. Once an image is set, calls are
		// ignored until reset or release clears the decoder.
		if (decoder == null) {
			renderMode = type;
		}
	}

	/**
	 * 停止播放并释放解析器，之后可重新设置gif
	 */
	public void reset() {
		release();
		paused = false;
	}

	/**
	 * 释放解析器，播放线程随之结束
	 */
	public void release() {
		// No thread is stopped directly here. The animation loop ends when it next sees decoder as
		// null.
		animationThread = null;
		if (decoder != null) {
			decoder.free();
			decoder = null;
		}
		currentFrame = null;
	}

	public void setFrameSize(int w, int h) {
		// Non-positive sizes are ignored and the previous frame size stays in effect.
		if (w > 0 && h > 0) {
			frameWidth = w;
			frameHeight = h;
			rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.right = w;
			rect.bottom = h;
		}
	}

	// Called by the decoder: 1 after the first frame, -1 when decoding is finished
	@Override
	public void onVisibilityChanged(boolean changedView, int visibility) {
		// Callbacks with changedView false are ignored.
		if (changedView) {
			if (decoder != null) {
				switch (renderMode) {
				case WAIT_FINISH:
					// WAIT_FINISH shows nothing until decoding is finished. Then it animates if
					// there are several frames, or draws the single frame once. This thread is not
					// stored in animationThread.
					if (visibility == -1) {
						if (decoder.getFrameCount() > 1) {
							new AnimationThread().start();
						} else {
							postRedraw();
						}
					}
					break;
				case SYNC_DECODER:
					// SYNC_DECODER draws the first frame as soon as it is decoded. Any value other
					// than 1 or -1 starts the animation thread, and the null check means it starts
					// only once.
					if (visibility == 1) {
						currentFrame = decoder.getImage();
						postRedraw();
					} else if (visibility == -1) {
						postRedraw();
					} else {
						if (animationThread == null) {
							animationThread = new AnimationThread();
							animationThread.start();
						}
					}
					break;
				case COVER:
					// COVER also draws the first frame early, but starts animating only after
					// decoding is finished and only when there is more than one frame.
					if (visibility == 1) {
						currentFrame = decoder.getImage();
						postRedraw();
					} else if (visibility == -1) {
						if (decoder.getFrameCount() > 1) {
							if (animationThread == null) {
								animationThread = new AnimationThread();
								animationThread.start();
							}
						} else {
							postRedraw();
						}
					}
					break;
				}
			} else {
				// Logged when a callback arrives while no decoder is set.
				Log.e("gif", "parse error");
			}
		}
	}

	private void postRedraw() {
		if (handler != null) {
			// An empty message is enough, because handleMessage always just invalidates.
			Message message = handler.obtainMessage();
			handler.sendMessage(message);
		}
	}

	// Thread that advances frames and triggers redraws
	private class AnimationThread extends Thread {
		@Override
		public void run() {
			if (decoder == null) {
				return;
			}
			// Reads the shared fields on every pass, so release() (decoder set to null) ends the
			// loop after the current sleep.
			while (running && decoder != null) {
				if (!paused) {
					try {
						GifFrame frame = decoder.next();
						// Update the current frame before requesting a redraw
						currentFrame = frame.image;

						// SystemClock.sleep takes milliseconds, so the frame's delay is used
						// directly as the wait before the next frame.
						long sp = frame.delay;

						if (handler != null) {
							Message m = handler.obtainMessage();
							handler.sendMessage(m);
						} else {
							break;
						}

						SystemClock.sleep(sp);
					} catch (Exception ex) {
						// Any exception from the decoder or while posting ends the thread.
						break;
					}

				} else {
					SystemClock.sleep(10);
				}
			}
		}

	}
}
