package com.mivorio.dev350134.app507556;

/**
 * The provider of AdManager's fourteenthAdNetwork slot; it overrides none of AdProvider's members, so
 * it shows no ad.
 */
class AdNetworkO extends AdProvider {
}
