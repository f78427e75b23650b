/*
 * Pairs a ResolveInfo with a float weight so that entries can be sorted by weight. compareTo
 * subtracts the two weights' IEEE bit patterns, other minus this, so for non-negative weights the
 * larger weight sorts first. equals and hashCode look only at the weight, so two entries with
 * equal weights are equal whatever they resolve to.
 */
package com.mivorio.dev350134.app507556;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class WeightedResolveInfo implements Comparable {
	final ResolveActivityModel owner;
	public final ResolveInfo resolveInfo;
	/**
	 * Mutable, and equals and hashCode depend on it, so changing it while the entry is in a
	 * hash-based collection stops lookups from finding it.
	 */
	public float weight;

	
	/*================================================================
	 * Constructors
	 *================================================================*/
	public WeightedResolveInfo(ResolveActivityModel parentModel, ResolveInfo launchable) {	
		owner = parentModel;
		resolveInfo = launchable;
	}

	
	/*================================================================
	 * Comparable implementation
	 *================================================================*/
	public final int compareTo(Object another) {
		WeightedResolveInfo other = (WeightedResolveInfo)another;
	    // Example: this 1.0 and other 2.0 gives a positive result, so this sorts after other.
	    return Float.floatToIntBits(other.weight) - Float.floatToIntBits(this.weight);
	}
	
	
	/*================================================================
	 * Object overrides
	 *================================================================*/
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		WeightedResolveInfo other = (WeightedResolveInfo) obj;
	    // Bit comparison treats 0.0 and -0.0 as different and two NaNs with the same bits as
	    // equal.
	    if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight))
	    	return false;
	    return true;
	}

	
	public final int hashCode() {
	    final int PRIME = 31;
		int result = 1;
	    // Built from the weight's bits only, matching equals.
	    result = PRIME * result + Float.floatToIntBits(weight);
	    return result;
	}
	
	
	public final String toString() {
		StringBuilder result = new StringBuilder();
		result.append("[");
		result.append("resolveInfo:");
		result.append(resolveInfo.toString());
		result.append("; ");
		result.append("weight:");
		// new BigDecimal(float) widens to double and prints the exact binary value, so 0.1f shows
		// as 0.100000001490116119384765625.
		result.append(new BigDecimal(weight));
		result.append("]");
		
		return result.toString();
	}
}
