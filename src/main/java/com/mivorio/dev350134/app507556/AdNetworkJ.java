package com.mivorio.dev350134.app507556;

/**
 * The provider of AdManager's ninthAdNetwork slot; it overrides none of AdProvider's members, so
 * it shows no ad.
 */
class AdNetworkJ extends AdProvider {
}
