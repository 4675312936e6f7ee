// Stand-in for AppLovin MAX's MaxReward (not served).
package com.applovin.mediation;

public class MaxReward {

    public final String label;
    public final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
