// Replacement for OkGo's Progress (the library is not served here): how far an upload is, in bytes, as a fraction and in bytes per second.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;
    public long speed;

    public Progress(long currentSize, long totalSize, long speed) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
        this.speed = speed;
    }
}
