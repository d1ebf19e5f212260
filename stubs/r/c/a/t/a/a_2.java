// Stand-in for the libGDX engine: AndroidApplication, the Android backend. A plain View is the game's
// surface (nothing is drawn); its touches go to the input processor and frames run on the main looper.
package r.c.a.t.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import r.c.a.h;
import r.c.a.i;
import r.c.a.n;

public class a_2 extends Activity {
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private h listener;
    private View view;
    private boolean created;
    private long lastFrame;
    private float delta;
    private int width, height;

    /**
     * The config is ignored, and unlike libGDX no GL surface or render thread is made: everything
     * runs on the main thread.
     */
    public void D(h listener, c config) {
        this.listener = listener;
        i.a = this::finish;
        i.b = new Graphics() {
            public float getDeltaTime() {
                return delta;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        };
        i.d = new Input();
        i.e = path -> new FileHandle(getAssets(), path);
        i.f = uri -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        };
        i.g = new GL20();
        view = new View(this);
        view.setOnTouchListener((v, event) -> touch(event));
        setContentView(view);
    }

    public h getApplicationListener() {
        return listener;
    }

    private boolean touch(MotionEvent event) {
        n processor = i.d.b();
        if (processor == null) return false;
        int index = event.getActionIndex();
        int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.e(x, y, pointer, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int p = 0; p < event.getPointerCount(); p++) {
                    processor.g((int) event.getX(p), (int) event.getY(p), event.getPointerId(p));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.o(x, y, pointer, 0);
                break;
        }
        return true;
    }

    /**
     * Runs on the main looper 16 ms after the previous frame ends, not on libGDX's GL render
     * thread, and until the view is laid out the display metrics give the size.
     */
    private void frame() {
        long now = SystemClock.uptimeMillis();
        delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        int w = view.getWidth(), hgt = view.getHeight();
        if (w == 0 || hgt == 0) {
            w = getResources().getDisplayMetrics().widthPixels;
            hgt = getResources().getDisplayMetrics().heightPixels;
        }
        boolean resized = w != width || hgt != height;
        width = w;
        height = hgt;
        if (!created) {
            created = true;
            delta = 0;
            listener.create();
        }
        if (resized) listener.resize(width, height);
        listener.render();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (created) listener.resume();
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(frame);
        if (created) listener.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (created) listener.dispose();
        super.onDestroy();
    }
}
