/*
 * Builds the entry view for a loaded element on the UI thread, attaching an EntryFeedClickListener
 * that reaches back to the load listener's fields, and hands the view to the FragmentCallback.
 */
package app.ads;

import android.view.View;

import com.kwad.sdk.api.KsEntryElement;

public class EntryLoadTask implements Runnable {
    public final EntryLoadListener outer;
    public final KsEntryElement element;

    public EntryLoadTask(final EntryLoadListener entryLoadListener, final KsEntryElement ksEntryElement) {
        this.outer = entryLoadListener;
        this.element = ksEntryElement;
    }

    @Override
    public void run() {
        // A null element returns silently, and the callback receives neither a view nor an error.
        if (this.element == null) {
            return;
        }
        final View entryView = this.element.getEntryView(this.outer.activity, new EntryFeedClickListener(this));
        this.outer.callback.onViewAttached(entryView);
    }
}
