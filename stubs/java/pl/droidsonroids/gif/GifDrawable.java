// Stand-in for pl.droidsonroids.gif's GifDrawable, whose native decoder cannot load on the JVM.
// It decodes the GIF with the platform's decoder, which gives its first frame, and keeps the
// playing state that start and stop set.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean playing = true;

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, decode(bytes));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(read(res, id));
    }

    private static byte[] read(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    private static Bitmap decode(byte[] bytes) throws IOException {
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new IOException("not a decodable GIF");
        }
        return frame;
    }

    @Override
    public void start() {
        playing = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        playing = false;
    }

    @Override
    public boolean isRunning() {
        return playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public Bitmap getCurrentFrame() {
        return getBitmap();
    }
}
