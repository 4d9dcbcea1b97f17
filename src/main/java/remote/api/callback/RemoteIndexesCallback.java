/*
 * Callback pair for looking up candidate remote indexes: it reports either a list of
 * RemoteIndexBean or a failure.
 */
package remote.api.callback;

import remote.api.callback.model.RemoteIndexBean;

import java.util.List;

/**
 * Receives the candidate remote indexes read from the local database.
 */
public interface RemoteIndexesCallback {

    void onLoaded(List<RemoteIndexBean> list);

    void onFailed();
}
