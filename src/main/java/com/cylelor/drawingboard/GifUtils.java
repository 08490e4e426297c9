/*
 * Pulls single frames out of an android-gif-drawable GifDrawable as Bitmaps. One public method
 * returns the drawable's current frame directly. The other reads a private field named movie by
 * reflection, seeks that Movie to a time and renders it into a new bitmap. Both return null on a
 * null drawable or on any exception, which is printed rather than thrown.
 */
package com.cylelor.drawingboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.lang.reflect.Field;

import pl.droidsonroids.gif.GifDrawable;

public class GifUtils {

    /**
     * 从 GifDrawable 中获取最后一帧
     * @param gifDrawable GifDrawable 实例
     * @return 最后一帧的 Bitmap
     */
    public static Bitmap getLastFrameFromGifDrawable(GifDrawable gifDrawable) {
        if (gifDrawable == null) {
            return null;
        }

        // getCurrentFrame gives the frame the drawable is at when called, so which frame comes
        // back depends on how far playback has run.
        try {
            // 直接获取当前帧的 Bitmap
            return gifDrawable.getCurrentFrame();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用反射从 GifDrawable 中获取 Movie 对象
     * @param gifDrawable GifDrawable 实例
     * @return Movie 对象
     */
    private static Movie getMovieFromGifDrawable(GifDrawable gifDrawable) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses; if no
            // such field exists, the exception lands in the catch and null is returned.
            Field movieField = gifDrawable.getClass().getDeclaredField("movie");
            movieField.setAccessible(true);
            return (Movie) movieField.get(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取指定时间点的 GIF 帧
     * @param gifDrawable GifDrawable 实例
     * @param timeMS 时间点(毫秒)
     * @return 对应时间点的帧 Bitmap
     */
    public static Bitmap getFrameAtTime(GifDrawable gifDrawable, int timeMS) {
        if (gifDrawable == null) {
            return null;
        }

        try {
            Movie movie = getMovieFromGifDrawable(gifDrawable);
            if (movie != null) {
                movie.setTime(timeMS);
                Bitmap frame = Bitmap.createBitmap(
                        movie.width(),
                        movie.height(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(frame);
                movie.draw(canvas, 0, 0);
                return frame;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
