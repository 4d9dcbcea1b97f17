/*
 * Renames two inherited getters: getIndexId returns getId and getSubCategory returns getSubCate,
 * with the values unchanged.
 */
package remote.api.callback.model;

import net.irext.webapi.model.RemoteIndex;

/**
 * A remote index record with the names the test screen reads.
 */
public class RemoteIndexBean extends RemoteIndex {

    public int getIndexId() {
        return getId();
    }

    public int getSubCategory() {
        return getSubCate();
    }
}
