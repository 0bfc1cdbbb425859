package com.renvarex.vodrama.ui.model;

import java.io.Serializable;

/** The price of a locked episode and the id its unlock is bought with; state 2 once it is bought. */
public class EpisodePayInfo implements Serializable {
    public static final int STATE_LOCKED = 1;

    public int state;
    public int payPrice;
    public String encryptionId;

    public EpisodePayInfo(int state) {
        this.state = state;
    }
}
