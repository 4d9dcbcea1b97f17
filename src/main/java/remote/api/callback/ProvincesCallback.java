/*
 * Provinces arrive as City records; onFailed reports a lookup that did not load.
 */
package remote.api.callback;

import net.irext.webapi.model.City;

import java.util.List;

/**
 * Receives the provinces read from the local database.
 */
public interface ProvincesCallback {

    void onLoaded(List<City> list);

    void onFailed();
}
