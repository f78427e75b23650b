/*
 * Value object that pairs a component name with a long time and a float weight in final fields.
 * Equality, hashing and the text form all use those same three fields, so two instances are equal
 * only when every field matches, and they can serve as keys in hashed collections.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;

import java.math.BigDecimal;

public final class ActivityTimeWeight {

    public final ComponentName activity;
    public final long time;
    public final float weight;

    public ActivityTimeWeight(ComponentName activity, long time, float weight) {
        this.activity = activity;
        this.time = time;
        this.weight = weight;
    }

    public ActivityTimeWeight(String componentNameString, long time, float weight) {
        // unflattenFromString returns null for a string it cannot parse, which leaves activity
        // null; hashCode and equals both handle that case.
        this(ComponentName.unflattenFromString(componentNameString), time, weight);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((activity == null) ? 0 : activity.hashCode());
        // Folds the upper 32 bits of the time into the lower ones so that both halves affect the
        // hash.
        result = prime * result + (int) (time ^ (time >>> 32));
        // floatToIntBits compares bit patterns, so NaN equals NaN here while 0.0f and -0.0f
        // differ, and equals stays consistent with hashCode.
        result = prime * result + Float.floatToIntBits(weight);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ActivityTimeWeight other = (ActivityTimeWeight) obj;
        if (activity == null) {
            if (other.activity != null)
                return false;
        } else if (!activity.equals(other.activity))
            return false;
        if (time != other.time)
            return false;
        if (Float.floatToIntBits(weight) != Float.floatToIntBits(other.weight))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("; activity:").append(activity);
        sb.append("; time:").append(time);
        // new BigDecimal(float) widens to double and prints the exact binary value, so 0.1f shows
        // as 0.100000001490116119384765625.
        sb.append("; weight:").append(new BigDecimal(weight));
        sb.append("]");
        return sb.toString();
    }
}
