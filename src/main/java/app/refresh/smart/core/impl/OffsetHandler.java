/*
 * Adds notifications for the expanded and collapsed edges to the offset callback it extends.
 */
package app.refresh.smart.core.impl;

import app.ad.callback.OffsetCallback;

/**
 * Told whether the AppBarLayout is fully expanded (first) or fully collapsed (last).
 */
public interface OffsetHandler extends OffsetCallback {
    void updateEdges(boolean isFirst, boolean isLast);
}
