/*
 * Loads animation frames one at a time from a decoder and hands each to a listener at its due time
 * on the handler's thread. a() sets the running flag and calls e(), which requests one frame into
 * an a_2 target. The target posts itself to the handler, and the handler callback passes it to
 * a(a_2). a(a_2) makes it the current frame, notifies the listener, releases the previous frame
 * and calls e() again. The flags d (running), e (load in flight) and h (cleared) and the current
 * target g are shared by these steps.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.e_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

class f {
    private final b a;
    private final com.bumptech.glide.b.a_2 b;
    private e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> f_3;
    private final Handler c;
    private boolean d = false;
    /**
     * True while a frame request is outstanding, so e() never starts a second one.
     */
    private boolean e = false;
    /**
     * Set by c(); while set, a frame arriving in a(a_2) is posted for release instead of shown.
     */
    private boolean h;

    private a_2 g;

    /**
     * Chains the request from the context with the decoder as model, Bitmap as result type,
     * DiskCacheStrategy.NONE and the given width and height.
     */
    private static e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> a(Context context, com.bumptech.glide.b.a_2 gifDecoder, int width, int height, com.bumptech.glide.load.engine.a.c bitmapPool) {
        h bitmapPoolDecoder = new h(bitmapPool);
        g frameModel = new g();
        com.bumptech.glide.load.a_2 option = com.bumptech.glide.load.resource.a_2.b();
        return g_2.c(context).a(frameModel, com.bumptech.glide.b.a_2.class).a(gifDecoder).a(Bitmap.class).b(option).b(bitmapPoolDecoder).b(true).b(DiskCacheStrategy.NONE).b(width, height);
    }

    public f(Context context, b frameListener, com.bumptech.glide.b.a_2 decoder, int width, int height) {
        this(frameListener, decoder, null, a(context, decoder, width, height, g_2.b(context).a()));
    }

    f(b frameListener, com.bumptech.glide.b.a_2 decoder, Handler handler, e_2<com.bumptech.glide.b.a_2, com.bumptech.glide.b.a_2, Bitmap, Bitmap> requestBuilder) {
        if (handler == null) {
            // The default handler uses the main looper, so a(a_2) and the listener run on the main
            // thread.
            handler = new Handler(Looper.getMainLooper(), new c());
        }

        this.a = frameListener;
        this.b = decoder;
        this.c = handler;
        this.f_3 = requestBuilder;
    }

    public void a(com.bumptech.glide.load.f<Bitmap> frameTransformation) {
        if (frameTransformation == null) {
            throw new NullPointerException("Transformation must not be null");
        } else {
            // Only requests built after this call, in e(), use the new transformation; a frame
            // already requested keeps the old chain.
            this.f_3 = this.f_3.b(new com.bumptech.glide.load.f[]{frameTransformation});
        }
    }

    public void a() {
        if (!this.d) {
            this.d = true;
            this.h = false;
            this.e();
        }

    }

    public void b() {
        // Only stops the chain: a load already in flight still arrives in a(a_2) and is shown, but
        // e() then starts no new one.
        this.d = false;
    }

    public void c() {
        this.b();
        if (this.g != null) {
            g_2.a(this.g);
            this.g = null;
        }

        // Set after dropping the shown frame, so a frame still in flight goes to release rather
        // than becoming current.
        this.h = true;
    }

    public Bitmap d() {
        return this.g != null ? this.g.a() : null;
    }

    private void e() {
        if (this.d && !this.e) {
            this.e = true;
            this.b.a();
            // The due time uses the uptime clock, as Handler.sendMessageAtTime does; uptime 5000
            // plus a b.b() of 100 schedules the frame for 5100.
            long targetTime = SystemClock.uptimeMillis() + (long) this.b.b();
            a_2 next = new a_2(this.c, this.b.d(), targetTime);
            // A fresh d signature with a random UUID means no two frame requests carry equal
            // signatures.
            this.f_3.b(new f.d()).a(next);
        }

    }

    void a(a_2 delayTarget) {
        if (this.h) {
            this.c.obtainMessage(2, delayTarget).sendToTarget();
        } else {
            a_2 previous = this.g;
            // The new frame becomes current and the listener is told before the previous one is
            // posted for release, so d() always has a frame to return.
            this.g = delayTarget;
            this.a.b(delayTarget.b);
            if (previous != null) {
                this.c.obtainMessage(2, previous).sendToTarget();
            }

            // Clearing the in-flight flag before e() is what lets the next frame be requested;
            // without it the animation would stop after one frame.
            this.e = false;
            this.e();
        }

    }

    /**
     * Equals only another d with the same UUID; the public constructor draws a random one.
     */
    static class d implements b_2 {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID uuid) {
            this.a = uuid;
        }

        public boolean equals(Object o) {
            return !(o instanceof f.d) ? false : ((f.d)o).a.equals(this.a);
        }

        public int hashCode() {
            return this.a.hashCode();
        }

        public void a(MessageDigest messageDigest) throws UnsupportedEncodingException {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    static class a_2 extends com.bumptech.glide.request.b.g<Bitmap> {
        private final Handler a;
        private final int b;
        private final long c;
        private Bitmap d;

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return this.d;
        }

        public void a(Bitmap bitmap, com.bumptech.glide.request.a.c<? super Bitmap> transition) {
            this.d = bitmap;
            // Posts this target as what 1 at its due time; if the load took longer than the delay,
            // the message is delivered at once.
            Message msg = this.a.obtainMessage(1, this);
            this.a.sendMessageAtTime(msg, this.c);
        }
    }

    /**
     * Reports a message as handled only for what 1.
     */
    private class c implements Handler.Callback {
        private c() {
        }

        // what 1: frame ready to show, what 2: frame to be cleared
        public boolean handleMessage(Message msg) {
            boolean handled = false;
            if (msg.what == 1) {
                f.a_2 target = (f.a_2)msg.obj;
                f.this.a(target);
                handled = true;
            } else if (msg.what == 2) {
                f.a_2 target = (f.a_2)msg.obj;
                g_2.a(target);
            }

            return handled;
        }
    }

    public interface b {
        void b(int index);
    }
}
