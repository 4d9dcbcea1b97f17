/*
 * Callback pair for looking up a province's cities: it reports either the loaded list or a
 * failure.
 */
package remote.api.callback;

import net.irext.webapi.model.City;

import java.util.List;

/**
 * Receives the cities of a province read from the local database.
 */
public interface CitiesCallback {

    void onLoaded(List<City> list);

    void onFailed();
}
