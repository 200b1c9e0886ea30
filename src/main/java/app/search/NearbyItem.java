/*
 * Holds one row of nearby search results: the element record plus its icon, name and distance
 * text, ready for display. Equality covers all four fields, so two rows built from the same inputs
 * count as equal.
 */
package app.search;

import app.sync.ElementRecord;

import java.util.Objects;

public final class NearbyItem {
    public final ElementRecord element;
    public final String icon;
    public final String name;
    public final String distanceToUser;

    public NearbyItem(ElementRecord element, String icon, String name, String distanceToUser) {
        this.element = element;
        this.icon = icon;
        this.name = name;
        this.distanceToUser = distanceToUser;
    }

    /**
     * Two items match only when every one of the four fields matches, checked in declaration
     * order.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NearbyItem)) {
            return false;
        }
        NearbyItem item = (NearbyItem) object;
        if (!Objects.equals(this.element, item.element)) {
            return false;
        }
        if (!Objects.equals(this.icon, item.icon)) {
            return false;
        }
        if (!Objects.equals(this.name, item.name)) {
            return false;
        }
        if (!Objects.equals(this.distanceToUser, item.distanceToUser)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as equals; all four are dereferenced directly, so
        // they must be non-null here.
        int partial = (this.name.hashCode() + (this.icon.hashCode() + this.element.hashCode() * 31) * 31) * 31;
        // With hashes e, i, n and d for element, icon, name and distance, the result is ((e*31 +
        // i)*31 + n)*31 + d, wrapping on int overflow.
        return this.distanceToUser.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return "Item(element=" + this.element + ", icon=" + this.icon + ", name=" + this.name + ", distanceToUser=" + this.distanceToUser + ")";
    }
}
