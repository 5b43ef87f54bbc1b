/*
 * Handles a click on a feed item inside a loaded entry element by opening
 * TestContentAllianceActivity with the ad's position id and the drama id, then telling the
 * FragmentCallback to dismiss.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsEntryElement;

public class EntryFeedClickListener implements KsEntryElement.OnFeedClickListener {
    public final EntryLoadTask outer;

    public EntryFeedClickListener(final EntryLoadTask entryLoadTask) {
        outer = entryLoadTask;
    }

    @Override
    public void handleFeedClick(final int n, final int n2, final View view) {
        final Intent intent = new Intent(outer.outer.activity, TestContentAllianceActivity.class);
        // Long.valueOf throws NumberFormatException for a non-decimal adId; loadEntryElement has
        // already parsed the same string, so a value that reached this point parses again.
        intent.putExtra("posId", Long.valueOf(this.outer.outer.adId));
        intent.putExtra("promoteId", this.outer.outer.dramaId);
        this.outer.outer.activity.startActivity(intent);
        // The dismiss callback runs after startActivity has been called for the new screen.
        this.outer.outer.callback.onDismiss();
    }
}
