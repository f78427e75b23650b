/*
 * Ranks resolved activities by past use: each update zeroes whiteList weights, adds decayed
 * weights from sortList records matched by package name, and sorts whiteList in place.
 */
package com.mivorio.dev350134.app507556;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UsageRanker implements DualListCallback {
    private final Map itemScores;
    final ResolveActivityModel playlist;

    private UsageRanker(ResolveActivityModel playlist) {
        this.playlist = playlist;
        this.itemScores = new HashMap();
    }

    /**
     * The byte argument is ignored.
     */
    UsageRanker(ResolveActivityModel model, byte b) {
        this(model);
    }

    @Override
    public final void onListsUpdated(final List whiteList, final List sortList) {
        float n = 1.0f;
        Map map = this.itemScores;
        map.clear();
        for (int i = 0, size = whiteList.size(); i < size; ++i) {
            final WeightedResolveInfo w = (WeightedResolveInfo) whiteList.get(i);
            w.weight = 0.0f;
            // Entries with the same package name replace each other in the map, so only the last
            // one gets weight.
            map.put(w.resolveInfo.activityInfo.packageName, w);
        }

        WeightedResolveInfo w2;
        // Newest entries first; each matched older entry counts a little less.
        for (int i = sortList.size() - 1; i >= 0; --i) {
            final ActivityTimeWeight s = (ActivityTimeWeight)sortList.get(i);
            w2 = (WeightedResolveInfo) map.get(s.activity.getPackageName());
            if (w2 != null) {
                w2.weight += s.weight * n;
                // Decay happens only after a match. Example: sortList A, B, A, each with weight 1,
                // adds 1 to the last A, 0.95 to B and 0.9025 to the first A, so A totals 1.9025.
                n *= 0.95f;
            }
        }
        // The order follows WeightedResolveInfo's natural ordering.
        Collections.sort(whiteList);
    }
}
