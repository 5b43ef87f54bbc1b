/*
 * Receives the result of an entry-element load and holds the request's activity, callback and ids
 * for the tasks it creates. Both the loaded element and any error are handed to the UI thread, as
 * EntryLoadTask and EntryErrorTask, so the FragmentCallback's load and error calls happen there.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;

import ad.sequence.FragmentCallback;

public class EntryLoadListener implements KsLoadManager.EntryElementListener<KsEntryElement> {
    public final Activity activity;
    public final FragmentCallback callback;
    public final String adId;
    public final String dramaId;

    public EntryLoadListener(final KsAdManager manager, final Activity activity, final FragmentCallback adCallback, final String adId, final String dramaId) {
        this.activity = activity;
        this.callback = adCallback;
        this.adId = adId;
        this.dramaId = dramaId;
    }

    @Override
    public void onEntryLoad(@Nullable final KsEntryElement ksEntryElement) {
        // A null element is still posted; EntryLoadTask is where it gets discarded.
        this.activity.runOnUiThread(new EntryLoadTask(this, ksEntryElement));
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        this.activity.runOnUiThread(new EntryErrorTask(this, errorCode, errorMessage));
    }
}
