/*
 * Dialog button handler that does nothing, for buttons that need no action.
 */
package app.ad.download;

import android.content.DialogInterface;

public final class NoopClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //ignore
    }
}
