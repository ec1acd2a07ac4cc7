// Stand-in for the ad service's listener (no ad service here).
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real listener also has callbacks for loading, load failure and
 * opening.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
