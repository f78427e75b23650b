package com.mivorio.dev350134.app507556;

/**
 * The details an ad provider loads its ad with; the providers here read none.
 */
public final class AdConfig {
}
