// Stand-in for Xiaomi MiPush's message (not served): a pushed message's id, title, description and content.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    public String messageId;
    public String title;
    public String description;
    public String content;
}
