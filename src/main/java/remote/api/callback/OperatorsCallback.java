/*
 * Callback pair for looking up a city's set-top box operators: it reports either the loaded list
 * or a failure.
 */
package remote.api.callback;

import net.irext.webapi.model.StbOperator;

import java.util.List;

/**
 * Receives the set-top box operators of a city read from the local database.
 */
public interface OperatorsCallback {

    void onLoaded(List<StbOperator> list);

    void onFailed();
}
