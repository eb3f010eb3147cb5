package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Hands out encoder input buffers, one per request. */
public interface BufferSupplier {
    ListenableFuture<EncoderInputBuffer> acquireBuffer();
}
