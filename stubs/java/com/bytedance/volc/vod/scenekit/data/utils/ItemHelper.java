// Stand-in for the video player SDK (not served): list helpers and the default "same entry" rule (same object, equal vid, or equal ad).
package com.bytedance.volc.vod.scenekit.data.utils;

import com.bytedance.volc.vod.scenekit.data.model.DrawADItem;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Comparator;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ItemHelper {
    private static final Comparator<Item> COMPARATOR = ItemHelper::compare;

    public static List<Item> toItems(List<? extends Item> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public static Comparator<Item> comparator() {
        return COMPARATOR;
    }

    public static boolean compare(Item a, Item b) {
        if (a == b) return true;
        if (a instanceof VideoItem && b instanceof VideoItem) {
            return Objects.equals(((VideoItem) a).getVid(), ((VideoItem) b).getVid());
        }
        if (a instanceof DrawADItem && b instanceof DrawADItem) {
            return DrawADItem.itemEquals((DrawADItem) a, (DrawADItem) b);
        }
        return false;
    }
}
