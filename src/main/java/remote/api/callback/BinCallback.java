/*
 * Callback for loading a remote's binary: it reports either the opened stream or one of two kinds
 * of failure.
 */
package remote.api.callback;

import java.io.InputStream;

/**
 * Receives a remote's IR binary; the receiver owns and closes the stream.
 */
public interface BinCallback {

    void onLoaded(InputStream inputStream);

    /** No binary was found. */
    void onFailed();

    /** Reading the binary failed. */
    void onError();
}
