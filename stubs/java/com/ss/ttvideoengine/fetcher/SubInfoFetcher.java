// Stand-in for the video player SDK's engine (not served): the subtitle-info fetcher, here only its result type.
package com.ss.ttvideoengine.fetcher;

public class SubInfoFetcher {
    public static class SubResult {
    }
}
