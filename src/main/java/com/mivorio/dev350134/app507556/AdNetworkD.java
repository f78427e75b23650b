package com.mivorio.dev350134.app507556;

/**
 * The provider of AdManager's fourthAdNetwork slot; it overrides none of AdProvider's members, so
 * it shows no ad.
 */
class AdNetworkD extends AdProvider {
}
