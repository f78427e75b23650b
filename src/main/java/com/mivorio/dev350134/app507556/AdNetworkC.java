package com.mivorio.dev350134.app507556;

/**
 * The provider of AdManager's thirdAdNetwork slot; it overrides none of AdProvider's members, so
 * it shows no ad.
 */
class AdNetworkC extends AdProvider {
}
