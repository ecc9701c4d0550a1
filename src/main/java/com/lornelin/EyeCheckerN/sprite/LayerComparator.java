/*
 * Orders sprites by layer, highest first, by subtracting the first sprite's layer from the
 * second's.
 */
package com.lornelin.EyeCheckerN.sprite;

import java.util.Comparator;

class LayerComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareLayers((Sprite) o1, (Sprite) o2);
    }

    public int compareLayers(Sprite a, Sprite b) {
        return b.layer - a.layer;
    }
}
