/*
 * An immutable pair of a repeat interval and a flex interval in milliseconds, with value equality
 * over both fields and a readable toString.
 */
package app.work;

public final class PeriodicityInfo {
    public final long repeatIntervalMillis;
    public final long flexIntervalMillis;

    public PeriodicityInfo(long repeatIntervalMillis, long flexIntervalMillis) {
        this.repeatIntervalMillis = repeatIntervalMillis;
        this.flexIntervalMillis = flexIntervalMillis;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact runtime class rather than instanceof, so only another PeriodicityInfo
        // can compare equal.
        if (other == null || PeriodicityInfo.class != other.getClass()) return false;
        PeriodicityInfo info = (PeriodicityInfo) other;
        if (info.repeatIntervalMillis != this.repeatIntervalMillis) return false;
        return info.flexIntervalMillis == this.flexIntervalMillis;
    }

    public final int hashCode() {
        int result = Long.hashCode(this.repeatIntervalMillis);
        // Computes 31 times the repeat hash plus the flex hash. Repeat 900000 and flex 300000 give
        // 27900000 + 300000 = 28200000, because Long.hashCode of a non-negative value below 2^32
        // equals the value.
        return Long.hashCode(this.flexIntervalMillis) + result * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PeriodicityInfo{repeatIntervalMillis=");
        sb.append(this.repeatIntervalMillis);
        sb.append(", flexIntervalMillis=");
        sb.append(this.flexIntervalMillis);
        sb.append("}");
        return sb.toString();
    }
}
