/*
 * Callback pair for looking up a category's brands: it reports either the loaded list or a
 * failure.
 */
package remote.api.callback;

import net.irext.webapi.model.Brand;

import java.util.List;

/**
 * Receives the brands of a category read from the local database.
 */
public interface BrandsCallback {

    void onLoaded(List<Brand> list);

    void onFailed();
}
