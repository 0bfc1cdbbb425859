// Stand-in for the video player SDK (not served): an entry of the scene's page list.
package com.bytedance.volc.vod.scenekit.ui.widgets.adatper;

public interface Item {
}
